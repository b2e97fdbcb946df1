package za.co.immedia.alchemy.utils;

import android.content.res.Resources;

import androidx.annotation.Nullable;

import com.google.android.gms.common.GoogleApiAvailability;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.mix.model.MixLayout;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;

/**
 * The tenant's switches and values, read from the tenant resources.
 */
public class TenantConfig {

    private static Resources resources() {
        return App.getAppContext().getResources();
    }

    public static String getId() {
        return resources().getString(R.string.tenant_id);
    }

    public static boolean hasPremiumForMixContent() {
        return resources().getBoolean(R.bool.tenant_has_premium_for_mix_content);
    }

    public static boolean hasDeviceSecurity() {
        return resources().getBoolean(R.bool.tenant_has_device_security);
    }

    public static boolean hasCustomDrawerMenu() {
        return resources().getBoolean(R.bool.tenant_has_custom_drawer_menu);
    }

    public static boolean isEmailRequired() {
        return resources().getBoolean(R.bool.tenant_is_email_required);
    }

    public static boolean isGlobalLabsTenant() {
        return resources().getBoolean(R.bool.tenant_is_global_labs);
    }

    public static String getNewsBaseUrl() {
        return resources().getString(R.string.tenant_news_base_url);
    }

    public static String getNewsPublicationName() {
        return resources().getString(R.string.tenant_news_publication_name);
    }

    /**
     * The AdMob unit for adverts in the news feed, or null when the tenant shows none.
     */
    @Nullable
    public static String getAdmobRewindKey() {
        String key = resources().getString(R.string.tenant_admob_rewind_key);
        return key.isEmpty() ? null : key;
    }

    /**
     * A ConnectionResult code; SUCCESS when Google Play services can be used.
     */
    public static int isGooglePlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getAppContext());
    }

    /** The tenant's on-demand tab: its video feed (feed) and audio feed (secondFeed), "0" for none. */
    public static MixedTabSettings getOnDemandTab() {
        MixedTabSettings tab = new MixedTabSettings();
        tab.feed = resources().getString(R.string.tenant_ondemand_video_feed);
        tab.secondFeed = resources().getString(R.string.tenant_ondemand_audio_feed);
        tab.downloads = resources().getBoolean(R.bool.tenant_ondemand_downloads);
        tab.telemetry = resources().getBoolean(R.bool.tenant_ondemand_telemetry);
        tab.preRoll = resources().getBoolean(R.bool.tenant_ondemand_pre_roll);
        tab.layout = MixLayout.ONDEMAND;
        return tab;
    }
}
