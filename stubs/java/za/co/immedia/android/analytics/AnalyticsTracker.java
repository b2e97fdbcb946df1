// Stand-in for the maker's analytics tracker: nothing is sent anywhere; screens and events are logged and kept in lists.
package za.co.immedia.android.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";

    public final List<String> screens = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public AnalyticsTracker(Context context) {
    }

    public AnalyticsTracker getFirebaseInstance(Context context) {
        return this;
    }

    public void sendScreen(String name) {
        screens.add(name);
        Log.d(TAG, "screen " + name);
    }

    public void sendFirebaseScreenView(String name) {
        sendScreen(name);
    }

    public void sendFirebaseEventAction(String category, String action) {
        events.add(category + "/" + action);
        Log.d(TAG, "event " + category + "/" + action);
    }

    public void sendEventMenuAppOverview() {
        sendFirebaseEventAction("menu", "app_overview");
    }

    public void sendEventMenuCredits() {
        sendFirebaseEventAction("menu", "credits");
    }

    public void sendEventMenuRequestSupport() {
        sendFirebaseEventAction("menu", "request_support");
    }

    public void sendEventMenuTermsAndConditions() {
        sendFirebaseEventAction("menu", "terms_and_conditions");
    }
}
