/*
 * Robolectric tests of the settings screen, reached the way a user reaches it. A HomeActivity is
 * set up, its drawer's settings item is fired, and the settings activity is built from the Intent
 * that next() gives for that screen and class. Every test starts the local server first and signs
 * the session out afterwards, so one test's sign-in cannot carry into the next. The guest test
 * checks the hidden account rows, the stored mobile-data choice, the FAQ sheet's URL and page, and
 * the About link. The signed-in test registers a user on the server before signing in.
 */
package za.co.immedia.alchemy.ui.settings

import android.view.View
import android.webkit.WebView
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.about.AboutActivity
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet
import za.co.immedia.alchemy.ui.components.SimpleRowItemSwitchView
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.Session
import za.co.immedia.alchemy.ui.login.click
import za.co.immedia.alchemy.ui.login.next
import za.co.immedia.alchemy.ui.login.server
import za.co.immedia.alchemy.ui.login.signIn
import za.co.immedia.helperkit.utils.Settings
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * A getter, so each use asks Robolectric for the current test's application instead of keeping
     * one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = LocalServer.ensureStarted()

    @After
    fun signOut() = Session.signOut(app)

    /**
     * Builds a fresh settings screen on every call; the guest test calls it twice, so the second
     * screen shows only what the first one stored.
     */
    private fun settings(): SettingsActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_settings, 0)
        return Robolectric.buildActivity(SettingsActivity::class.java, next(home, SettingsActivity::class.java)).setup().get()
    }

    @Test
    fun aGuestSeesTheTenantRowsKeepsTheMobileDataChoiceAndOpensFaqAndAbout() {
        val screen = settings()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.row_item_delete_account).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.row_item_subscriptions).visibility)
        // The switch's value must be stored at once: the key is read straight from Settings next,
        // then a second screen is built to see it restored.
        screen.findViewById<SimpleRowItemSwitchView>(R.id.row_item_mobile_data).isChecked = true
        assertTrue(Settings(app).getBoolean("settings_download_using_mobile_data"))
        assertTrue(settings().findViewById<SimpleRowItemSwitchView>(R.id.row_item_mobile_data).isChecked)
        screen.click(R.id.row_item_faqs)
        // single() fails if the click opened no sheet or more than one.
        val faq = screen.supportFragmentManager.fragments.filterIsInstance<WebViewBottomSheet>().single()
        val page = shadowOf(faq.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals(screen.getString(R.string.tenant_link_Faq), page)
        // Fetches the loaded URL over the network, so the local server started in startServer must
        // serve the FAQ page.
        assertTrue(URL(page).readText().contains("<h1>Frequently asked questions</h1>"))
        faq.dismiss()
        screen.click(R.id.row_item_about)
        next(screen, AboutActivity::class.java)
    }

    @Test
    fun aSignedInUserCanReachDeleteAccount() {
        // Registers the user on the local server first; signIn then uses the same number, country
        // code 27 followed by 829990001.
        server("/api/user/register", """{"fullName":"Sipho Dlamini","countryCode":"27","phoneNumber":"829990001"}""")
        signIn(app, "27829990001")
        val screen = settings()
        // Only checks that the row is not GONE, so INVISIBLE would also pass.
        assertFalse(screen.findViewById<View>(R.id.row_item_blocked_members).visibility == View.GONE)
        screen.click(R.id.row_item_delete_account)
        next(screen, DeleteAccountActivity::class.java)
    }
}
