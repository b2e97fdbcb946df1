// Stands in for the remote servers' answers: a status, a content type and bytes.
package localserver;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

public final class Response {
    public final int status;
    public final String type;
    public final byte[] body;

    private Response(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Response json(Object value) { return json(200, value); }

    public static Response json(int status, Object value) {
        return bytes(status, "application/json; charset=utf-8", LocalServer.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(int status, String type, byte[] body) { return new Response(status, type, body); }

    public static Response error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return json(status, o);
    }
}
