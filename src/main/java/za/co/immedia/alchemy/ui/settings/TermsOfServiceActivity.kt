/*
 * Shows a screen of three rows that open the terms and conditions, privacy policy and community
 * guidelines pages. On creation it inflates the binding, enables the up arrow and builds a
 * TenantConfigurationHelper from the shared UrlHelper. It then wires the rows. Each click asks the
 * helper for that page's URL and hands it, with a title string resource, to launchUrl. The up
 * arrow behaves like back.
 */
package za.co.immedia.alchemy.ui.settings

import android.os.Bundle
import android.view.MenuItem
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityTermsOfServiceBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper
import za.co.immedia.alchemy.utils.url.UrlHelper

class TermsOfServiceActivity : BaseActivity() {

    private lateinit var binding: ActivityTermsOfServiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTermsOfServiceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.let { actionBar ->
            title = getString(R.string.about)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Must be set before setupClickListeners, because every listener reads this helper.
        mTenantConfigurationHelper = TenantConfigurationHelper(UrlHelper.getInstance())

        setupClickListeners()
    }

    private fun setupClickListeners() {
        // If the helper is null, no row gets a listener and taps do nothing.
        if (mTenantConfigurationHelper == null) {
            return
        }
        // The URL is looked up on every tap rather than stored, so each tap uses whatever the
        // helper returns at that moment.
        binding.termsRowItemView.setOnClickListener {
            val termsAndConditionsUrl =
                mTenantConfigurationHelper.getTermsAndConditionsUrl(this@TermsOfServiceActivity)
            launchUrl(termsAndConditionsUrl, R.string.terms_and_conditions)
        }
        binding.privacyRowItemView.setOnClickListener {
            val privacyPolicyUrl =
                mTenantConfigurationHelper.getPrivacyPolicyUrl(this@TermsOfServiceActivity)
            launchUrl(privacyPolicyUrl, R.string.privacy_policy)
        }
        binding.communityRowItemView.setOnClickListener {
            val communityGuidelinesUrl =
                mTenantConfigurationHelper.getCommunityGuidelinesUrl(this@TermsOfServiceActivity)
            launchUrl(communityGuidelinesUrl, R.string.community_standards)
        }
    }

    override fun setupComponent(appComponent: AlchemyComponent?) {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow is handled as back and consumed; any other item falls through to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
