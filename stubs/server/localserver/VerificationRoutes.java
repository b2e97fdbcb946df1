// Stands in for the app backend's account checks: the signed-in user's profile, email and device verification mails and the links in them;
// the users are AccountRoutes' store.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.UUID;

/**
 * Sends a verification mail by adding a record to dialogs_mails with the address, the kind, an
 * optional device id and a link ending in a random UUID, then answers 202 with only the address. A
 * device request first adds the device, unverified, if the account lacks it. Following a link
 * finds the mail whose link ends in the token and looks up the account by the mail's address. It
 * then sets emailVerified on that account, or verified on the named device.
 */
final class VerificationRoutes implements Routes {
    @Override
    public void register(LocalServer server) {
        server.on("GET", "/api/user/profile", r -> account(r) == null ? signIn() : Response.json(AccountRoutes.profile(account(r))));
        server.on("GET", "/api/user/mails", r -> Response.json(Data.array("dialogs_mails")));
        server.on("POST", "/api/user/email/verification", r -> {
            JsonObject account = account(r);
            if (account == null) return signIn();
            String email = field(r.json(), "email");
            if (email == null || !email.equalsIgnoreCase(field(account, "email")))
                return Response.error(400, "Not the profile's email address");
            return mail(account, "email", null);
        });
        server.on("POST", "/api/user/devices/verification", r -> {
            JsonObject account = account(r);
            if (account == null) return signIn();
            String deviceId = field(r.json(), "deviceId");
            if (deviceId == null) return Response.error(400, "Missing deviceId");
            if (field(account, "email") == null) return Response.error(400, "The profile has no email address");
            if (device(account, deviceId) == null) {
                JsonObject device = new JsonObject();
                device.addProperty("id", deviceId);
                device.addProperty("verified", false);
                account.getAsJsonArray("devices").add(device);
            }
            return mail(account, "device", deviceId);
        });
        server.on("GET", "/api/user/devices/{deviceId}", r -> {
            if (account(r) == null) return signIn();
            JsonObject device = device(account(r), r.param("deviceId"));
            return device == null ? Response.error(404, "Unknown device") : Response.json(device);
        });
        server.on("GET", "/api/verify/{token}", r -> {
            for (JsonElement e : Data.array("dialogs_mails")) {
                JsonObject mail = e.getAsJsonObject();
                if (!mail.get("link").getAsString().endsWith("/" + r.param("token"))) continue;
                JsonObject account = AccountRoutes.find("email", field(mail, "to"));
                JsonObject target = account == null ? null : "device".equals(field(mail, "kind")) ? device(account, field(mail, "deviceId")) : account;
                if (target == null) break;
                target.addProperty("email".equals(field(mail, "kind")) ? "emailVerified" : "verified", true);
                return Response.json(target);
            }
            return Response.error(404, "Unknown or expired link");
        });
    }

    private static JsonObject account(Request r) {
        return AccountRoutes.current(r);
    }

    private static Response signIn() {
        return Response.error(401, "Sign in again");
    }

    static JsonObject device(JsonObject account, String deviceId) {
        for (JsonElement e : account.getAsJsonArray("devices"))
            if (e.getAsJsonObject().get("id").getAsString().equals(deviceId)) return e.getAsJsonObject();
        return null;
    }

    private static String field(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isBlank() ? null : e.getAsString();
    }

    static Response mail(JsonObject account, String kind, String deviceId) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", field(account, "email"));
        mail.addProperty("kind", kind);
        if (deviceId != null) mail.addProperty("deviceId", deviceId);
        mail.addProperty("link", "/api/verify/" + UUID.randomUUID());
        Data.add("dialogs_mails", mail);
        JsonObject sent = new JsonObject();
        sent.addProperty("to", field(account, "email"));
        return Response.json(202, sent);
    }
}
