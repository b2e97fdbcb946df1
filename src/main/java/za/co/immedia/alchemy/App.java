package za.co.immedia.alchemy;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyComponent;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.models.user.ApplicationUser;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.android.analytics.AnalyticsTracker;
import za.co.immedia.helperkit.helper.AnalyticsHelper;
import za.co.immedia.helperkit.helper.AppHelper;

/**
 * The application: the one instance and its context, for callers that have no context of their own,
 * and the application component, built at start.
 */
public class App extends Application {

    public static AlchemyComponent alchemyComponent;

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
        AnalyticsHelper.context = this;
        AnalyticsHelper.analyticsTracker = new AnalyticsTracker(this);
        alchemyComponent = DaggerAlchemyComponent.builder().alchemyModule(new AlchemyModule(this)).build();
        ApplicationUser user = new SettingsHelper(this, GsonFactory.getInstance()).getApplicationUser();
        AppHelper.getInstance().setUserInstance(user == null ? null : user.getUser());
    }

    public AlchemyComponent getComponent() {
        return alchemyComponent;
    }
}
