/*
 * Robolectric tests of the support request form, opened either from the home drawer or from an
 * intent with extras. Each opened screen is held until its category dropdown adapter has at least
 * one item. After submitting, a test waits for the dialog, then reads back the requests the local
 * server has recorded and takes the last one with that test's email. The tests cover the category
 * list, when the send button is enabled, the preset category and prefilled description from a
 * report id, and the subject kept for a device-security request. The stored user is cleared after
 * each test.
 */
package za.co.immedia.alchemy.ui.support

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.user.UserResponse
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.helperkit.helper.AppHelper
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SupportActivityTest {

    @Before
    fun startServer() = LocalServer.ensureStarted()

    @After
    fun signOut() = AppHelper.getInstance().setUserInstance(null)

    @Test
    fun requestFromTheDrawerIsSentAndRecorded() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_request_support, 0)
        val support = open(shadowOf(home).nextStartedActivity)
        val b = support.binding
        val adapter = b.supportCategoryDropdown.adapter
        assertEquals(listOf("Billing", "Technical problem", "Account", "Lab reports", "General question", "Suggestion"),
            (0 until adapter.count).map { adapter.getItem(it) })
        // Billing, the first entry, is the default selection.
        assertEquals("Billing", b.supportCategoryDropdown.selectedItem)

        b.supportNameInput.setText("Tom Tester")
        b.supportEmailInput.setText("tom@example.com")
        // A name and an email alone do not enable the button, and clearing the description
        // disables it again.
        assertFalse(b.requestSupportButton.isEnabled)
        b.supportDescriptionInput.setText("The player stops after a minute")
        assertTrue(b.requestSupportButton.isEnabled)
        b.supportDescriptionInput.setText("")
        assertFalse(b.requestSupportButton.isEnabled)
        b.supportDescriptionInput.setText("The player stops after a minute")
        // Index 2 is Account in the list above; idling lets the posted selection work run before
        // the click.
        b.supportCategoryDropdown.setSelection(2)
        ShadowLooper.idleMainLooper()
        b.requestSupportButton.performClick()

        // The cast gives null while no dialog exists, so waitFor keeps polling; a dialog of
        // another type would throw ClassCastException instead.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as AlertDialog? }
        assertEquals(support.getString(R.string.support_ticket_sent, "Tom Tester"),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        val sent = recorded("tom@example.com")
        assertEquals("5d6158be-e697-4780-a5ab-23d1436e6881", sent["tenantSupportCategoryId"].asString)
        assertEquals("Blank", sent["type"].asString)
        assertEquals("Alchemy support request", sent["subject"].asString)
        // Only the start is compared, so text added after what was typed still passes.
        assertTrue(sent["description"].asString.startsWith("The player stops after a minute"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // Tapping the positive button finishes the screen.
        assertTrue(support.isFinishing)
    }

    @Test
    fun reportIdPresetsTheCategoryAndPrefillsTheDescription() {
        // A stored user supplies the contact number the request carries; signOut clears it after
        // the test.
        AppHelper.getInstance().userInstance = UserResponse("Ann Patient", "ann@example.com", "27", "821234567")
        // The category id preselects Lab reports, HIDE_CATEGORY_LIST hides the dropdown, and
        // REPORT_ID prefills the description as Lab report: R-77.
        val support = open(Intent(RuntimeEnvironment.getApplication(), SupportActivity::class.java)
            .putExtra("SELECTED_CATEGORY_ID", "c506c1d3-0848-4768-bbc2-83c2f3dcb4fa")
            .putExtra("HIDE_CATEGORY_LIST", true)
            .putExtra("REPORT_ID", "R-77"))
        val b = support.binding
        assertEquals("Lab reports", b.supportCategoryDropdown.selectedItem)
        assertEquals(View.GONE, b.supportCategoryDropdown.visibility)
        assertEquals("Lab report: R-77", b.supportDescriptionInput.text.toString())

        b.supportDescriptionInput.append(" looks wrong")
        b.requestSupportButton.performClick()
        // Waits for the dialog before polling the server's record.
        waitFor { ShadowDialog.getLatestDialog() }
        val sent = recorded("ann@example.com")
        assertEquals("c506c1d3-0848-4768-bbc2-83c2f3dcb4fa", sent["tenantSupportCategoryId"].asString)
        assertEquals("NGL - Support Category", sent["subject"].asString)
        assertEquals("821234567", sent["contactNumber"].asString)
    }

    @Test
    fun deviceSecurityRequestKeepsItsSubject() {
        val support = open(Intent(RuntimeEnvironment.getApplication(), SupportActivity::class.java)
            .putExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", true))
        val b = support.binding
        b.supportNameInput.setText("Dee Vice")
        // dee@example has no top-level domain; with every other field filled the button stays off,
        // so the email's form is checked as well.
        b.supportEmailInput.setText("dee@example")
        b.supportDescriptionInput.setText("I got a new phone")
        assertFalse(b.requestSupportButton.isEnabled)
        b.supportEmailInput.setText("dee@example.com")
        b.requestSupportButton.performClick()
        waitFor { ShadowDialog.getLatestDialog() }
        val sent = recorded("dee@example.com")
        assertEquals(support.getString(R.string.support_subject_device_security), sent["subject"].asString)
        // A device-security request is sent with an empty category id.
        assertEquals("", sent["tenantSupportCategoryId"].asString)
    }

    /**
     * Builds the screen, then polls until the category adapter exists and has at least one item,
     * so tests can read and select categories.
     */
    private fun open(intent: Intent): SupportActivity {
        val support = Robolectric.buildActivity(SupportActivity::class.java, intent).setup().get()
        waitFor { support.binding.supportCategoryDropdown.adapter?.takeIf { it.count > 0 } }
        return support
    }

    /**
     * Polls the server's list of recorded requests until one has this email, and returns the last
     * such entry. A connection or JSON error throws at once rather than being retried.
     */
    private fun recorded(email: String): JsonObject = waitFor {
        JsonParser.parseString(URL("http://127.0.0.1:${LocalServer.PORT}/api/support/requests").readText())
            .asJsonArray.map { it.asJsonObject }.lastOrNull { it["email"].asString == email }
    }

    /**
     * Idles the main looper before each check, so posted UI work such as a dialog can finish
     * between polls. It returns the first non-null value, retries every 20 ms, and throws
     * IllegalStateException after about 10 seconds.
     */
    private fun <T> waitFor(value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
