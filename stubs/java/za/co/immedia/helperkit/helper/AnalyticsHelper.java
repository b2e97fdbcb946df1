// Stand-in for the maker's analytics helper: the app-wide tracker and context, set by the app at start.
package za.co.immedia.helperkit.helper;

import android.content.Context;

import za.co.immedia.android.analytics.AnalyticsTracker;

public class AnalyticsHelper {

    public static Context context;
    public static AnalyticsTracker analyticsTracker;

    public static AnalyticsTracker getAnalyticsTracker() {
        return analyticsTracker;
    }
}
