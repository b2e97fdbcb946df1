/*
 * Returns the ANDROID_ID secure setting, read through the context's content resolver.
 */
package za.co.immedia.alchemy.utils;

import android.content.Context;
import android.provider.Settings;

public class Device {

    public static String getId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
