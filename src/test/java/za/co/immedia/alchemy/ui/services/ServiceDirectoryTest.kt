/*
 * Tests the service directory tab of the home screen under Robolectric against the local server.
 * Before each test a HomeActivity is built and switched to the services tab. That tab's
 * SDParentFragment in frame_container holds the categories, listings, detail and map pages as
 * child fragments. The helpers reach each page through that child fragment manager, wait for its
 * list to fill and click rows by their displayed text, so tests move from categories to a listing
 * to a business as a user would. Started activities are read back as intents rather than launched.
 */
package za.co.immedia.alchemy.ui.services

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonParser
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.services.categories.SDCategoriesFragment
import za.co.immedia.alchemy.ui.services.details.SDBusinessDetailFragment
import za.co.immedia.alchemy.ui.services.listings.SDListingsFragment
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ServiceDirectoryTest {

    private lateinit var activity: HomeActivity

    @Before
    fun openServices() {
        LocalServer.ensureStarted()
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_services
    }

    /**
     * Runs up to 400 rounds of idling the main looper, calling get and sleeping 10 ms. The first
     * non-null value is returned; because repeat and let are inline, return leaves waitFor itself.
     * Boolean checks use takeIf, so false maps to null and the wait goes on. A timeout throws
     * AssertionError.
     */
    private fun <T : Any> waitFor(get: () -> T?): T {
        repeat(400) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun parent() = activity.supportFragmentManager.findFragmentById(R.id.frame_container) as SDParentFragment

    /**
     * Takes the last added child fragment of type T that has a view, so after moving forward it
     * gets the page on top rather than an earlier one of the same type.
     */
    private inline fun <reified T : Fragment> page(): T =
        waitFor { parent().childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null } }

    /**
     * Waits for a non-empty adapter, then lays the list out at 1000 by 5000 so each row gets a
     * view holder. A list too long for that height would fail the !! at its first missing row.
     */
    private fun rows(page: Fragment, list: Int): List<View> {
        val rv = page.requireView().findViewById<RecyclerView>(list)
        waitFor { rv.adapter?.takeIf { it.itemCount > 0 } }
        rv.measure(0, 0)
        rv.layout(0, 0, 1000, 5000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun rowNames(page: Fragment, list: Int, name: Int) = rows(page, list).map { text(it, name) }

    private fun openCategory(name: String): SDListingsFragment {
        // Matches the category row by its visible name, not its position, then waits for the
        // listing page it opens.
        rows(page<SDCategoriesFragment>(), R.id.rc_service_categories).first { text(it, R.id.tv_category_name) == name }.performClick()
        return page()
    }

    private fun openBusiness(category: String, name: String): View {
        val listing = openCategory(category)
        rows(listing, R.id.rc_service_listings).first { text(it, R.id.tv_business_name) == name }.performClick()
        return page<SDBusinessDetailFragment>().requireView()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Waits until an activity start is recorded, then pops it.
     */
    private fun nextIntent(): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    @Test
    fun servicesTabShowsTheCategoriesFromTheServer() {
        assertEquals(listOf("Plumbers", "Doctors and dentists", "Restaurants", "Attorneys"),
            rowNames(page<SDCategoriesFragment>(), R.id.rc_service_categories, R.id.tv_category_name))
    }

    @Test
    fun categoryListsItsBusinessesAndSearchFiltersThem() {
        val listing = openCategory("Doctors and dentists")
        assertEquals(listOf("Harbour Dental", "Gardens Family Practice"),
            rowNames(listing, R.id.rc_service_listings, R.id.tv_business_name))

        val search = listing.requireView().findViewById<SearchView>(R.id.sv_service_listings)
        // The query filters rows by name as it is typed, without being submitted. A query with no
        // match shows the pull-to-refresh text instead.
        search.setQuery("harb", false)
        assertEquals(listOf("Harbour Dental"), rowNames(listing, R.id.rc_service_listings, R.id.tv_business_name))
        search.setQuery("nothing like it", false)
        assertEquals(View.VISIBLE, listing.requireView().findViewById<View>(R.id.pull_to_refresh_text_view).visibility)
    }

    @Test
    fun businessDetailsOpenEmailCallShareAndWebsite() {
        val detail = openBusiness("Plumbers", "Drip Stop Plumbing")
        assertEquals("12 Long Street, Cape Town", text(detail, R.id.tv_service_dir_business_street_address))
        assertEquals("4", text(detail, R.id.tv_service_dir_business_likes))

        detail.findViewById<View>(R.id.iv_service_dir_business_action_email).performClick()
        nextIntent().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:help@dripstop.example", it.dataString)
        }

        // Call first shows a confirmation dialog. No activity may start until its positive button
        // is pressed, which then starts ACTION_DIAL.
        detail.findViewById<View>(R.id.iv_service_dir_business_action_call).performClick()
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("CustomDialog") as DialogFragment? }
        assertEquals("Call Drip Stop Plumbing?", text(dialog.requireView(), R.id.dialog_title))
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        dialog.requireView().findViewById<View>(R.id.dialog_positive_button).performClick()
        nextIntent().let {
            assertEquals(Intent.ACTION_DIAL, it.action)
            assertEquals("tel:+27215550101", it.dataString)
        }

        detail.findViewById<View>(R.id.iv_service_dir_business_action_share).performClick()
        nextIntent().let {
            assertEquals(Intent.ACTION_SEND, it.action)
            // The share text opens with the business name line followed by the phone number line.
            assertTrue(it.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Business Name: Drip Stop Plumbing\nPhone Number: +27215550101"))
        }

        detail.findViewById<View>(R.id.iv_service_dir_business_action_website).performClick()
        nextIntent().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://dripstop.example", it.dataString)
        }
    }

    @Test
    fun likeIsRecordedByTheServer() {
        val detail = openBusiness("Restaurants", "The Bean Counter")
        // After the like, the shown count must reach 8.
        detail.findViewById<View>(R.id.iv_service_dir_business_likes).performClick()
        waitFor { text(detail, R.id.tv_service_dir_business_likes).takeIf { it == "8" } }

        // Reads the business back from the local server to show the like was stored there, not
        // only shown on screen.
        val stored = JsonParser.parseString(URL("http://127.0.0.1:${LocalServer.PORT}/api/servicedirectory/businesses/b-301").readText()).asJsonObject
        assertTrue(stored["liked"].asBoolean)
        assertEquals(8, stored["likes"].asInt)
    }

    @Test
    fun mapShowsTheBusinessAtItsLocation() {
        val detail = openBusiness("Plumbers", "Drip Stop Plumbing")
        detail.findViewById<View>(R.id.iv_service_dir_business_action_location).performClick()
        // The location button adds a BusinessMap child page. The test waits for its view, then
        // reaches the SupportMapFragment inside it.
        val businessMap = waitFor { parent().childFragmentManager.fragments.filterIsInstance<BusinessMap>().firstOrNull()?.view }
        val mapFragment = parent().childFragmentManager.fragments.filterIsInstance<BusinessMap>().first()
            .childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var map: GoogleMap? = null
        // The map arrives through a callback, so the wait below keeps idling the looper until the
        // map exists and its marker is placed.
        mapFragment.getMapAsync { map = it }
        waitFor { map?.markers?.firstOrNull() }

        val place = LatLng(-33.9213, 18.4187)
        val marker = map!!.markers.single()
        // One marker sits at the business's coordinates with its name as title, the camera is
        // centred there, and the info window is open.
        assertEquals(place, marker.position)
        assertEquals("Drip Stop Plumbing", marker.title)
        assertEquals(place, map!!.cameraPosition.target)
        assertTrue(marker.isInfoWindowShown)
        assertEquals(View.VISIBLE, businessMap.findViewById<View>(R.id.close_button).visibility)
        // Tapping the map view starts a geo intent that queries those coordinates and the business
        // name.
        mapFragment.requireView().performClick()
        assertEquals("geo:0,0?q=-33.9213,18.4187 (Drip Stop Plumbing)", nextIntent().dataString)

        // The close button removes the map page from the parent's child fragments.
        businessMap.findViewById<View>(R.id.close_button).performClick()
        waitFor { parent().childFragmentManager.fragments.none { it is BusinessMap }.takeIf { it } }
    }

    @Test
    fun backFromDetailsReturnsToTheListing() {
        openBusiness("Plumbers", "Pipe Dreams")
        // Back pops from the details to the listing without finishing the activity.
        activity.onBackPressed()
        assertEquals(listOf("Drip Stop Plumbing", "Pipe Dreams"),
            rowNames(page<SDListingsFragment>(), R.id.rc_service_listings, R.id.tv_business_name))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun backOnTheCategoriesLeavesTheApp() {
        page<SDCategoriesFragment>()
        // Back on the first page finishes the activity rather than moving the task to the back.
        activity.onBackPressed()
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        assertTrue(activity.isFinishing)
    }
}
