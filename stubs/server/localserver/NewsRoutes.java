// Stands in for the news CMS: the publication's articles (paged, searched, by section), an article's widgets as the reader may see them, sections, videos and embedded widget pages.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

final class NewsRoutes implements Routes {
    static final int ARTICLES_PAGE = 4, VIDEOS_PAGE = 2;

    @Override
    public void register(LocalServer server) {
        server.on("GET", "/cosmos/articles", r -> {
            String q = lower(r.query("q")), section = r.query("section"), subsection = r.query("subsection");
            List<JsonObject> found = select(Data.array("news_articles"), a ->
                    r.query("publication") != null && r.query("publication").equals(str(a.getAsJsonObject("publication"), "id"))
                            && (q.isEmpty() || lower(str(a, "title")).contains(q) || lower(str(a, "synopsis")).contains(q))
                            && (empty(section) || inSection(a, section))
                            && (empty(subsection) || subsection.equals(str(a.getAsJsonObject("subsection"), "id"))));
            found.sort(Comparator.comparingLong((JsonObject a) -> a.get("published").getAsLong()).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject a : page(found, r.query("page"), ARTICLES_PAGE)) {
                JsonObject item = a.deepCopy();
                item.remove("widgets");
                item.remove("locked");
                page.add(item);
            }
            return Response.json(page);
        });
        server.on("GET", "/cosmos/articles/{key}", r -> {
            JsonObject a = article(r.param("key"));
            if (a == null) return Response.error(404, "No article " + r.param("key"));
            JsonObject detail = a.deepCopy();
            detail.remove("locked");
            detail.add("widgets", widgets(a, r.query("access_token")));
            return Response.json(detail);
        });
        server.on("GET", "/cosmos/articles/{key}/widgets/{id}", r -> {
            JsonObject a = article(r.param("key"));
            for (JsonElement w : a == null ? new JsonArray() : a.getAsJsonArray("widgets")) {
                if (r.param("id").equals(str(w.getAsJsonObject(), "id"))) {
                    String url = str(w.getAsJsonObject().getAsJsonObject("data"), "url");
                    String html = "<html><body style=\"margin:0\"><video controls autoplay width=\"100%\" src=\"" + url + "\"></video></body></html>";
                    return Response.bytes(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                }
            }
            return Response.error(404, "No widget " + r.param("id"));
        });
        server.on("GET", "/cosmos/sections", r -> {
            JsonElement sections = Data.object("news_sections").get(String.valueOf(r.query("publication")));
            return Response.json(sections == null ? new JsonArray() : sections);
        });
        server.on("GET", "/cosmos/videos", r -> {
            JsonElement all = Data.object("news_videos").get(String.valueOf(r.query("publication")));
            String q = lower(r.query("q"));
            List<JsonObject> found = select(all == null ? new JsonArray() : all.getAsJsonArray(),
                    v -> "videos".equals(r.query("type")) && lower(str(v, "title")).contains(q));
            JsonArray videos = new JsonArray();
            page(found, r.query("page"), VIDEOS_PAGE).forEach(videos::add);
            JsonObject body = new JsonObject();
            body.add("videos", videos);
            return Response.json(body);
        });
    }

    /** A locked article shows its first widget, then the sign-in widget to a guest (no session of AccountRoutes) or the subscribe one to a reader; related articles close it. */
    private static JsonArray widgets(JsonObject article, String token) {
        JsonArray all = article.getAsJsonArray("widgets"), shown = new JsonArray();
        String locked = str(article, "locked");
        String gate = locked.isEmpty() ? null : AccountRoutes.bySession(token) == null ? "no_access" : "subscriber".equals(locked) ? "premium_no_access" : null;
        if (gate == null) {
            shown.addAll(all);
        } else {
            shown.add(all.get(0));
            JsonObject widget = new JsonObject();
            widget.addProperty("type", gate);
            shown.add(widget);
        }
        JsonArray related = new JsonArray();
        if (article.has("related_articles_keys")) for (JsonElement key : article.getAsJsonArray("related_articles_keys")) {
            JsonObject a = article(key.getAsString());
            JsonObject summary = new JsonObject();
            for (String field : new String[]{"key", "title", "section", "subsection"}) if (a.has(field)) summary.add(field, a.get(field));
            summary.add("image", a.getAsJsonArray("images").get(0));
            related.add(summary);
        }
        if (related.size() > 0) {
            JsonObject widget = new JsonObject(), data = new JsonObject();
            data.add("articles", related);
            widget.addProperty("type", "related_articles");
            widget.add("data", data);
            shown.add(widget);
        }
        return shown;
    }

    private static JsonObject article(String key) {
        for (JsonElement a : Data.array("news_articles"))
            if (a.getAsJsonObject().get("key").getAsString().equals(key)) return a.getAsJsonObject();
        return null;
    }

    private static boolean inSection(JsonObject a, String section) {
        if (section.equals(str(a.getAsJsonObject("section"), "id"))) return true;
        for (JsonElement s : a.getAsJsonArray("sections")) if (section.equals(str(s.getAsJsonObject(), "id"))) return true;
        return false;
    }

    private static List<JsonObject> select(JsonArray all, Predicate<JsonObject> keep) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all) if (keep.test(e.getAsJsonObject())) found.add(e.getAsJsonObject());
        return found;
    }

    /** Page n (from 1) of the given size; an empty list past the end. */
    private static List<JsonObject> page(List<JsonObject> all, String n, int size) {
        int from = (Integer.parseInt(n == null ? "1" : n) - 1) * size;
        return from < 0 || from >= all.size() ? List.of() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
