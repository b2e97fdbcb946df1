package za.co.immedia.alchemy.ui.playback

import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.utils.SharedPreferenceManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PlaybackFragmentTest {

    private val state get() = RewindPlaybackState.getInstance()

    @Before
    fun startServer() = LocalServer.ensureStarted()

    @After
    fun releasePlayer() {
        RewindMediaPlayerJ.getInstance().exoPlayer?.release()
        for (type in listOf(RewindMediaPlayerJ::class.java, RewindPlaybackState::class.java)) {
            type.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue(condition())
    }

    @Test
    fun miniPlayerPlaysTheRememberedLiveStation() {
        SettingsHelper(RuntimeEnvironment.getApplication(), Gson()).savedStreamId = "alchemy-talk"
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val playback = activity.supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
        waitFor { activity.isShowingPlaybackBar }
        val title = playback.requireView().findViewById<TextView>(R.id.tv_playback_title)
        assertEquals("Alchemy Talk", title.text)

        playback.requireView().findViewById<View>(R.id.ib_playback_play).performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING }
        assertEquals(RewindPlaybackState.StreamType.LIVE, state.streamType)
        assertTrue(state.liveStreamURL.endsWith("/media/live/alchemy-talk.m3u8"))
        assertTrue(playback.isPlaying)
    }

    @Test
    fun queueMovesOnWhenAnItemEndsAndRepeatKeepsTheItem() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val playback = activity.supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
        setAudioPlayingScreen(activity, "feedId", "queue")
        playback.clearQueue()
        for (id in listOf("1", "2")) playback.addToQueue(MixContentModel().apply {
            meta = Meta(listOf(Content(id = "c$id", title = "Item $id", hlsUrl = "http://127.0.0.1:8089/media/vod/$id.m3u8?length=2")))
        })
        playback.startQueue()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING && playback.podcastId == "c1" }
        waitFor { playback.podcastId == "c2" && state.streamState == RewindPlaybackState.State.PLAYING }
        assertEquals(1, playback.playbackQueueIndex)

        SharedPreferenceManager(activity).setBoolean("PLAYLIST_REPEAT", true)
        val player = RewindMediaPlayerJ.getInstance().exoPlayer!!
        waitFor { player.currentPosition > 1_000 }
        waitFor { player.currentPosition < 1_000 }
        assertEquals("c2", playback.podcastId)
        assertEquals(RewindPlaybackState.State.PLAYING, state.streamState)
    }
}
