// Stands in for the app backend's service directory: categories, their businesses, and likes.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ServiceDirectoryRoutes implements Routes {
    @Override
    public void register(LocalServer server) {
        server.on("GET", "/api/servicedirectory/categories", r -> Response.json(Data.array("services_categories")));
        server.on("GET", "/api/servicedirectory/categories/{id}/businesses", r -> {
            if (find("services_categories", r.param("id")) == null) return Response.error(404, "No such category");
            JsonArray businesses = new JsonArray();
            for (JsonElement b : Data.array("services_businesses"))
                if (b.getAsJsonObject().get("categoryId").getAsString().equals(r.param("id"))) businesses.add(b);
            return Response.json(businesses);
        });
        server.on("GET", "/api/servicedirectory/businesses/{id}", r -> {
            JsonObject business = find("services_businesses", r.param("id"));
            return business == null ? Response.error(404, "No such business") : Response.json(business);
        });
        server.on("POST", "/api/servicedirectory/businesses/{id}/like", r -> {
            JsonObject business = find("services_businesses", r.param("id"));
            if (business == null) return Response.error(404, "No such business");
            boolean liked = !business.get("liked").getAsBoolean();
            business.addProperty("liked", liked);
            business.addProperty("likes", business.get("likes").getAsInt() + (liked ? 1 : -1));
            return Response.json(business);
        });
    }

    private static JsonObject find(String array, String id) {
        for (JsonElement e : Data.array(array))
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }
}
