// Stands in for the app backend's on-demand catalogue: a feed's menu of segments, a category's programmes and a category's items, paged and searched.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class OnDemandRoutes implements Routes {
    static final int SEGMENTS_PAGE = 4, CHILDREN_PAGE = 9, ITEMS_PAGE = 5;

    @Override
    public void register(LocalServer server) {
        server.on("GET", "/api/mix/{tenant}/feeds/{feed}/menu", r -> {
            String q = lower(r.query("search"));
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : Data.array("mix_catalogue")) {
                JsonObject s = e.getAsJsonObject();
                if (!r.param("tenant").equals(str(s, "tenantId")) || !r.param("feed").equals(str(s, "feedId"))) continue;
                JsonObject match = matching(s, q);
                if (match != null) found.add(match);
            }
            return menu(page(found, r.query("page"), SEGMENTS_PAGE), found.size());
        });
        server.on("GET", "/api/mix/{tenant}/categories/{id}/menu", r -> {
            JsonObject s = segment(r.param("tenant"), r.param("id"));
            if (s == null) return Response.error(404, "No such category");
            JsonObject match = matching(s, lower(r.query("search")));
            if (match == null) return menu(new JsonArray(), 0);
            List<JsonElement> children = new ArrayList<>();
            match.getAsJsonArray("childSegments").forEach(children::add);
            match.add("childSegments", page(children, r.query("page"), CHILDREN_PAGE));
            JsonArray one = new JsonArray();
            one.add(match);
            return menu(one, children.size());
        });
        server.on("GET", "/api/mix/{tenant}/categories/{id}/items", r -> {
            String q = lower(r.query("search")), type = r.query("type"), id = r.param("id");
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : Data.array("mix_items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject content = item.getAsJsonObject("meta").getAsJsonArray("content").get(0).getAsJsonObject();
                if (r.param("tenant").equals(str(item, "tenantId")) && (id.equals(str(item, "categoryId")) || id.equals(str(item, "feedId")))
                        && (type == null || type.isEmpty() || type.equals(str(item, "contentType")))
                        && (lower(str(content, "title")).contains(q) || lower(str(content, "description")).contains(q))) found.add(item);
            }
            JsonObject body = new JsonObject();
            body.add("result", page(found, r.query("page"), ITEMS_PAGE));
            body.addProperty("totalCount", found.size());
            return Response.json(body);
        });
    }

    /** The segment whole when its title matches, else with only its matching programmes; null when nothing matches. */
    private static JsonObject matching(JsonObject segment, String q) {
        if (lower(str(segment, "title")).contains(q)) return segment.deepCopy();
        JsonArray children = new JsonArray();
        for (JsonElement c : segment.getAsJsonArray("childSegments"))
            if (lower(str(c.getAsJsonObject(), "title")).contains(q) || lower(str(c.getAsJsonObject(), "description")).contains(q)) children.add(c);
        if (children.isEmpty()) return null;
        JsonObject copy = segment.deepCopy();
        copy.add("childSegments", children);
        return copy;
    }

    private static JsonObject segment(String tenant, String id) {
        for (JsonElement e : Data.array("mix_catalogue"))
            if (tenant.equals(str(e.getAsJsonObject(), "tenantId")) && id.equals(str(e.getAsJsonObject(), "id"))) return e.getAsJsonObject();
        return null;
    }

    private static Response menu(JsonArray segments, int total) {
        JsonObject body = new JsonObject();
        body.add("segments", segments);
        body.addProperty("totalCount", total);
        return Response.json(body);
    }

    private static JsonArray page(List<JsonElement> all, String page, int size) {
        int from = (page == null ? 0 : Integer.parseInt(page)) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) out.add(all.get(i));
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
