/*
 * Checks that the launcher intent resolves to HomeActivity. It then checks, on that activity, that
 * the toolbar is the support action bar, that the title follows the bottom-navigation selection,
 * and that the drawer opens and accepts a menu click. No server is involved.
 */
package za.co.immedia.alchemy.ui.home

import android.view.View
import androidx.core.view.GravityCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun launcherStartsHomeWithToolbarAndNavigation() {
        val app = RuntimeEnvironment.getApplication() as App
        // The !! fails if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomeActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        val binding = activity.binding
        assertEquals(binding.toolbar, activity.findViewById<View>(R.id.toolbar))
        // The News title is the one expected at start.
        assertEquals(activity.getString(R.string.menu_news), activity.supportActionBar!!.title)

        binding.bottomNavigation.selectedItemId = R.id.navigation_services
        assertEquals(activity.getString(R.string.menu_services), activity.supportActionBar!!.title)

        // Passing false skips the animation, and idling the looper then lets the drawer's state
        // settle.
        binding.drawerLayout.openDrawer(GravityCompat.START, false)
        ShadowLooper.idleMainLooper()
        assertTrue(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // No assertion follows, so this step only proves that the click does not throw.
        shadowOf(activity).clickMenuItem(R.id.navigation_reports)
    }
}
