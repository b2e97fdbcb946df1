package za.co.immedia.alchemy.utils.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import za.co.immedia.alchemy.models.user.ApplicationUser;

/**
 * The app's stored settings and session, in private preferences; objects are kept as JSON.
 */
public class SettingsHelper {

    private static final String PREFERENCES = "settings_helper";
    private static final String APPLICATION_USER = "application_user";
    private static final String SAVED_STREAM_ID = "saved_stream_id";
    private static final String MOBILE_SERVICES = "mobile_services";
    private static final String GLOBAL_LABS_AUTH_TOKEN = "global_labs_auth_token";

    private final SharedPreferences preferences;
    private final Gson gson;

    public SettingsHelper(Context context, Gson gson) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public ApplicationUser getApplicationUser() {
        return gson.fromJson(preferences.getString(APPLICATION_USER, null), ApplicationUser.class);
    }

    /** Keeps the signed-in user; null signs out. */
    public void setApplicationUser(ApplicationUser user) {
        preferences.edit().putString(APPLICATION_USER, user == null ? null : gson.toJson(user)).apply();
    }

    /** The id of the live stream last chosen, or "" when none was. */
    public String getSavedStreamId() {
        return preferences.getString(SAVED_STREAM_ID, "");
    }

    public void setSavedStreamId(String savedStreamId) {
        preferences.edit().putString(SAVED_STREAM_ID, savedStreamId).apply();
    }

    /** The device's mobile services ("GMS", "HMS" or null). */
    public void setMobileServices(String mobileServices) {
        preferences.edit().putString(MOBILE_SERVICES, mobileServices).apply();
    }

    public String getGlobalLabsAuthToken() {
        return preferences.getString(GLOBAL_LABS_AUTH_TOKEN, null);
    }

    /** The lab-reports API's bearer token, kept when the user signs in (null signs out). */
    public void setGlobalLabsAuthToken(String token) {
        preferences.edit().putString(GLOBAL_LABS_AUTH_TOKEN, token).apply();
    }
}
