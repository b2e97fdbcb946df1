package za.co.immedia.alchemy.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsLetterActivity
import za.co.immedia.alchemy.cosmos.ui.CosmosManageNotificationActivity
import za.co.immedia.alchemy.databinding.ActivityHomeBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionsActivity
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.login.AccountChecks
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.settings.DeleteAccountActivity
import za.co.immedia.alchemy.ui.settings.TermsOfServiceActivity
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.ui.reports.ReportListingFragment
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.alchemy.ui.services.SDParentFragment
import za.co.immedia.alchemy.ui.services.categories.SDCategoriesFragment
import javax.inject.Inject

/**
 * The launcher: toolbar as the action bar, a drawer and a bottom navigation that open the app's
 * sections in frame_container, and the containers of the mini and expanded player.
 */
class HomeActivity : BaseActivity(), ReportListingFragment.OnFragmentInteractionListener {

    lateinit var binding: ActivityHomeBinding

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var settingsHelper: SettingsHelper

    /** Drawer items that open a screen of their own rather than a section. */
    private val screens = mapOf<Int, Class<out Activity>>(
        R.id.navigation_request_support to SupportActivity::class.java,
        R.id.navigation_terms to TermsOfServiceActivity::class.java,
        R.id.navigation_subscriptions to SubscriptionsActivity::class.java,
        R.id.navigation_sign_in to LoginActivity::class.java,
        R.id.navigation_newsletters to CosmosNewsLetterActivity::class.java,
        R.id.navigation_notifications to CosmosManageNotificationActivity::class.java,
        R.id.navigation_delete_account to DeleteAccountActivity::class.java,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        binding.fabrikVersionTextView.text = getString(
            R.string.version_text, packageManager.getPackageInfo(packageName, 0).versionName
        )
        binding.navigationView.menu.findItem(R.id.navigation_subscriptions).isVisible =
            TenantConfig.hasPremiumForMixContent() && AppHelper.getInstance().userSignedIn
        binding.navigationView.menu.setGroupVisible(R.id.group_signed_in, AppHelper.getInstance().userSignedIn)
        binding.navigationView.menu.findItem(R.id.navigation_sign_in).isVisible = !AppHelper.getInstance().userSignedIn
        binding.navigationView.setNavigationItemSelectedListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            val screen = screens[it.itemId]
            if (screen != null) startActivity(Intent(this, screen)) else binding.bottomNavigation.selectedItemId = it.itemId
            true
        }
        binding.bottomNavigation.setOnItemSelectedListener { openSection(it) }
        if (savedInstanceState == null) {
            binding.bottomNavigation.selectedItemId =
                binding.bottomNavigation.menu.getItem(intent.getIntExtra(LoginActivity.SELECTED_TAB, 0)).itemId
        }
        if (intent.getBooleanExtra("user_not_logged_in", false)) navigateToLoginScreen()
        if (settingsHelper.applicationUser != null) AccountChecks(this, networkManager).checkEmail()
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        appComponent.inject(this)
    }

    private fun openSection(item: MenuItem): Boolean {
        supportActionBar?.title = item.title
        binding.navigationView.setCheckedItem(item.itemId)
        val section: Fragment? = when (item.itemId) {
            R.id.navigation_reports -> ReportListingFragment.newInstance()
            R.id.navigation_services -> SDParentFragment.newInstance(item.title.toString())
            else -> null
        }
        section?.let { supportFragmentManager.beginTransaction().replace(R.id.frame_container, it).commit() }
        return true
    }

    fun showSearchOptions() {
        binding.rlSearch.visibility = View.VISIBLE
    }

    override fun onFragmentInteraction(uri: Uri?) {
    }

    override fun navigateToLoginScreen() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    fun navigateToRegisterScreen() {
        startActivity(Intent(this, LoginActivity::class.java).putExtra(LoginActivity.EXTRA_REGISTER, true))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val section = supportFragmentManager.findFragmentById(R.id.frame_container)
            // The service directory walks back through its own pages; from its categories Back leaves as usual.
            val page = (section as? SDParentFragment)?.childFragmentManager?.findFragmentById(R.id.fl_fragment_container)
            if (supportFragmentManager.backStackEntryCount == 0 && section is SDParentFragment && page !is SDCategoriesFragment) {
                section.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }
}
