// Stands in for the app backend's support desk: help categories and support requests.
package localserver;

import com.google.gson.JsonObject;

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
    }
}
