// Stands in for the lab-reports API: sign-in with a bearer token, the user's reports by patient and by
// search text, a patient's history, one report's results and its PDF (Base64 text).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ReportsRoutes implements Routes {
    private final Map<String, String> tokens = new HashMap<>();

    @Override
    public void register(LocalServer server) {
        server.on("POST", "/globallabs/auth/login", r -> {
            JsonObject req = r.json();
            for (JsonElement e : Data.array("reports_users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("username").equals(req.get("username")) && user.get("password").equals(req.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, user.get("username").getAsString());
                    JsonObject res = new JsonObject();
                    res.addProperty("token", token);
                    res.add("name", user.get("name"));
                    return Response.json(res);
                }
            }
            return Response.error(401, "Wrong username or password");
        });
        server.on("GET", "/globallabs/reports", r -> {
            String user = user(r);
            if (user == null) return signIn();
            String search = r.query("search") == null ? "" : r.query("search").toLowerCase(Locale.ROOT);
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject report : sorted(user)) latest.putIfAbsent(report.get("idNumber").getAsString(), report);
            JsonArray res = new JsonArray();
            for (JsonObject report : latest.values())
                if (search.isEmpty() || matches(report, search)) res.add(summary(report));
            return Response.json(res);
        });
        server.on("GET", "/globallabs/reports/{id}/history", r -> {
            String user = user(r);
            if (user == null) return signIn();
            JsonObject report = find(user, r.param("id"));
            if (report == null) return Response.error(404, "No such report: " + r.param("id"));
            JsonArray requests = new JsonArray();
            for (JsonObject other : sorted(user))
                if (other.get("idNumber").equals(report.get("idNumber"))) requests.add(summary(other));
            JsonObject res = new JsonObject();
            res.add("requests", requests);
            return Response.json(res);
        });
        server.on("GET", "/globallabs/reports/{id}", r -> {
            String user = user(r);
            if (user == null) return signIn();
            JsonObject report = find(user, r.param("id"));
            if (report == null) return Response.error(404, "No such report: " + r.param("id"));
            JsonObject res = report.deepCopy();
            res.remove("owner");
            res.remove("pdf");
            return Response.json(res);
        });
        server.on("GET", "/globallabs/reports/{id}/pdf", r -> {
            String user = user(r);
            if (user == null) return signIn();
            JsonObject report = find(user, r.param("id"));
            if (report == null) return Response.error(404, "No such report: " + r.param("id"));
            if (!report.has("pdf")) return Response.error(404, "The PDF of report " + report.get("labNumber").getAsString() + " is not ready yet");
            try (InputStream in = ReportsRoutes.class.getResourceAsStream("/data/" + report.get("pdf").getAsString())) {
                return Response.bytes(200, "text/plain", Base64.getEncoder().encode(in.readAllBytes()));
            }
        });
    }

    private String user(Request r) {
        String auth = r.header("Authorization");
        return auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
    }

    private static Response signIn() {
        return Response.error(401, "Please sign in again");
    }

    private static List<JsonObject> sorted(String user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.array("reports_reports"))
            if (e.getAsJsonObject().get("owner").getAsString().equals(user)) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("lastUpdated").getAsLong()).reversed());
        return list;
    }

    private static JsonObject find(String user, String id) {
        for (JsonObject report : sorted(user)) if (report.get("id").getAsString().equals(id)) return report;
        return null;
    }

    private static boolean matches(JsonObject report, String search) {
        for (String field : new String[]{"name", "idNumber", "labNumber"})
            if (report.get(field).getAsString().toLowerCase(Locale.ROOT).contains(search)) return true;
        return false;
    }

    private static JsonObject summary(JsonObject report) {
        JsonObject res = report.deepCopy();
        for (String field : new String[]{"owner", "pdf", "results"}) res.remove(field);
        return res;
    }
}
