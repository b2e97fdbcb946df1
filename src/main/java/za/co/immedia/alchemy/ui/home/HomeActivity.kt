package za.co.immedia.alchemy.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsListFragment
import za.co.immedia.alchemy.cosmos.news.CosmosOfflineNewsListFragment
import za.co.immedia.alchemy.cosmos.video.CosmosVideoListFragment
import za.co.immedia.alchemy.databinding.ActivityHomeBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.helperkit.helper.AnalyticsHelper

/**
 * The launcher: toolbar as the action bar, a drawer and a bottom navigation that open the app's
 * sections in frame_container, and the containers of the mini and expanded player.
 */
class HomeActivity : BaseActivity() {

    lateinit var binding: ActivityHomeBinding
    private lateinit var sharedViewModel: SharedViewModel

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
        binding.navigationView.setNavigationItemSelectedListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            if (binding.bottomNavigation.menu.findItem(it.itemId) != null) {
                binding.bottomNavigation.selectedItemId = it.itemId
            } else {
                openSection(it)
            }
            true
        }
        binding.bottomNavigation.setOnItemSelectedListener { openSection(it) }
        setupSearch()
        if (savedInstanceState == null) {
            binding.bottomNavigation.selectedItemId = binding.bottomNavigation.menu.getItem(0).itemId
        }
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        appComponent.inject(this)
    }

    private fun openSection(item: MenuItem): Boolean {
        supportActionBar?.title = item.title
        binding.navigationView.setCheckedItem(item.itemId)
        val section: Fragment? = when (item.itemId) {
            R.id.navigation_news -> CosmosNewsListFragment.getInstance()
            R.id.navigation_news_videos -> CosmosVideoListFragment.getInstance(MixedTabSettings())
            R.id.navigation_bookmarks -> CosmosOfflineNewsListFragment.getInstance()
            else -> null
        }
        section?.let { supportFragmentManager.beginTransaction().replace(R.id.frame_container, it).commit() }
        return true
    }

    /** The search box feeds the lists through the activity's SharedViewModel: a search, or "" when cleared. */
    private fun setupSearch() {
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
        binding.etSearch.doAfterTextChanged {
            binding.ivCLear.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            Utils.hideKeyboard(this)
            val query = binding.etSearch.text.toString().trim()
            if (query.isNotEmpty()) sharedViewModel.searchedText(query)
            true
        }
        binding.ivCLear.setOnClickListener { clearSearch() }
        binding.etSearch.setOnBackPressListener {
            if (binding.etSearch.text.isNullOrEmpty()) clearSearch()
            Utils.hideKeyboard(this)
        }
    }

    fun showSearchOptions() {
        binding.rlSearch.visibility = View.VISIBLE
    }

    fun hideSearchOptions() {
        binding.rlSearch.visibility = View.GONE
    }

    fun isShowingSearch(): Boolean = binding.rlSearch.visibility == View.VISIBLE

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

    fun getToolbarTitle(): CharSequence = supportActionBar?.title ?: ""

    /** Reading progress through an article; analytics is recorded by the tracker only. */
    fun sendBlueshiftTracking(item: NewsGetAllResponseItem?, event: String) {
        AnalyticsHelper.getAnalyticsTracker().sendFirebaseEventAction("blueshift_$event", item?.key.toString())
    }

    fun sendFirebaseAnalyticsEvent(args: Bundle, event: String) {
        AnalyticsHelper.getAnalyticsTracker().sendFirebaseEventAction(event, args.getString("Content_Item_Id"))
    }

    fun navigateToLoginScreen() {
        startActivity(Intent().setClassName(this, LOGIN_ACTIVITY).putExtra(EXTRA_ONBOARDING, false))
    }

    fun navigateToRegisterScreen() {
        startActivity(Intent().setClassName(this, LOGIN_ACTIVITY).putExtra(EXTRA_ONBOARDING, false).putExtra(EXTRA_REGISTER, true))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        /** The sign-in screen, started by name: it is written by the sign-in issue. */
        private const val LOGIN_ACTIVITY = "za.co.immedia.alchemy.ui.login.LoginActivity"
        private const val EXTRA_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding"
        const val EXTRA_REGISTER = "za.co.immedia.alchemy.intent.argument.register"
    }
}
