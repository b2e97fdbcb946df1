// Stands in for a request as the remote servers receive it: path params, query, headers, body.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    public final String method, path;
    private final HttpExchange exchange;
    private final Map<String, String> params, query = new HashMap<>();
    private final byte[] body;

    Request(HttpExchange exchange, Map<String, String> params, byte[] body) {
        this.exchange = exchange;
        this.params = params;
        this.body = body;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i < 0) query.put(LocalServer.decode(pair), "");
            else query.put(LocalServer.decode(pair.substring(0, i)), LocalServer.decode(pair.substring(i + 1)));
        }
    }

    public String param(String name) { return params.get(name); }

    public String query(String name) { return query.get(name); }

    public Map<String, String> query() { return query; }

    public String header(String name) { return exchange.getRequestHeaders().getFirst(name); }

    public byte[] bytes() { return body; }

    public String body() { return new String(body, StandardCharsets.UTF_8); }

    /** The body as a JSON object; any other body answers 400. */
    public JsonObject json() {
        JsonElement e = JsonParser.parseString(body());
        if (!e.isJsonObject()) throw new JsonParseException("Expected a JSON object");
        return e.getAsJsonObject();
    }

    public <T> T json(Class<T> type) { return LocalServer.GSON.fromJson(body(), type); }
}
