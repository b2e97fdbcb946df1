/*
 * Checks that each of the three rows on the terms screen, opened from the home drawer, opens a
 * web-view sheet. The sheet must be titled with the row's string and load its page from the local
 * server on port 8089. The server is started first because the loaded URL is also fetched, and the
 * page must hold the same title as an h1.
 */
package za.co.immedia.alchemy.ui.settings

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet
import za.co.immedia.alchemy.ui.home.HomeActivity
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TermsOfServiceActivityTest {

    @Before
    fun startServer() = LocalServer.ensureStarted()

    @Test
    fun eachRowOpensItsPageInTheSheet() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_terms, 0)
        val terms = Robolectric.buildActivity(TermsOfServiceActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()
        // Maps each row id to the title string its sheet should show and the path segment of its
        // page.
        val rows = mapOf(
            R.id.terms_row_item_view to (R.string.terms_and_conditions to "terms-and-conditions"),
            R.id.privacy_row_item_view to (R.string.privacy_policy to "privacy-policy"),
            R.id.community_row_item_view to (R.string.community_standards to "community-guidelines")
        )
        for ((row, page) in rows) {
            terms.findViewById<View>(row).performClick()
            // Lets the click's posted work run so the sheet is attached before it is looked up.
            ShadowLooper.idleMainLooper()
            val sheet = terms.supportFragmentManager.fragments.filterIsInstance<WebViewBottomSheet>().single()
            val title = terms.getString(page.first)
            assertEquals(title, sheet.requireView().findViewById<TextView>(R.id.web_view_title).text.toString())
            val url = shadowOf(sheet.requireView().findViewById<WebView>(R.id.web_view)).lastLoadedUrl
            assertEquals("http://127.0.0.1:8089/pages/${page.second}", url)
            assertTrue(URL(url).readText().contains("<h1>$title</h1>"))
            sheet.dismiss()
            // Idles again after dismissing so the old sheet is gone before the next row is
            // clicked; otherwise single() could find two sheets.
            ShadowLooper.idleMainLooper()
        }
    }
}
