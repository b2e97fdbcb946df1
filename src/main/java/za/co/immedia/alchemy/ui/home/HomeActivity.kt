package za.co.immedia.alchemy.ui.home

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityHomeBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.playback.MyPlayListFragment

/**
 * The launcher: toolbar as the action bar, a drawer and a bottom navigation that open the app's
 * sections in frame_container, and the containers of the mini and expanded player.
 */
class HomeActivity : BaseActivity() {

    lateinit var binding: ActivityHomeBinding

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
            if (binding.bottomNavigation.menu.findItem(it.itemId) == null) openSection(it)
            else binding.bottomNavigation.selectedItemId = it.itemId
            true
        }
        binding.bottomNavigation.setOnItemSelectedListener { openSection(it) }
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
            R.id.navigation_my_playlist -> MyPlayListFragment.newInstance(MixedTabSettings())
            else -> null
        }
        section?.let { supportFragmentManager.beginTransaction().replace(R.id.frame_container, it).commit() }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }
}
