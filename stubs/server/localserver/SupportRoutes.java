// Stands in for the app backend's support desk and account pages: help categories, support requests, the signed-in account's blocked members and devices, and the tenant's legal and FAQ pages.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;

/**
 * Answers support and account requests from fixed data sets and from the signed-in account's JSON
 * object. A new support request is stored once its name, email and description are all non-blank.
 * The blocked-member and device lists need a session and answer 401 without one; an account that
 * lacks a list is given an empty one. Pages are built as bare HTML from a title and paragraphs,
 * with &, < and > escaped.
 */
final class SupportRoutes implements Routes {
    @Override
    public void register(LocalServer server) {
        server.on("GET", "/api/support/categories", r -> Response.json(Data.array("support_categories")));
        server.on("GET", "/api/support/requests", r -> Response.json(Data.array("support_requests")));
        server.on("POST", "/api/support/requests", r -> {
            JsonObject req = r.json();
            for (String field : new String[]{"name", "email", "description"})
                if (!req.has(field) || req.get(field).isJsonNull() || req.get(field).getAsString().isBlank())
                    return Response.error(400, "Missing " + field);
            return Response.json(201, Data.add("support_requests", req));
        });
        server.on("GET", "/api/account/blocked-members", r -> list(records(r, "blockedMembers")));
        server.on("DELETE", "/api/account/blocked-members/{id}", r -> remove(records(r, "blockedMembers"), r.param("id")));
        server.on("GET", "/api/account/devices", r -> list(records(r, "devices")));
        server.on("DELETE", "/api/account/devices/{id}", r -> remove(records(r, "devices"), r.param("id")));
        server.on("GET", "/pages/{slug}", r -> page(r.param("slug")));
    }

    /** The signed-in account's named list (AccountRoutes' store), or null without a session. */
    private static JsonArray records(Request r, String name) {
        JsonObject account = AccountRoutes.current(r);
        if (account != null && !account.has(name)) account.add(name, new JsonArray());
        return account == null ? null : account.getAsJsonArray(name);
    }

    private static Response list(JsonArray records) {
        return records == null ? Response.error(401, "Sign in again") : Response.json(records);
    }

    private static Response remove(JsonArray records, String id) {
        if (records == null) return Response.error(401, "Sign in again");
        for (JsonElement e : records)
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                records.remove(e);
                return Response.bytes(204, "application/json", new byte[0]);
            }
        return Response.error(404, "No such record: " + id);
    }

    /** The page named slug in support_pages.json, as HTML. */
    private static Response page(String slug) {
        JsonObject page = Data.object("support_pages").getAsJsonObject(slug);
        if (page == null) return Response.error(404, "No such page: " + slug);
        String title = escape(page.get("title").getAsString());
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        for (JsonElement p : page.getAsJsonArray("paragraphs")) html.append("<p>").append(escape(p.getAsString())).append("</p>");
        return Response.bytes(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
