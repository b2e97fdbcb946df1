/*
 * Builds a settings screen from a view binding and wires each row once, during creation. Each
 * row's visibility comes from the signed-in state or a TenantConfig flag, and its click opens
 * another activity or a FAQ bottom sheet. Some clicks also send an analytics event. A mobile-data
 * switch is the only row with state: it reads and writes one boolean in the Settings store. That
 * store must exist before the rows are wired, because wiring reads it. The action bar's up arrow
 * is routed to normal back navigation.
 */
package za.co.immedia.alchemy.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivitySettingsBinding
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionsActivity
import za.co.immedia.alchemy.ui.about.AboutActivity
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet
import za.co.immedia.alchemy.ui.contentmoderation.BlockedMembersActivity
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity
import za.co.immedia.alchemy.ui.listeners.OnDialogBackPressListener
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.helper.AnalyticsHelper
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.utils.Settings

class SettingsActivity : AppCompatActivity() {

    companion object {
        /**
         * Preference key for the mobile-data switch, read once when the screen is built and
         * written on every toggle; changing the string means earlier stored choices are no longer
         * found.
         */
        private const val SETTINGS_DOWNLOAD_USING_MOBILE_DATA = "settings_download_using_mobile_data"
    }

    private lateinit var binding: ActivitySettingsBinding
    /**
     * Assigned in onCreate before setupItemActions runs, since the switch setup reads from it
     * immediately.
     */
    private lateinit var settings: Settings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.let { actionBar ->
            title = getString(R.string.settings)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        // Must come before setupItemActions; the mobile-data row reads this store while being
        // wired.
        settings = Settings(this)

        setupItemActions()
    }

    private fun setupItemActions() {
        // Visibility is computed only here, from onCreate, so a sign-in change while this screen
        // stays open is not reflected until the activity is recreated.
        binding.rowItemDeleteAccount.isVisible = AppHelper.getInstance().userSignedIn
        binding.rowItemDeleteAccount.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, DeleteAccountActivity::class.java))
        }

        binding.rowItemBlockedMembers.isVisible = AppHelper.getInstance().userSignedIn
        binding.rowItemBlockedMembers.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, BlockedMembersActivity::class.java))
        }

        // Both conditions must hold: the tenant has premium mix content and the user is logged in.
        // For example, premium enabled but logged out hides the row.
        binding.rowItemSubscriptions.isVisible = TenantConfig.hasPremiumForMixContent() && !MixContentUtil.isNotLoggedIn(this)

        binding.rowItemSubscriptions.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, SubscriptionsActivity::class.java))
        }

        // The stored value is applied before the listener is attached, so restoring the initial
        // state does not trigger a write back to the store.
        binding.rowItemMobileData.isChecked = settings.getBoolean(SETTINGS_DOWNLOAD_USING_MOBILE_DATA)
        binding.rowItemMobileData.setOnCheckedChangedListener { _, isChecked ->
            settings.setBoolean(SETTINGS_DOWNLOAD_USING_MOBILE_DATA, isChecked)
        }

        binding.rowItemMyDevices.isVisible = TenantConfig.hasDeviceSecurity()
        binding.rowItemMyDevices.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, MyDevicesActivity::class.java))
        }

        // The app overview, about, FAQ, support and terms rows all share this one tenant flag, so
        // they appear or hide together.
        binding.rowItemAppOverview.isVisible = TenantConfig.hasCustomDrawerMenu()
        binding.rowItemAppOverview.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, OnboardingFeaturesActivity::class.java))
            AnalyticsHelper.analyticsTracker!!.sendEventMenuAppOverview()
        }

        binding.rowItemAbout.isVisible = TenantConfig.hasCustomDrawerMenu()
        binding.rowItemAbout.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, AboutActivity::class.java))
            AnalyticsHelper.analyticsTracker!!.sendEventMenuCredits()
        }

        binding.rowItemFaqs.isVisible = TenantConfig.hasCustomDrawerMenu()
        binding.rowItemFaqs.setOnClickListener {
            // The FAQ opens as a bottom sheet over this activity rather than as a new activity;
            // its title and URL come from string resources.
            WebViewBottomSheet.newBuilder(this@SettingsActivity)
                .setTitle(getString(R.string.Faq))
                .setUrl(getString(R.string.tenant_link_Faq))
                .setOnBackPressListener(object : OnDialogBackPressListener<WebViewBottomSheet>{
                    // Back inside the sheet only dismisses the sheet, leaving the settings screen
                    // in place.
                    override fun onBackPressed(t: WebViewBottomSheet) {
                        t.dismiss()
                    }
                })
                .setPersistTitle(true)
                .setDraggable(false)
                .show()
        }

        binding.rowItemRequestSupport.isVisible = TenantConfig.hasCustomDrawerMenu()
        binding.rowItemRequestSupport.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, SupportActivity::class.java))
            AnalyticsHelper.analyticsTracker!!.sendEventMenuRequestSupport()
        }

        binding.rowItemTerms.isVisible = TenantConfig.hasCustomDrawerMenu()
        binding.rowItemTerms.setOnClickListener {
            startActivity(Intent(this@SettingsActivity, TermsOfServiceActivity::class.java))
            AnalyticsHelper.analyticsTracker!!.sendEventMenuTermsAndConditions()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the up arrow enabled in onCreate; it is treated as back and consumed by
        // returning true.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
