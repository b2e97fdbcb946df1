// Stands in for the user accounts of the app backend and the news CMS, one store of users (dialogs_account):
// news sign-in, sign-up and password reset, phone registration, codes by SMS, sessions, account deletion,
// newsletters and notification topics.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class AccountRoutes implements Routes {
    static final int MAX_DEVICES = 5;
    private static final Map<String, String> sessions = new HashMap<>();
    private final Random random = new Random();

    @Override
    public void register(LocalServer server) {
        server.on("POST", "/cosmos/auth/token", r -> {
            JsonObject req = r.json();
            JsonObject user = find("username", text(req, "username"));
            if (user == null) return cosmosError(404, "No account for this email address.", 10);
            if (text(user, "password") == null) user.add("password", req.get("password"));
            if (!user.get("password").equals(req.get("password"))) return cosmosError(401, "The password is incorrect.", 12);
            JsonObject res = new JsonObject();
            res.addProperty("token", session(user));
            res.addProperty("secret", UUID.randomUUID().toString());
            res.addProperty("expires", LocalDate.now().plusDays(30).toString());
            return Response.json(res);
        });
        server.on("POST", "/cosmos/users", r -> {
            String email = text(r.json(), "email");
            if (email == null) return cosmosError(400, "An email address is needed.", 1);
            if (find("username", email) != null) return cosmosError(409, "This email address already has an account.", 11);
            JsonObject user = new JsonObject();
            user.addProperty("username", email);
            user.addProperty("email", email);
            user.addProperty("emailVerified", false);
            user.addProperty("registered", false);
            user.add("newsletters", new JsonArray());
            user.add("devices", new JsonArray());
            Data.add("dialogs_account", user);
            return Response.json(201, new JsonObject());
        });
        server.on("GET", "/cosmos/users/me", r -> {
            JsonObject user = bySession(r.query("access_token"));
            if (user == null) return cosmosError(401, "Sign in again.", 2);
            JsonObject me = new JsonObject();
            me.add("display_name", user.get("fullName"));
            me.add("first_name", user.get("firstName"));
            me.add("last_name", user.get("lastName"));
            me.add("email", user.get("email"));
            me.add("sections", user.get("sections"));
            return Response.json(me);
        });
        server.on("PUT", "/cosmos/users/me", r -> {
            JsonObject req = r.json();
            JsonObject user = bySession(text(req, "access_token"));
            if (user == null) return cosmosError(401, "Sign in again.", 2);
            String[][] fields = {{"first_name", "firstName"}, {"last_name", "lastName"}, {"msisdn", "msisdn"}, {"email", "email"}, {"sections", "sections"}};
            for (String[] f : fields) if (text(req, f[0]) != null) user.add(f[1], req.get(f[0]));
            if (text(req, "password") != null) user.add("password", req.get("password"));
            return Response.json(new JsonObject());
        });
        server.on("GET", "/cosmos/newsletters", r -> Response.json(Data.object("login_newsletters")));
        server.on("GET", "/cosmos/users/me/newsletters", r -> newsletters(bySession(r.query("access_token")), null));
        server.on("PUT", "/cosmos/users/me/newsletters", r ->
                newsletters(bySession(r.query("access_token")), r.json().getAsJsonArray("newsletters")));
        server.on("POST", "/cosmos/users/password-reset", r -> {
            JsonObject user = find("username", text(r.json(), "email"));
            JsonObject res = new JsonObject();
            res.addProperty("success", user != null);
            if (user == null) {
                res.addProperty("error", "No account for this email address.");
                return Response.json(404, res);
            }
            JsonObject mail = new JsonObject();
            mail.add("to", user.get("username"));
            mail.addProperty("kind", "password_reset");
            mail.addProperty("link", "/cosmos/password-reset/" + UUID.randomUUID());
            Data.add("dialogs_mails", mail);
            return Response.json(res);
        });

        server.on("GET", "/api/user/registration-status", r -> {
            JsonObject res = new JsonObject();
            res.addProperty("registered", byNumber(r.query("countryCode") + r.query("phoneNumber")) != null);
            return Response.json(res);
        });
        server.on("POST", "/api/user/register", r -> {
            JsonObject req = r.json();
            if (text(req, "fullName") == null) return Response.error(400, "Missing fullName");
            if (byNumber(text(req, "countryCode") + text(req, "phoneNumber")) != null)
                return Response.error(409, "This number already has an account");
            JsonObject user = bySession(text(req, "cosmosToken"));
            if (user == null) {
                user = new JsonObject();
                user.add("newsletters", new JsonArray());
                user.add("devices", new JsonArray());
                Data.add("dialogs_account", user);
            }
            for (String f : new String[]{"fullName", "countryCode", "phoneNumber"}) user.add(f, req.get(f));
            user.addProperty("registered", true);
            return Response.json(201, new JsonObject());
        });
        server.on("POST", "/api/user/otp", r -> {
            String msisdn = text(r.json(), "msisdn");
            JsonObject user = byNumber(msisdn);
            if (user == null) return Response.error(404, "No account with this number");
            String code = String.format("%05d", random.nextInt(100000));
            user.addProperty("otp", code);
            JsonObject sms = new JsonObject();
            sms.addProperty("to", msisdn);
            sms.addProperty("text", "Your verification code is " + code);
            Data.add("login_sms", sms);
            return Response.json(202, new JsonObject());
        });
        server.on("GET", "/api/user/sms", r -> Response.json(Data.array("login_sms")));
        server.on("POST", "/api/user/otp/verify", r -> {
            JsonObject req = r.json();
            JsonObject user = byNumber(text(req, "msisdn"));
            if (user == null || !checkCode(user, text(req, "code"))) return Response.error(400, "The code is incorrect");
            String deviceId = text(req, "deviceId");
            if (deviceId != null && VerificationRoutes.device(user, deviceId) == null) addDevice(user, deviceId);
            JsonObject res = new JsonObject();
            res.addProperty("accessToken", session(user));
            res.add("user", profile(user));
            return Response.json(res);
        });
        server.on("DELETE", "/api/user", r -> {
            JsonObject user = current(r);
            if (user == null) return Response.error(401, "Sign in again");
            if (!checkCode(user, r.query("code"))) return Response.error(400, "The code is incorrect");
            Data.array("dialogs_account").remove(user);
            sessions.values().removeIf(id -> id.equals(text(user, "id")));
            return Response.bytes(204, "application/json", new byte[0]);
        });
        server.on("PUT", "/api/user/profile", r -> {
            JsonObject user = current(r);
            if (user == null) return Response.error(401, "Sign in again");
            String email = text(r.json(), "email");
            if (email == null) return Response.error(400, "Missing email");
            user.addProperty("email", email);
            user.addProperty("emailVerified", false);
            VerificationRoutes.mail(user, "email", null);
            return Response.json(profile(user));
        });
        server.on("POST", "/api/user/push-devices", r -> Response.json(201, Data.add("login_push_devices", r.json())));
        server.on("GET", "/api/notification/topics", r -> Response.json(Data.array("login_topics")));
    }

    /** The user whose session token the request carries as "Authorization: Bearer <token>", or null. */
    static JsonObject current(Request r) {
        String auth = r.header("Authorization");
        return auth == null || !auth.startsWith("Bearer ") ? null : bySession(auth.substring(7));
    }

    static JsonObject profile(JsonObject user) {
        JsonObject p = new JsonObject();
        for (String f : new String[]{"fullName", "email", "emailVerified", "countryCode", "phoneNumber"}) p.add(f, user.get(f));
        return p;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isBlank() ? null : e.getAsString();
    }

    static JsonObject bySession(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : find("id", id);
    }

    static JsonObject find(String field, String value) {
        if (value == null) return null;
        for (JsonElement e : Data.array("dialogs_account"))
            if (value.equalsIgnoreCase(text(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject byNumber(String msisdn) {
        for (JsonElement e : Data.array("dialogs_account")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("registered").getAsBoolean() && (text(u, "countryCode") + text(u, "phoneNumber")).equals(msisdn)) return u;
        }
        return null;
    }

    private static String session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, text(user, "id"));
        return token;
    }

    private static boolean checkCode(JsonObject user, String code) {
        if (code == null || !code.equals(text(user, "otp"))) return false;
        user.remove("otp");
        return true;
    }

    /** The first device is trusted; later ones wait for the emailed link, and none is added without an email or past the limit. */
    private static void addDevice(JsonObject user, String deviceId) {
        JsonArray devices = user.getAsJsonArray("devices");
        if (!devices.isEmpty() && (text(user, "email") == null || devices.size() >= MAX_DEVICES)) return;
        JsonObject device = new JsonObject();
        device.addProperty("id", deviceId);
        device.addProperty("name", "Android device");
        device.addProperty("lastActive", LocalDate.now().toString());
        device.addProperty("verified", devices.isEmpty());
        devices.add(device);
        if (!device.get("verified").getAsBoolean()) VerificationRoutes.mail(user, "device", deviceId);
    }

    private static Response newsletters(JsonObject user, JsonArray update) {
        if (user == null) return cosmosError(401, "Sign in again.", 2);
        if (update != null) user.add("newsletters", update);
        JsonObject res = new JsonObject();
        res.add("newsletters", user.get("newsletters"));
        return Response.json(res);
    }

    private static Response cosmosError(int status, String error, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("code", code);
        return Response.json(status, o);
    }
}
