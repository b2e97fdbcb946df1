/*
 * Drives the home screen's playback fragment end to end under Robolectric, against the local
 * server started before each test, and checks the RewindPlaybackState singleton after each action.
 * Tests build HomeActivity, find the fragment by its "PlaybackFragment" tag, then act through the
 * mini player, the expanded player pages or the fragment's queue methods. Playback runs on a real
 * player while the main looper stays paused, so every check that depends on asynchronous progress
 * goes through waitFor. That loop pumps the looper until the condition holds.
 * MixTestSupport.releasePlayer runs after each test because the player and the state are shared
 * instances.
 */
package za.co.immedia.alchemy.ui.playback

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.mix.utils.MixTestSupport
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.playlist_utils.ItemTouchHelperAdapter
import za.co.immedia.alchemy.utils.playlist_utils.addToMyPlayList
import za.co.immedia.alchemy.utils.playlist_utils.createShuffleAudioList
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.utils.SharedPreferenceManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlaybackFragmentTest {

    /**
     * A getter, not a stored value, so every read goes through RewindPlaybackState.getInstance()
     * again.
     */
    private val state get() = RewindPlaybackState.getInstance()

    @Before
    fun startServer() = LocalServer.ensureStarted()

    @After
    fun releasePlayer() = MixTestSupport.releasePlayer()

    /**
     * Polls for up to ten seconds. Each round idles the paused main looper by 50 ms so posted
     * player and UI callbacks run, then sleeps 5 ms so background work can progress. The final
     * assert checks the condition again, so a timeout fails the test instead of letting it carry
     * on in a false state.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    @Test
    fun miniPlayerPlaysTheRememberedLiveStationAndOpensTheExpandedPlayer() {
        // The stream id is saved before the activity is built, so the mini player comes up already
        // showing that station's title.
        SettingsHelper(RuntimeEnvironment.getApplication(), Gson()).savedStreamId = "alchemy-talk"
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val playback = activity.supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
        waitFor { activity.isShowingPlaybackBar }
        val title = playback.requireView().findViewById<TextView>(R.id.tv_playback_title)
        assertEquals("Alchemy Talk", title.text)

        // Pressing play should start the remembered station as a LIVE stream whose URL ends in
        // that id.
        playback.requireView().findViewById<View>(R.id.ib_playback_play).performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING }
        assertEquals(RewindPlaybackState.StreamType.LIVE, state.streamType)
        assertTrue(state.liveStreamURL.endsWith("/media/live/alchemy-talk.m3u8"))

        // A click on the whole mini player view opens the expanded player in its own container.
        playback.requireView().performClick()
        ShadowLooper.idleMainLooper()
        val expanded = activity.supportFragmentManager.findFragmentById(R.id.playback_expanded_container) as PlayBackExpandedFragment
        assertEquals("Alchemy Talk", expanded.requireView().findViewById<TextView>(R.id.tv_audio_title).text)

        // Back only removes the expanded player; the mini player must keep playing.
        activity.onBackPressed()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.playback_expanded_container))
        assertTrue(playback.isPlaying)
    }

    @Test
    fun queueMovesOnWhenAnItemEndsAndRepeatKeepsTheItem() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val playback = activity.supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
        setAudioPlayingScreen(activity, "feedId", "queue")
        playback.clearQueue()
        // Queues two items whose Content ids get a "c" prefix, so podcastId reads c1 and then c2.
        for (id in listOf("1", "2")) playback.addToQueue(MixContentModel().apply {
            meta = Meta(listOf(Content(id = "c$id", title = "Item $id", hlsUrl = "http://127.0.0.1:8089/media/vod/$id.m3u8?length=2")))
        })
        playback.startQueue()
        // The first wait shows c1 started. The second passes only if c1 ended by itself and the
        // queue moved on to c2 with no user action, and index 1 confirms the advance.
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING && playback.podcastId == "c1" }
        waitFor { playback.podcastId == "c2" && state.streamType == RewindPlaybackState.StreamType.PODCAST }
        assertEquals(1, playback.playbackQueueIndex)

        // With repeat on, reaching the end of c2 should restart it rather than stop or advance.
        SharedPreferenceManager(activity).setBoolean("PLAYLIST_REPEAT", true)
        val player = RewindMediaPlayerJ.getInstance().exoPlayer!!
        // The position first passing 1 s and then dropping below 1 s marks a restart. The asserts
        // then confirm it is still c2 and still playing.
        waitFor { player.currentPosition > 1_000 }
        waitFor { player.currentPosition < 1_000 }
        assertEquals("c2", playback.podcastId)
        assertEquals(RewindPlaybackState.State.PLAYING, state.streamState)
    }

    /**
     * Builds a fresh HomeActivity and waits until its playback bar is shown before handing back
     * the tag-found PlaybackFragment, since the tests act on that bar.
     */
    private fun home(): Pair<HomeActivity, PlaybackFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { activity.isShowingPlaybackBar }
        return activity to activity.supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
    }

    /**
     * Builds one Audio queue item. For id "2" the Content id is "c2" and the title "Item 2", the
     * values the tests compare with podcastId and the on-screen title.
     */
    private fun item(id: String, premium: Boolean = false) = MixContentModel().apply {
        this.id = id
        this.premium = premium
        contentType = "Audio"
        meta = Meta(listOf(Content(id = "c$id", title = "Item $id", hlsUrl = "http://127.0.0.1:8089/media/vod/$id.m3u8?length=30")))
    }

    /**
     * Replaces the queue with the given ids in order and returns only once the first of them is
     * playing as a PODCAST stream.
     */
    private fun playAll(activity: HomeActivity, playback: PlaybackFragment, vararg ids: String) {
        playback.clearQueue()
        setAudioPlayingScreen(activity, "feedId", "queue")
        ids.forEach { playback.addToQueue(item(it)) }
        playback.startQueue()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING && state.streamType == RewindPlaybackState.StreamType.PODCAST }
    }

    /**
     * Opens the expanded player on the given page index and idles 200 ms so the fragment
     * transaction runs before the fragment is looked up in its container. In these tests page 0
     * holds the live list and page 2 the queue rows.
     */
    private fun expanded(activity: HomeActivity, playback: PlaybackFragment, page: Int): PlayBackExpandedFragment {
        playback.openExpandedPlayer(page)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return activity.supportFragmentManager.findFragmentById(R.id.playback_expanded_container) as PlayBackExpandedFragment
    }

    @Test
    fun liveListPlaysTheTappedStationHighlightsAndRemembersIt() {
        val (activity, playback) = home()
        val view = expanded(activity, playback, 0).requireView()
        val list = view.findViewById<RecyclerView>(R.id.recycler_view)
        // Taps the third station in the live list, adapter position 2.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING }
        assertTrue(state.liveStreamURL.endsWith("/alchemy-jazz.m3u8"))
        assertEquals("Alchemy Jazz", playback.streamInfo)
        // Only the tapped row is selected, and its id is what SettingsHelper now stores as the
        // saved stream.
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.isSelected)
        assertFalse(list.findViewHolderForAdapterPosition(0)!!.itemView.isSelected)
        assertEquals("alchemy-jazz", SettingsHelper(activity, Gson()).savedStreamId)

        // Stopping the live stream should disable the next button. Starting it again enables the
        // station buttons, and next then moves from the third station to the stream whose URL ends
        // in alchemy-fm.
        view.findViewById<View>(R.id.ib_play_stop).performClick()
        assertFalse(view.findViewById<View>(R.id.ib_next).isEnabled)
        view.findViewById<View>(R.id.ib_play_stop).performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING }
        assertTrue(view.findViewById<View>(R.id.ib_prev).isEnabled)
        view.findViewById<View>(R.id.ib_next).performClick()
        waitFor { state.liveStreamURL.endsWith("/alchemy-fm.m3u8") }
    }

    @Test
    fun liveListKeepsItsStationsWhenTheScreenIsRecreated() {
        // The controller is kept so the same activity can be recreated later.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor { controller.get().isShowingPlaybackBar }
        val playback = controller.get().supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
        expanded(controller.get(), playback, 0).requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING }

        // recreate destroys and rebuilds the activity with its saved state. The expanded player
        // and its live list should come back with the chosen station still highlighted.
        val activity = controller.recreate().get()
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        val expanded = activity.supportFragmentManager.findFragmentById(R.id.playback_expanded_container) as PlayBackExpandedFragment
        assertEquals("Live", expanded.requireView().findViewById<TabLayout>(R.id.tl_live_playlist).getTabAt(0)!!.text)
        val list = expanded.childFragmentManager.fragments.filterIsInstance<LiveStreamListFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Measuring and laying out the RecyclerView by hand creates its view holders; without
        // that, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertTrue(list.findViewHolderForAdapterPosition(2)!!.itemView.isSelected)
    }

    @Test
    fun shuffledPlaylistWithoutANextItemKeepsTheItemPlaying() {
        val (activity, playback) = home()
        // The shuffle list is built while only m-101 is in the playlist, and m-102 is added after
        // shuffle is turned on. The tapped second row, m-102, therefore plays with shuffle on.
        addToMyPlayList(activity, MixedTabSettings(), MixTestSupport.item("m-101"))
        activity.createShuffleAudioList()
        SharedPreferenceManager(activity).setBoolean("PLAYLIST_SHUFFLE", true)
        addToMyPlayList(activity, MixedTabSettings(), MixTestSupport.item("m-102"))
        MixTestSupport.row(MixTestSupport.openMyPlaylist(activity), 1).itemView.performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING && state.streamType == RewindPlaybackState.StreamType.PODCAST }

        val view = expanded(activity, playback, 1).requireView()
        // Next and then previous on that item should leave c-102 playing rather than stop or
        // switch items.
        view.findViewById<View>(R.id.ib_next).performClick()
        view.findViewById<View>(R.id.ib_prev).performClick()
        assertEquals("c-102", playback.podcastId)
        assertEquals(RewindPlaybackState.State.PLAYING, state.streamState)
    }

    @Test
    fun expandedControlsMoveThroughTheQueueSeekAndClose() {
        val (activity, playback) = home()
        playAll(activity, playback, "1", "2")
        val view = expanded(activity, playback, 0).requireView()
        view.findViewById<View>(R.id.ib_next).performClick()
        waitFor { state.streamType == RewindPlaybackState.StreamType.PODCAST && playback.podcastId == "c2" }
        assertEquals("Item 2", view.findViewById<TextView>(R.id.tv_audio_title).text)
        val player = RewindMediaPlayerJ.getInstance().exoPlayer!!
        // A duration above 20 s means the item is loaded, so a forward skip can land at 10 s or
        // later before rewind brings it back under 10 s.
        waitFor { player.duration > 20_000 }
        view.findViewById<View>(R.id.ib_forward).performClick()
        assertTrue(player.currentPosition >= 10_000)
        view.findViewById<View>(R.id.ib_rewind).performClick()
        assertTrue(player.currentPosition < 10_000)
        view.findViewById<View>(R.id.ib_prev).performClick()
        waitFor { playback.podcastId == "c1" }
        // The repeat button stores its state under PLAYLIST_REPEAT, the same key the queue test
        // sets directly.
        view.findViewById<View>(R.id.ib_repeat).performClick()
        assertTrue(SharedPreferenceManager(activity).getBoolean("PLAYLIST_REPEAT"))
        view.findViewById<View>(R.id.close_button).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.playback_expanded_container))
    }

    @Test
    fun queueTapsPauseAndPlayKeepOnePlayingRowThroughDragAndShuffleAndClear() {
        val (activity, playback) = home()
        playAll(activity, playback, "1", "2", "3")
        val view = expanded(activity, playback, 2).requireView()
        val rows = view.findViewById<RecyclerView>(R.id.feed_recycler_view)
        assertEquals(3, rows.adapter!!.itemCount)
        view.findViewById<View>(R.id.ib_next).performClick()
        waitFor { playback.podcastId == "c2" && state.streamType == RewindPlaybackState.StreamType.PODCAST }
        // After next, exactly one queue entry is flagged as playing, and it is item 2.
        assertEquals(listOf("2"), playback.playbackQueueList.filter { it.playing }.map { it.id })
        // Tapping the row of the playing item toggles it: the first tap pauses and the second
        // resumes.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(RewindPlaybackState.State.PAUSED, state.streamState)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(RewindPlaybackState.State.PLAYING, state.streamState)
        (rows.adapter as ItemTouchHelperAdapter).onItemMove(0, 1)
        // onItemMove(0, 1) on [1, 2, 3] swaps the first two rows to give [2, 1, 3]. The playing
        // item 2 is now first, so the index follows it from 1 to 0.
        assertEquals(listOf("2", "1", "3"), playback.playbackQueueList.map { it.id })
        assertEquals(0, playback.playbackQueueIndex)
        // Idles so the adapter settles after the move before the third row, item 3, is tapped.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        rows.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        waitFor { playback.podcastId == "c3" && state.streamState == RewindPlaybackState.State.PLAYING }
        assertEquals(listOf("3"), playback.playbackQueueList.filter { it.playing }.map { it.id })
        // Shuffle should keep the playing item 3 at the front, with index 0.
        view.findViewById<View>(R.id.ib_shuffle).performClick()
        assertEquals("3", playback.playbackQueueList[0].id)
        assertEquals(0, playback.playbackQueueIndex)
        // The extended FAB clears the whole queue and stops playback.
        view.findViewById<View>(R.id.extendedFAB).performClick()
        assertTrue(playback.playbackQueueList.isEmpty())
        assertEquals(RewindPlaybackState.State.STOPPED, state.streamState)
    }

    @Test
    fun theTenantsPreRollAdvertPlaysBeforeTheItem() {
        val (activity, playback) = home()
        playAll(activity, playback, "1", "2")
        val rows = expanded(activity, playback, 2).requireView().findViewById<RecyclerView>(R.id.feed_recycler_view)
        // Tapping the second queue row first plays an ADVERT stream, with the advert's title as
        // streamInfo. Only then does the item play as a PODCAST with its own title.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING }
        assertEquals(RewindPlaybackState.StreamType.ADVERT, state.streamType)
        assertEquals("Flu season clinic", playback.streamInfo)
        waitFor { state.streamType == RewindPlaybackState.StreamType.PODCAST }
        assertEquals("Item 2", playback.streamInfo)
    }
}
