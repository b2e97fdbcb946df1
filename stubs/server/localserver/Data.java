// Stands in for the remote servers' stored data: /data/<name>.json from the class path, loaded once and kept in memory for the run.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Data {
    private static final Map<String, JsonElement> loaded = new HashMap<>();
    private static int lastId = 1000;

    private Data() {}

    /** The array in /data/name.json (an empty one, kept from then on, if there is no such file). */
    public static synchronized JsonArray array(String name) {
        return loaded.computeIfAbsent(name, n -> load(n, new JsonArray())).getAsJsonArray();
    }

    /** The object in /data/name.json (an empty one, kept from then on, if there is no such file). */
    public static synchronized JsonObject object(String name) {
        return loaded.computeIfAbsent(name, n -> load(n, new JsonObject())).getAsJsonObject();
    }

    /** Gives the record a new id and appends it to the named array. */
    public static synchronized JsonObject add(String name, JsonObject record) {
        record.addProperty("id", String.valueOf(++lastId));
        array(name).add(record);
        return record;
    }

    private static JsonElement load(String name, JsonElement empty) {
        try (InputStream in = Data.class.getResourceAsStream("/data/" + name + ".json")) {
            return in == null ? empty : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
