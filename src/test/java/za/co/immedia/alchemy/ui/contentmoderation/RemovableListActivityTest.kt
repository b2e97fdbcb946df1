/*
 * Runs the block and unblock list screens built on RemovableListActivity against the local server
 * and checks that their adapters match what the server holds. Every test starts the server first
 * and signs out afterwards, so each one begins as a guest. Lists fill asynchronously, so every
 * assertion first waits on the adapter count through the private polling loop at the bottom of the
 * file.
 */
package za.co.immedia.alchemy.ui.contentmoderation

import android.content.DialogInterface
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.login.Session
import za.co.immedia.alchemy.ui.login.signIn

@RunWith(RobolectricTestRunner::class)
class RemovableListActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() = LocalServer.ensureStarted()

    @After
    fun signOut() = Session.signOut(app)

    @Test
    fun unblockingAMemberRemovesItFromTheAccount() {
        signIn(app)
        // The two names must appear in this order. After the first is removed, a fresh activity is
        // built so that the check reads the server again rather than the old adapter.
        removeFirst(BlockedMembersActivity::class.java, "loud_larry", "spam_sam")
        val again = Robolectric.buildActivity(BlockedMembersActivity::class.java).setup().get().list
        // One row is left out of the two, so only the second name should remain.
        waitFor { again.adapter?.count == 1 }
        assertEquals(listOf("spam_sam"), items(again))
    }

    @Test
    fun myDevicesAreTheAccountsWithThisOneAndAGuestIsAskedToSignIn() {
        // This first launch happens before signIn, so the screen is opened as a guest and is
        // expected to show the general error toast.
        Robolectric.buildActivity(MyDevicesActivity::class.java).setup()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_general) }
        signIn(app)
        val list = Robolectric.buildActivity(MyDevicesActivity::class.java).setup().get().list
        waitFor { (list.adapter?.count ?: 0) > 0 }
        // The first row holds the device name and its last-active date together as one string.
        assertEquals("Pixel 7, last active 2024-05-20", items(list).first())
    }

    /**
     * Asserts that the list shows exactly the names in `shown`, clicks row 0, confirms with the
     * positive button of the newest AlertDialog, and then waits until the list has one row fewer.
     */
    private fun removeFirst(type: Class<out RemovableListActivity<*>>, vararg shown: String): ListView {
        val list = Robolectric.buildActivity(type).setup().get().list
        waitFor { list.adapter?.count == shown.size }
        assertEquals(shown.toList(), items(list))
        list.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The adapter is known to be non-null here because the wait at the top of this method
        // already saw a count.
        waitFor { list.adapter.count == shown.size - 1 }
        return list
    }

    /**
     * The items are returned as Any?, and they compare equal to the expected strings through
     * equals.
     */
    private fun items(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) }

    /**
     * Times out after 10 seconds and fails with an IllegalStateException from check. It idles the
     * looper before each test of the condition.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Runs the callbacks posted to the main thread, such as delivered network results,
            // before the condition is read.
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
