/*
 * Tests MixDownloadUtil and the download code around it through the My Playlist screen. Before
 * each test the home activity starts, every mix item from the test data is added to the playlist
 * under the feed "feed-1", and the playlist is opened. Downloads fetch from the local server.
 * Tests poll with waitFor until isDownloaded, a view or a broadcast changes, then check the
 * offline cache and the row views. The mobile-data setting is switched on where a test skips the
 * mobile-data dialog, and releasePlayer after each test clears the player singletons.
 */
package za.co.immedia.alchemy.mix.utils

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.utils.MixTestSupport.actions
import za.co.immedia.alchemy.mix.utils.MixTestSupport.idle
import za.co.immedia.alchemy.mix.utils.MixTestSupport.item
import za.co.immedia.alchemy.mix.utils.MixTestSupport.openMyPlaylist
import za.co.immedia.alchemy.mix.utils.MixTestSupport.row
import za.co.immedia.alchemy.mix.utils.MixTestSupport.server
import za.co.immedia.alchemy.mix.utils.MixTestSupport.tapAction
import za.co.immedia.alchemy.mix.utils.MixTestSupport.tapDialog
import za.co.immedia.alchemy.mix.utils.MixTestSupport.waitFor
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoDownloadAdapter
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoProgramListAdapter2
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.playback.MyPlayListFragment
import za.co.immedia.alchemy.ui.playback.PlaybackFragment
import za.co.immedia.alchemy.utils.isAudioNotPlayingFromThisScreen
import za.co.immedia.alchemy.utils.playlist_utils.addToMyPlayList
import za.co.immedia.alchemy.utils.playlist_utils.getPlayListSorted
import za.co.immedia.helperkit.utils.Settings

@RunWith(RobolectricTestRunner::class)
class MixDownloadUtilTest {

    private lateinit var activity: HomeActivity
    private lateinit var playlist: MyPlayListFragment

    @Before
    fun setUp() {
        activity = MixTestSupport.startHome()
        // Each item gets its own tab settings, with only the feed set; the tests below find m-101
        // in row 0 and m-102 in row 1.
        MixTestSupport.items().forEach { addToMyPlayList(activity, MixedTabSettings().apply { feed = "feed-1" }, it) }
        playlist = openMyPlaylist(activity)
    }

    @After
    fun releasePlayer() = MixTestSupport.releasePlayer()

    private fun downloadFirstRow() {
        // With mobile-data downloads allowed, tapping Download starts at once instead of asking
        // first.
        Settings(activity).setBoolean("settings_download_using_mobile_data", true)
        row(playlist, 0).itemView.findViewById<View>(R.id.options_button).performClick()
        tapAction(activity, "Download")
    }

    @Test
    fun downloadsAnItemForOfflineUse() {
        row(playlist, 0).itemView.findViewById<View>(R.id.options_button).performClick()
        tapAction(activity, "Download")
        // The setting is left off here, so tapping Download first shows the mobile-data dialog,
        // and its positive button goes ahead.
        assertEquals(activity.getString(R.string.mobile_data_download), dialogTitle())
        tapDialog(activity, R.id.dialog_positive_button)
        waitFor { MixDownloadUtil.isDownloaded(item("m-101")) }

        // Once the download finishes, the row's progress view is hidden.
        assertEquals(View.GONE, row(playlist, 0).downloadView!!.visibility)
        // init() loads the cache before the entry is read.
        val offline = OfflineContentDbCache.getInstance().apply { init() }.getSingle("m-101")!!
        assertEquals("c-101", offline.contentId)
        // The cache keeps both an encrypted file and a separate decrypted copy; the decrypted
        // bytes must match the server's file exactly.
        assertNotEquals(offline.decryptedPath, offline.path)
        assertArrayEquals(server("/media/mix/episode_101.wav"), File(offline.decryptedPath).readBytes())
    }

    @Test
    fun downloadsAllEpisodesOfAProgramme() {
        Settings(activity).setBoolean("settings_download_using_mobile_data", true)
        // The sorted playlist matches the rows, so index i is also the row position passed below.
        val episodes = activity.getPlayListSorted()!!
        episodes.forEachIndexed { i, episode ->
            if (!MixDownloadUtil.isDownloaded(episode) && MixDownloadUtil.isDownloadable(episode))
                MixDownloadUtil.downloadContent(playlistTab(), episode, episodes, row(playlist, i), activity)
        }
        waitFor { MixDownloadUtil.isDownloaded(item("m-101")) && MixDownloadUtil.isDownloaded(item("m-102")) }
        assertFalse(MixDownloadUtil.isDownloaded(item("m-103")))
    }

    /** Starts the second row's download over mobile data and taps its cancel button while the link is still being asked for. */
    private fun downloadTheSecondRowAndTapCancel() {
        Settings(activity).setBoolean("settings_download_using_mobile_data", true)
        row(playlist, 1).itemView.findViewById<View>(R.id.options_button).performClick()
        // Matched by prefix, because the Download label carries more text after the word.
        actions(activity).first { it.text.startsWith("Download") }.performClick()
        // The cancel is tapped at once, while the download link is still being requested.
        row(playlist, 1).cancelButton!!.performClick()
    }

    @Test
    fun cancelsADownloadAndDeletesADownloadedItem() {
        downloadTheSecondRowAndTapCancel()
        // The negative button confirms the cancel; the positive one continues the download, as in
        // the next test.
        tapDialog(activity, R.id.dialog_negative_button)
        // Real time passes so that work off the main thread can stop before the checks.
        Thread.sleep(500)
        idle()
        assertFalse(DownloadTasks.getInstance().isDownloading("m-102"))
        assertFalse(MixDownloadUtil.isDownloaded(item("m-102")))

        downloadFirstRow()
        waitFor { MixDownloadUtil.isDownloaded(item("m-101")) }
        val file = File(OfflineContentDbCache.getInstance().getSingle("m-101")!!.decryptedPath)
        row(playlist, 0).itemView.findViewById<View>(R.id.options_button).performClick()
        // After a download, the options sheet offers deletion under the delete_download label.
        tapAction(activity, activity.getString(R.string.delete_download))
        tapDialog(activity, R.id.dialog_positive_button)
        // the row goes off the main thread, and the job ends with its broadcast, after the file and the row are gone
        val removed = { shadowOf(activity.application).broadcastIntents.lastOrNull { it.action == "za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED" } }
        // Waits for the removal broadcast, which comes last, so the file and cache checks below
        // see the finished state.
        waitFor { removed() != null }
        assertFalse(file.exists())
        assertFalse(OfflineContentDbCache.getInstance().apply { init() }.contains("m-101"))
        // The broadcast carries the content id c-101, not the item id m-101.
        assertEquals("c-101", removed()!!.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID"))
    }

    @Test
    fun continuingADownloadAfterTappingCancelStillDownloadsIt() {
        downloadTheSecondRowAndTapCancel()
        // Choosing to continue after tapping cancel lets the download finish.
        tapDialog(activity, R.id.dialog_positive_button)
        waitFor { MixDownloadUtil.isDownloaded(item("m-102")) }
        assertEquals(View.GONE, row(playlist, 1).downloadView!!.visibility)
    }

    @Test
    fun retryOnARowBoundToAnotherItemDownloadsTheItemItShows() {
        // One holder is reused for two items, as when a recycled row is bound to another item.
        val holder = row(playlist, 0)
        MixDownloadUtil.download(item("m-101"), holder, "feed-1", TelemetryOrigin.MixedContentItem)
        waitFor { MixDownloadUtil.isDownloaded(item("m-101")) }
        // the server has no file for v-202, so its download fails
        MixDownloadUtil.download(item("v-202"), holder, "feed-1", TelemetryOrigin.MixedContentItem)
        // The failed download shows the retry label.
        waitFor { holder.retryTextView!!.visibility == View.VISIBLE }
        holder.retryTextView!!.performClick()
        // Retrying must download v-202, the item the row now shows, not m-101; since v-202 still
        // fails, the retry label returns instead of the download view going away.
        waitFor { holder.retryTextView!!.visibility == View.VISIBLE || holder.downloadView!!.visibility == View.GONE }
        assertEquals(View.VISIBLE, holder.retryTextView!!.visibility)
    }

    @Test
    fun anItemWithAnEmptyContentListIsUntitledAndOffersNoDownload() {
        // Emptying the content list leaves the item with nothing to play or download.
        val empty = item("m-101").apply { meta!!.content = emptyList() }
        val holder = row(playlist, 0)
        // Binding the holder directly with the empty item shows "Untitled" as its title.
        holder.with(empty)
        assertEquals("Untitled", holder.itemView.findViewById<TextView>(R.id.header_title_text_view).text.toString())
        val feed = playlist.requireView().findViewById<RecyclerView>(R.id.feed_recycler_view).adapter as MixFeedAdapter
        MixContentUtil.createOptionsSheet(playlistTab(), empty, feed, listOf(empty), holder, activity)
        idle()
        // No options sheet is shown for the empty item.
        assertTrue(activity.supportFragmentManager.fragments.none { it.tag == "ActionsBottomSheetDialog" })
        // A bare video holder built outside any list, so downloadSBC can be checked on its own.
        val video = OnDemandVideoProgramListAdapter2(listOf(empty), { _, _ -> }, { _, _ -> }, { _, _ -> }).onCreateViewHolder(FrameLayout(activity), 0)
        OnDemandDownloadUtil.downloadSBC(empty, video, "feed-1", TelemetryOrigin.MixedContentItem)
        // downloadSBC hides the download view instead of starting a download.
        assertEquals(View.GONE, video.downloadView.visibility)
    }

    @Test
    fun browsesDownloadsAndPlaysOneOffline() {
        downloadFirstRow()
        waitFor { MixDownloadUtil.isDownloaded(item("m-101")) }
        // m-101 is downloaded and m-102 is not, so their indicators differ when bound to the same
        // holder one after the other.
        val downloads = OnDemandVideoDownloadAdapter(listOf(item("m-101"), item("m-102")), { _, _ -> }, {})
        val holder = downloads.onCreateViewHolder(FrameLayout(activity), 0)
        downloads.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, holder.downloadIndicator.visibility)
        downloads.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, holder.downloadIndicator.visibility)

        // A null active network means offline for the app.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        row(playlist, 1).itemView.performClick()
        // Offline, an item that is not downloaded shows a connectivity toast instead of playing.
        assertEquals(activity.getString(R.string.network_connectivity_error), ShadowToast.getTextOfLatestToast())
        row(playlist, 0).itemView.performClick()
        idle()
        val playback = activity.supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
        // The downloaded item plays, with its content id as the playback id.
        assertEquals("c-101", playback.podcastId)
        // The playback is recorded as coming from the "playlist" screen.
        assertFalse(activity.isAudioNotPlayingFromThisScreen("playlist"))
    }

    @Test
    fun subscriberIsOfferedAPremiumDownload() {
        val model = item("m-101").apply { premium = true }
        // The same premium item is checked first for a reader without a subscription, then for a
        // subscriber.
        for (subscribed in listOf(false, true)) {
            val builder = ActionsBottomSheetDialog.newBuilder(activity)
            MixContentUtilSubscriptionListener(
                model, activity, builder, true, Ref.BooleanRef(), Ref.BooleanRef(), playlistTab(), listOf(model), row(playlist, 0)
            ).onSubscriptionChecked(subscribed)
            // A Done action lets the sheet be closed before the next round; actions() takes the
            // newest sheet, so the closing one is ignored.
            builder.add("Done", R.drawable.ic_close_24dp, true) {}
            builder.show()
            assertEquals(subscribed, actions(activity).any { it.text.startsWith("Download") })
            tapAction(activity, "Done")
        }
    }

    /**
     * Reads the title of the confirmation dialog shown under the "CustomDialog" tag.
     */
    private fun dialogTitle() = activity.supportFragmentManager.findFragmentByTag("CustomDialog")!!
        .requireView().findViewById<android.widget.TextView>(R.id.dialog_title).text.toString()

    /**
     * Tab settings with downloads switched on, for the feed the playlist items were added under.
     */
    private fun playlistTab() = MixedTabSettings().apply { feed = "feed-1"; downloads = true }
}
