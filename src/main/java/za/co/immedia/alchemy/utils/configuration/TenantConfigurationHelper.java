/*
 * Resolves the tenant's terms, privacy and community-guidelines addresses from string resources
 * through the given UrlHelper. Each call reads the resource again with the caller's Context.
 */
package za.co.immedia.alchemy.utils.configuration;

import android.content.Context;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * The tenant's legal pages.
 */
public class TenantConfigurationHelper {

    private final UrlHelper urlHelper;

    public TenantConfigurationHelper(UrlHelper urlHelper) {
        this.urlHelper = urlHelper;
    }

    /**
     * The Context's configuration, such as its locale, decides which resource variant supplies the
     * address.
     */
    public String getTermsAndConditionsUrl(Context context) {
        return urlHelper.getUrl(context, R.string.tenant_url_terms_and_conditions);
    }

    public String getPrivacyPolicyUrl(Context context) {
        return urlHelper.getUrl(context, R.string.tenant_url_privacy_policy);
    }

    public String getCommunityGuidelinesUrl(Context context) {
        return urlHelper.getUrl(context, R.string.tenant_url_community_guidelines);
    }
}
