/*
 * Runs the home screen. onCreate sets up the drawer toggle and shows the drawer items that fit the
 * sign-in state. It routes drawer picks to an activity from screens, to the matching bottom tab,
 * or to openSection, and selects the starting tab on a fresh start. openSection swaps the section
 * fragment in frame_container. The search box pushes queries to SharedViewModel, and a broadcast
 * receiver shows or hides the mini player container. onBackPressed closes, in turn, the expanded
 * player, the drawer, the service directory's inner page, and then the activity.
 */
package za.co.immedia.alchemy.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import android.view.inputmethod.EditorInfo
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosOfflineNewsListFragment
import za.co.immedia.alchemy.cosmos.news.CosmosNewsLetterActivity
import za.co.immedia.alchemy.cosmos.ui.CosmosManageNotificationActivity
import za.co.immedia.alchemy.databinding.ActivityHomeBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.mix.ui.MixContentTabsFragment
import za.co.immedia.alchemy.network.NetworkManager
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionsActivity
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.login.AccountChecks
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.settings.DeleteAccountActivity
import za.co.immedia.alchemy.ui.settings.SettingsActivity
import za.co.immedia.alchemy.ui.settings.TermsOfServiceActivity
import za.co.immedia.alchemy.ui.support.SupportActivity
import za.co.immedia.alchemy.ui.reports.ReportListingFragment
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.alchemy.ui.services.SDParentFragment
import za.co.immedia.alchemy.ui.services.categories.SDCategoriesFragment
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.ui.playback.PlaybackFragment
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.mix.model.MixLayout
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.helperkit.helper.AnalyticsHelper
import javax.inject.Inject
import za.co.immedia.alchemy.ui.playback.MyPlayListFragment

/**
 * The launcher: toolbar as the action bar, a drawer and a bottom navigation that open the app's
 * sections in frame_container, and the containers of the mini and expanded player.
 */
class HomeActivity : BaseActivity(), ReportListingFragment.OnFragmentInteractionListener {

    /**
     * Set in onCreate before anything else reads it; the receiver and the public helpers reach
     * their views through it.
     */
    lateinit var binding: ActivityHomeBinding
    private lateinit var sharedViewModel: SharedViewModel

    /**
     * Filled by appComponent.inject in setupComponent; used for the account checks at the end of
     * onCreate.
     */
    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var settingsHelper: SettingsHelper

    /** Drawer items that open a screen of their own rather than a section. */
    private val screens = mapOf<Int, Class<out Activity>>(
        R.id.navigation_settings to SettingsActivity::class.java,
        R.id.navigation_request_support to SupportActivity::class.java,
        R.id.navigation_terms to TermsOfServiceActivity::class.java,
        R.id.navigation_subscriptions to SubscriptionsActivity::class.java,
        R.id.navigation_sign_in to LoginActivity::class.java,
        R.id.navigation_newsletters to CosmosNewsLetterActivity::class.java,
        R.id.navigation_notifications to CosmosManageNotificationActivity::class.java,
        R.id.navigation_delete_account to DeleteAccountActivity::class.java,
    )
    /**
     * Mirrors the last broadcast value. It starts false to match the container that onCreate
     * hides.
     */
    var isShowingPlaybackBar = false
        private set
    /**
     * Held only in memory, so it returns to 0 when the activity is recreated.
     */
    private var expandedViewPos = 0

    /**
     * Registered in onCreate and unregistered in onDestroy. The action and extra strings must
     * match the sender's, and a broadcast without the extra hides the bar.
     */
    private val playbackBarReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            isShowingPlaybackBar = intent.getBooleanExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", false)
            binding.playbackContainer.isVisible = isShowingPlaybackBar
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // The toggle links the toolbar's drawer icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout, binding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Shows the installed versionName, read from the package manager, in the drawer footer.
        binding.fabrikVersionTextView.text = getString(
            R.string.version_text, packageManager.getPackageInfo(packageName, 0).versionName
        )
        // The subscriptions item needs both a tenant with premium mix content and a signed-in
        // user. The signed-in group and the sign-in item are always shown in opposite states.
        binding.navigationView.menu.findItem(R.id.navigation_subscriptions).isVisible =
            TenantConfig.hasPremiumForMixContent() && AppHelper.getInstance().userSignedIn
        binding.navigationView.menu.setGroupVisible(R.id.group_signed_in, AppHelper.getInstance().userSignedIn)
        binding.navigationView.menu.findItem(R.id.navigation_sign_in).isVisible = !AppHelper.getInstance().userSignedIn
        // The order matters. An item in screens opens its activity. An item that also exists in
        // the bottom bar is selected there, so the bottom listener opens it and the bar's
        // highlight stays in step. Anything else opens as a section directly. Returning true shows
        // the item as selected.
        binding.navigationView.setNavigationItemSelectedListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            val screen = screens[it.itemId]
            if (screen != null) {
                startActivity(Intent(this, screen))
            } else if (binding.bottomNavigation.menu.findItem(it.itemId) != null) {
                binding.bottomNavigation.selectedItemId = it.itemId
            } else {
                openSection(it)
            }
            true
        }
        // Each bottom tab opens its section; openSection returns true, so the tab is shown as
        // selected.
        binding.bottomNavigation.setOnItemSelectedListener { openSection(it) }
        setupSearch()
        // Runs only on a fresh start, since after recreation the fragment manager restores the
        // section. The SELECTED_TAB extra is a menu position: 2 selects the third tab, and without
        // the extra the first tab opens.
        if (savedInstanceState == null) {
            binding.bottomNavigation.selectedItemId =
                binding.bottomNavigation.menu.getItem(intent.getIntExtra(LoginActivity.SELECTED_TAB, 0)).itemId
        }
        // Opens sign-in on top of home when the caller flags that the user is not signed in.
        if (intent.getBooleanExtra("user_not_logged_in", false)) navigateToLoginScreen()
        // Starts hidden until a broadcast says to show it.
        binding.playbackContainer.isVisible = false
        val filter = IntentFilter("za.co.immedia.alchemy.action.UPDATE_PLAYBACK_BAR_VISIBILITY")
        // From Android 13 the receiver is registered as not exported, so other apps' broadcasts do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playbackBarReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(playbackBarReceiver, filter)
        }
        // commitNow adds the player fragment synchronously; on recreation the restored instance is
        // kept instead.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.playback_container, PlaybackFragment.newInstance(), "PlaybackFragment").commitNow()
        }
        // Runs only when a user is stored. The device check runs first, and the email check runs
        // only once the device counts as verified.
        if (settingsHelper.applicationUser != null) AccountChecks(this, networkManager).run { checkDevice { checkEmail() } }
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        appComponent.inject(this)
    }

    /**
     * The title and the drawer's checked item follow the chosen item even when no fragment matches
     * it; in that case the current section stays in place.
     */
    private fun openSection(item: MenuItem): Boolean {
        supportActionBar?.title = item.title
        binding.navigationView.setCheckedItem(item.itemId)
        // News and news videos share the news layout and differ only in the video UI; My playlist
        // gets default settings, and On demand uses the tenant's tab settings.
        val section: Fragment? = when (item.itemId) {
            R.id.navigation_reports -> ReportListingFragment.newInstance()
            R.id.navigation_services -> SDParentFragment.newInstance(item.title.toString())
            R.id.navigation_news -> MixContentTabsFragment.newInstance(MixedTabSettings().apply { layout = MixLayout.ARENA_NEWS })
            R.id.navigation_news_videos ->
                MixContentTabsFragment.newInstance(MixedTabSettings().apply { layout = MixLayout.ARENA_NEWS; ui = MixUI.ARENA_VIDEO })
            R.id.navigation_bookmarks -> CosmosOfflineNewsListFragment.getInstance()
            R.id.navigation_my_playlist -> MyPlayListFragment.newInstance(MixedTabSettings())
            R.id.navigation_on_demand -> MixContentTabsFragment.newInstance(TenantConfig.getOnDemandTab())
            else -> null
        }
        // The replacement is not added to the back stack, so Back does not step through earlier
        // sections.
        section?.let { supportFragmentManager.beginTransaction().replace(R.id.frame_container, it).commit() }
        return true
    }

    /** The search box feeds the lists through the activity's SharedViewModel: a search, or "" when cleared. */
    private fun setupSearch() {
        // Scoped to this activity, so fragments that get SharedViewModel from the activity see the
        // same searches.
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        binding.etSearch.doAfterTextChanged {
            // The clear button is visible only while the box holds text.
            binding.ivCLear.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // Only the search key submits; other actions return false so their default handling goes
        // ahead. A query of only spaces trims to nothing and is not sent.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            Utils.hideKeyboard(this)
            val query = binding.etSearch.text.toString().trim()
            if (query.isNotEmpty()) sharedViewModel.searchedText(query)
            true
        }
        binding.ivCLear.setOnClickListener { clearSearch() }
        // Back from the keyboard clears the search only if the box is already empty, which also
        // resets the lists; typed text is kept.
        binding.etSearch.setOnBackPressListener {
            if (binding.etSearch.text.isNullOrEmpty()) clearSearch()
            Utils.hideKeyboard(this)
        }
    }

    fun showSearchOptions() {
        binding.rlSearch.visibility = View.VISIBLE
    }

    /**
     * No interaction from the reports list needs handling here.
     */
    override fun onFragmentInteraction(uri: Uri?) {
    }

    /** The page of the expanded player last chosen, where it opens next time. */
    fun setExpandedPlayerViewPos(pos: Int) {
        expandedViewPos = pos
    }

    fun getExpandedPlayerViewPos() = expandedViewPos

    override fun onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(playbackBarReceiver)
        super.onDestroy()
    }

    fun hideSearchOptions() {
        binding.rlSearch.visibility = View.GONE
    }

    fun isShowingSearch(): Boolean = binding.rlSearch.visibility == View.VISIBLE

    /**
     * Sending the cleared query through the view model is what resets the lists; emptying the box
     * alone only hides the clear button, through the text watcher.
     */
    fun clearSearch() {
        binding.etSearch.setText("")
        sharedViewModel.searchedText("")
    }

    fun showSearchFilterOption() {
        binding.ivFilter.visibility = View.VISIBLE
    }

    fun hideSearchFilterOption() {
        binding.ivFilter.visibility = View.GONE
    }

    fun getFilter(): View = binding.ivFilter

    /**
     * Returns an empty title when there is no action bar or no title yet.
     */
    fun getToolbarTitle(): CharSequence = supportActionBar?.title ?: ""

    /** Reading progress through an article; analytics is recorded by the tracker only. */
    fun sendBlueshiftTracking(item: NewsGetAllResponseItem?, event: String) {
        // The tracker event name is the given event with a fixed prefix, and the item's key is
        // sent as text.
        AnalyticsHelper.getAnalyticsTracker().sendFirebaseEventAction("blueshift_$event", item?.key.toString())
    }

    fun sendFirebaseAnalyticsEvent(args: Bundle, event: String) {
        // Only the Content_Item_Id entry of args is sent; other entries are ignored.
        AnalyticsHelper.getAnalyticsTracker().sendFirebaseEventAction(event, args.getString("Content_Item_Id"))
    }

    /**
     * Starts sign-in without finishing home, so Back from sign-in returns here.
     */
    override fun navigateToLoginScreen() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    fun navigateToRegisterScreen() {
        // Starts the same sign-in activity, with EXTRA_REGISTER set so it opens on the register
        // screen.
        startActivity(Intent(this, LoginActivity::class.java).putExtra(LoginActivity.EXTRA_REGISTER, true))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val expandedPlayer = supportFragmentManager.findFragmentById(R.id.playback_expanded_container)
        if (expandedPlayer != null) {
            (expandedPlayer as? RewindPlayerStateListener)?.let { RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(it) }
            supportFragmentManager.beginTransaction().remove(expandedPlayer).commit()
            // Hides the container now, since the removal commit runs later.
            binding.playbackExpandedContainer.isVisible = false
        } else if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val section = supportFragmentManager.findFragmentById(R.id.frame_container)
            // The service directory walks back through its own pages; from its categories Back leaves as usual.
            val page = (section as? SDParentFragment)?.childFragmentManager?.findFragmentById(R.id.fl_fragment_container)
            // Applies only when the activity's back stack is empty and the service directory is
            // showing a page other than its categories; in that case the section handles Back
            // itself.
            if (supportFragmentManager.backStackEntryCount == 0 && section is SDParentFragment && page !is SDCategoriesFragment) {
                section.onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
    }
}
