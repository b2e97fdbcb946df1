/*
 * Robolectric tests of the my-playlist helpers and the item options sheet, run on a HomeActivity
 * that MixTestSupport starts before each test. openSheet wires a MixFeedAdapter whose options
 * callback builds the real options sheet, binds one row and taps its options button; tapAction
 * then picks a sheet entry by its label. The tests add items and reorder them with
 * MyItemTouchHelper, and share with telemetry on, then poll the server for the event. They also
 * remove every item, and build a shuffled order and step through it, wrapping at both ends.
 */
package za.co.immedia.alchemy.utils.playlist_utils

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixTestSupport
import za.co.immedia.alchemy.mix.utils.MixTestSupport.item
import za.co.immedia.alchemy.mix.utils.MixTestSupport.openMyPlaylist
import za.co.immedia.alchemy.mix.utils.MixTestSupport.row
import za.co.immedia.alchemy.mix.utils.MixTestSupport.tapAction
import za.co.immedia.alchemy.mix.utils.MixTestSupport.titles
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
class PlayListUtilsTest {

    private lateinit var activity: HomeActivity

    @Before
    fun setUp() {
        activity = MixTestSupport.startHome()
    }

    /** Opens a catalogue row's options sheet, as a feed screen does. */
    private fun openSheet(catalogue: MutableList<MixContentModel>, position: Int, telemetry: Boolean = false) {
        // The share test turns telemetry on through this tab; its feed id is also passed to the
        // adapter.
        val tab = MixedTabSettings().apply { feed = "feed-1"; this.telemetry = telemetry }
        // lateinit because the listener below refers to the adapter it is passed to; the adapter
        // is assigned before any click can reach that callback.
        lateinit var adapter: MixFeedAdapter
        adapter = MixFeedAdapter(catalogue, MixUI.REWIND, tab.feed, false, false, object : MixContentItemActionListener {
            override fun onClick(position: Int, model: MixContentModel) {}
            override fun onClickOptionsButton(model: MixContentModel, holder: MixViewHolder) =
                MixContentUtil.createOptionsSheet(tab, model, adapter, catalogue, holder, activity)
            override fun onReact(model: MixContentModel, liked: Boolean) = false
            override fun onItemMove(fromPosition: Int, toPosition: Int, playing: Boolean) {}
        })
        // A bare FrameLayout is enough as the parent, since the holder is only bound and clicked,
        // never laid out.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, position)
        holder.itemView.findViewById<View>(R.id.options_button).performClick()
    }

    @Test
    fun addsToMyPlaylistAndReordersItByDrag() {
        val catalogue = MixTestSupport.items().toMutableList()
        openSheet(catalogue, 0)
        tapAction(activity, activity.getString(R.string.action_add_to_playlist))
        // The first add is announced with a titled dialog; the second, checked below, only with a
        // toast.
        assertEquals(activity.getString(R.string.added_to_playlist_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        openSheet(catalogue, 1)
        tapAction(activity, activity.getString(R.string.action_add_to_playlist))
        assertEquals(activity.getString(R.string.added_to_playlist), ShadowToast.getTextOfLatestToast())

        var playlist = openMyPlaylist(activity)
        // Titles come back in the order the items were added.
        assertEquals(listOf("Sleep and your heart", "Drink up"), titles(playlist))
        val list = playlist.requireView().findViewById<RecyclerView>(R.id.feed_recycler_view)
        // Drags the first row onto the second, swapping them; the playlist is then reopened to
        // show that the new order was stored, not only changed in the adapter.
        MyItemTouchHelper(list.adapter as ItemTouchHelperAdapter).onMove(list, row(playlist, 0), row(playlist, 1))

        playlist = openMyPlaylist(activity)
        assertEquals(listOf("Drink up", "Sleep and your heart"), titles(playlist))
        // After the swap, index 1 holds Sleep and your heart, whose id is m-101.
        assertEquals("m-101", getPlayListSorted(activity)!![1].id)
    }

    @Test
    fun sharingAnItemRecordsTelemetry() {
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        openSheet(MixTestSupport.items().toMutableList(), 0, telemetry = true)
        tapAction(activity, activity.getString(R.string.action_share))
        // Sharing starts a chooser rather than a specific app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        // Polls until the server's telemetry record names c-101, the content id of the shared
        // catalogue item.
        MixTestSupport.waitFor { String(MixTestSupport.server("/api/telemetry")).contains("\"originId\":\"c-101\"") }
    }

    @Test
    fun removesFromMyPlaylistUpToTheLastItem() {
        // Adds the items straight through addToMyPlayList with a default tab, skipping the sheet.
        listOf("m-101", "m-102").forEach { addToMyPlayList(activity, MixedTabSettings(), item(it)) }
        val playlist = openMyPlaylist(activity)
        repeat(2) {
            // Row 0 is tapped each time because the remaining item moves up after a removal.
            row(playlist, 0).itemView.findViewById<View>(R.id.options_button).performClick()
            tapAction(activity, activity.getString(R.string.action_remove_from_playlist))
        }
        assertEquals(activity.getString(R.string.removed_from_playlist), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), titles(playlist))
        // Removing the last item leaves the stored list empty rather than null, and the empty view
        // is shown.
        assertTrue(getPlayListSorted(activity)!!.isEmpty())
        assertEquals(View.VISIBLE, playlist.requireView().findViewById<View>(R.id.empty_container).visibility)
    }

    @Test
    fun shufflesAndStepsThroughMyPlaylist() {
        listOf("m-101", "m-102", "m-103").forEach { addToMyPlayList(activity, MixedTabSettings(), item(it)) }
        // The shuffled order is stored as SHUFFLED_AUDIO_LIST and read back, so the checks hold
        // whatever order the shuffle chose.
        createShuffleAudioList(activity)
        val order = za.co.immedia.helperkit.utils.SharedPreferenceManager(activity)
            .getList("SHUFFLED_AUDIO_LIST", MixContentModel::class.java).map { it.meta!!.content!![0].id!! }
        // Compared as a set because the shuffled order is random.
        assertEquals(setOf("c-101", "c-102", "c-103"), order.toSet())
        fun id(model: MixContentModel?) = model!!.meta!!.content!![0].id
        // Steps by content id: next after the first gives the second, next after the last wraps to
        // the first, and previous of the first wraps to the last.
        assertEquals(order[1], id(getNextAudioFromShuffleList(activity, order[0])))
        assertEquals(order[0], id(getNextAudioFromShuffleList(activity, order[2])))
        assertEquals(order[2], id(getPrevAudioFromShuffleList(activity, order[0])))
        // Shuffling leaves all three items in the sorted playlist.
        assertEquals(3, getPlayListSorted(activity)!!.size)
    }
}
