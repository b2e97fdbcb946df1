package za.co.immedia.alchemy;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

/**
 * The application: the one instance and its context, for callers that have no context of their own.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * The push and mobile services the device offers: "GMS" where Google Play services is installed,
     * "HMS" where Huawei Mobile Services is, else null.
     */
    @Nullable
    public static String getDeviceServiceType(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        if (isInstalled(context, "com.google.android.gms")) {
            return "GMS";
        }
        if (isInstalled(context, "com.huawei.hwid")) {
            return "HMS";
        }
        return null;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
