/*
 * Builds a User-Agent style string from the app name, installed version name, device brand and
 * model, Android release and tenant id.
 */
package za.co.immedia.alchemy.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;

public class Utility {

    // The same form as the player's agent in MixItemVideoActivity: app/version; (device; Android release) tenant.
    public static String getUserAgent() {
        Context context = App.getAppContext();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version reads "?" and the string is still built.
            version = "?";
        }
        // Example: app name A, version 2.1, brand "acme", model "X1", release 14 and tenant t1
        // give "A/2.1; (acmeX1; Android 14) t1". BRAND and MODEL are joined with no space between
        // them.
        return context.getString(R.string.app_name) + "/" + version + "; (" + Build.BRAND + Build.MODEL
                + "; Android " + Build.VERSION.RELEASE + ") " + TenantConfig.getId();
    }
}
