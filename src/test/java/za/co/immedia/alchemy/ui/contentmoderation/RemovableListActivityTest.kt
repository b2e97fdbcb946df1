package za.co.immedia.alchemy.ui.contentmoderation

import android.content.DialogInterface
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class RemovableListActivityTest {

    @Before
    fun startServer() = LocalServer.ensureStarted()

    @Test
    fun unblockingAMemberRemovesItOnTheServer() {
        val list = removeFirst(BlockedMembersActivity::class.java, "loud_larry", "spam_sam")
        assertEquals(listOf("spam_sam"), items(list))
        assertFalse(URL("http://127.0.0.1:8089/api/account/blocked-members").readText().contains("loud_larry"))
    }

    @Test
    fun removingADeviceRemovesItOnTheServer() {
        val list = removeFirst(MyDevicesActivity::class.java, "Pixel 7, last active 2024-05-20", "Galaxy Tab A8, last active 2024-04-02")
        assertEquals(listOf("Galaxy Tab A8, last active 2024-04-02"), items(list))
        assertFalse(URL("http://127.0.0.1:8089/api/account/devices").readText().contains("d-201"))
    }

    private fun removeFirst(type: Class<out RemovableListActivity<*>>, vararg shown: String): ListView {
        val list = Robolectric.buildActivity(type).setup().get().list
        waitFor { list.adapter?.count == shown.size }
        assertEquals(shown.toList(), items(list))
        list.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter.count == shown.size - 1 }
        return list
    }

    private fun items(list: ListView) = (0 until list.adapter.count).map { list.adapter.getItem(it) }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
