/*
 * Turns a string resource id into its text through the given Context, with one shared instance.
 */
package za.co.immedia.alchemy.utils.url;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * Resolves the tenant's web addresses, which are string resources.
 */
public class UrlHelper {

    private static UrlHelper instance;

    /**
     * Creates the instance on first use. Being synchronized, calls from several threads at once
     * all get the same object.
     */
    public static synchronized UrlHelper getInstance() {
        if (instance == null) {
            instance = new UrlHelper();
        }
        return instance;
    }

    public String getUrl(Context context, @StringRes int url) {
        return context.getString(url);
    }
}
