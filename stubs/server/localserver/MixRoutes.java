// Stands in for the app backend's mix content API (download links, adverts, reactions), its media host and the telemetry API.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.util.Iterator;

final class MixRoutes implements Routes {
    @Override
    public void register(LocalServer server) {
        server.on("GET", "/api/mix/{tenant}/content/{contentId}/download", r -> {
            JsonObject item = itemByContent(r.param("tenant"), r.param("contentId"));
            if (item == null || !item.has("file")) return Response.error(404, "No such content");
            String url = "http://" + r.header("Host") + "/media/mix/" + item.get("file").getAsString();
            return Response.bytes(200, "text/plain; charset=utf-8", url.getBytes());
        });
        server.on("GET", "/media/mix/{name}", r -> {
            try (InputStream in = MixRoutes.class.getResourceAsStream("/data/mix_media/" + r.param("name"))) {
                if (in == null) return Response.error(404, "No such file");
                return Response.bytes(200, r.param("name").endsWith(".wav") ? "audio/wav" : "application/octet-stream", in.readAllBytes());
            }
        });
        server.on("GET", "/api/mix/{tenant}/adverts", r -> {
            JsonArray adverts = new JsonArray();
            for (JsonElement e : Data.array("mix_adverts"))
                if (r.param("tenant").equals(e.getAsJsonObject().get("tenantId").getAsString())) adverts.add(e);
            return Response.json(adverts);
        });
        server.on("POST", "/api/mix/{tenant}/items/{id}/reactions", r -> {
            if (item(r.param("tenant"), r.param("id")) == null) return Response.error(404, "No such item");
            JsonObject reaction = r.json();
            reaction.addProperty("itemId", r.param("id"));
            return Response.json(201, Data.add("mix_reactions", reaction));
        });
        server.on("DELETE", "/api/mix/{tenant}/items/{id}/reactions", r -> {
            for (Iterator<JsonElement> it = Data.array("mix_reactions").iterator(); it.hasNext(); )
                if (r.param("id").equals(it.next().getAsJsonObject().get("itemId").getAsString())) it.remove();
            return Response.bytes(204, "text/plain", new byte[0]);
        });
        server.on("POST", "/api/telemetry", r -> {
            JsonElement body = JsonParser.parseString(r.body());
            if (!body.isJsonArray()) return Response.error(400, "Expected a list of events");
            for (JsonElement e : body.getAsJsonArray()) {
                JsonObject event = e.getAsJsonObject();
                for (String field : new String[]{"deviceId", "originId", "uuid"})
                    if (!event.has(field)) return Response.error(400, "Missing " + field);
                Data.array("mix_telemetry").add(event);
            }
            return Response.bytes(204, "text/plain", new byte[0]);
        });
        server.on("GET", "/api/telemetry", r -> Response.json(Data.array("mix_telemetry")));
    }

    private static JsonObject item(String tenant, String id) {
        for (JsonElement e : Data.array("mix_items")) {
            JsonObject item = e.getAsJsonObject();
            if (tenant.equals(item.get("tenantId").getAsString()) && id.equals(item.get("id").getAsString())) return item;
        }
        return null;
    }

    private static JsonObject itemByContent(String tenant, String contentId) {
        for (JsonElement e : Data.array("mix_items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject content = item.getAsJsonObject("meta").getAsJsonArray("content").get(0).getAsJsonObject();
            if (tenant.equals(item.get("tenantId").getAsString()) && contentId.equals(content.get("id").getAsString())) return item;
        }
        return null;
    }
}
