/*
 * Covers the on-demand section under Robolectric with the local server: the video and audio pages,
 * segment lists and their view-all grids, programme pages, search, premium sign-in, downloads,
 * offline playback and video programmes. Views are found through the fragment tree from the frame
 * container down, and list() measures and lays out a RecyclerView at 1080 by 1920, so rows() sees
 * only the rows that fit in that size. Data arrives asynchronously, so lookups sit inside waitFor
 * until the right fragment and row count appear. Recreation tests use fragment copies or recreated
 * activities and compare what they show with the originals, and releasePlayer after each test
 * resets the player singletons.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import java.io.File
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.ui.MixContentTabsFragment
import za.co.immedia.alchemy.mix.ui.OnDemandFragment
import za.co.immedia.alchemy.mix.ui.views.ItemCategoryInformation
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.mix.utils.MixTestSupport
import za.co.immedia.alchemy.mix.utils.MixTestSupport.actions
import za.co.immedia.alchemy.mix.utils.MixTestSupport.idle
import za.co.immedia.alchemy.mix.utils.MixTestSupport.item
import za.co.immedia.alchemy.mix.utils.MixTestSupport.startHome
import za.co.immedia.alchemy.mix.utils.MixTestSupport.tapAction
import za.co.immedia.alchemy.mix.utils.MixTestSupport.tapDialog
import za.co.immedia.alchemy.mix.utils.MixTestSupport.waitFor
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.signIn
import za.co.immedia.helperkit.utils.Settings
import za.co.immedia.helperkit.utils.SharedPreferenceManager

@RunWith(RobolectricTestRunner::class)
class OnDemandTest {

    /**
     * Selecting the on-demand tab in the bottom navigation puts the tabs fragment in the frame
     * container.
     */
    private fun openOnDemand(): HomeActivity = startHome().also {
        it.binding.bottomNavigation.selectedItemId = R.id.navigation_on_demand
        idle()
    }

    private fun top(activity: HomeActivity): Fragment = activity.supportFragmentManager.findFragmentById(R.id.frame_container)!!

    /**
     * The tabs fragment must hold exactly one child, the on-demand home, or single() throws.
     */
    private fun home(activity: HomeActivity) = (top(activity) as MixContentTabsFragment).childFragmentManager.fragments.single() as OnDemandHomeFragment

    /**
     * An exact measure and a layout make the list create rows without a real window.
     */
    private fun list(view: View, id: Int): RecyclerView = view.findViewById<RecyclerView>(id).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * Counts attached children, not adapter items, so only the rows that fit are seen.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it) }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The audio page's list of segments, once loaded. */
    private fun audioSegments(activity: HomeActivity): RecyclerView {
        // Switches the home pager to the audio page.
        home(activity).requireView().findViewById<View>(R.id.rb_audio).performClick()
        idle()
        lateinit var rv: RecyclerView
        waitFor {
            // The audio fragments are added asynchronously, so a missing one just means another
            // round.
            val audio = home(activity).childFragmentManager.fragments.filterIsInstance<OnDemandAudioHomeFragment>().firstOrNull() ?: return@waitFor false
            val page = audio.childFragmentManager.fragments.filterIsInstance<OnDemandAudioListFragment>().firstOrNull() ?: return@waitFor false
            // The list is kept from the last round, which is the round that found rows.
            rv = list(page.requireView(), R.id.feed_recycler_view)
            (rv.adapter?.itemCount ?: 0) > 0
        }
        return rv
    }

    private fun openProgramme(activity: HomeActivity, segment: String, programme: String): MixItemFragment {
        // Finds the segment's row by its title, then that programme's card in the nested list.
        val row = rows(audioSegments(activity)).first { text(it, R.id.parent_item_title) == segment }
        val cards = list(row, R.id.child_recyclerview)
        rows(cards).first { text(it, R.id.tvShowName) == programme }.performClick()
        idle()
        // Opening a programme puts its page in the frame container.
        return top(activity) as MixItemFragment
    }

    private fun episodes(page: MixItemFragment): OnDemandFragment {
        val episodes = page.childFragmentManager.fragments.filterIsInstance<OnDemandFragment>().single()
        // The episodes load asynchronously; an empty list means they have not arrived yet.
        waitFor { episodes.feedContentList.isNotEmpty() }
        return episodes
    }

    @Test
    fun onDemandOpensTheTenantTabOnItsVideoPageAndSwitchesToAudio() {
        val activity = openOnDemand()
        val tabs = top(activity).requireView()
        // The tab strip is hidden.
        assertEquals(View.GONE, tabs.findViewById<View>(R.id.tab_layout).visibility)
        val home = home(activity).requireView()
        val pager = home.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.vp_on_demand_home)
        // The video page is index 0, and the audio button moves the pager to index 1.
        assertEquals(0, pager.currentItem)
        home.findViewById<View>(R.id.rb_audio).performClick()
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun audioShowsSegmentsAPageAtATimeAndViewAllPagesThroughAProgrammeGrid() {
        val activity = openOnDemand()
        val segments = audioSegments(activity)
        // The audio page lists four segments in this order.
        assertEquals(listOf("EXCLUSIVES!", "Health Talk", "Family", "Fitness"), rows(segments).map { text(it, R.id.parent_item_title) })
        val health = rows(segments)[1]
        // The health segment shows 10 programme cards.
        assertEquals(10, list(health, R.id.child_recyclerview).adapter!!.itemCount)
        // The first segment offers no "view all" link.
        assertEquals(View.GONE, rows(segments)[0].findViewById<View>(R.id.tv_view_all).visibility)
        health.findViewById<View>(R.id.tv_view_all).performClick()
        idle()
        val viewAll = top(activity) as ViewAllAudioListFragment
        // The grid's first page holds 9 programmes.
        waitFor { list(viewAll.requireView(), R.id.rvSBCParent).adapter!!.itemCount == 9 }
        val grid = list(viewAll.requireView(), R.id.rvSBCParent)
        grid.scrollToPosition(8)
        // Scrolling to the end asks for the next page, which brings the grid to 12.
        grid.scrollBy(0, 10000)
        waitFor { grid.adapter!!.itemCount == 12 }
    }

    /** A copy of the fragment as the system makes one when it recreates it: its class, given its arguments alone. */
    private fun <T : Fragment> recreated(fragment: T): T {
        // The copy goes into the same manager as the original, on top and on the back stack.
        val manager = fragment.parentFragmentManager
        @Suppress("UNCHECKED_CAST")
        val copy = manager.fragmentFactory.instantiate(fragment.javaClass.classLoader!!, fragment.javaClass.name) as T
        copy.arguments = fragment.arguments
        manager.beginTransaction().add(R.id.frame_container, copy).addToBackStack(null).commit()
        idle()
        return copy
    }

    @Test
    fun theOnDemandScreensComeBackWholeFromTheBackgroundAndARecreation() {
        // Built here directly, since the test needs the controller to pause and recreate the
        // activity.
        LocalServer.ensureStarted()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.get().binding.bottomNavigation.selectedItemId = R.id.navigation_on_demand
        idle()
        rows(audioSegments(controller.get()))[1].findViewById<View>(R.id.tv_view_all).performClick()
        idle()
        // A round trip through the background must leave the action bar hidden.
        controller.pause().stop().start().resume()
        assertFalse(controller.get().supportActionBar!!.isShowing)
        // the activity and every fragment on screen are made anew, the view-all list on top
        val activity = controller.recreate().get()
        idle()
        val viewAll = top(activity) as ViewAllAudioListFragment
        // The recreated view-all screen keeps its segment's name as the toolbar title.
        assertEquals("Health Talk", viewAll.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        waitFor { list(viewAll.requireView(), R.id.rvSBCParent).adapter!!.itemCount == 9 }
        // The first programme card opens its page, which is then copied.
        rows(list(viewAll.requireView(), R.id.rvSBCParent))[0].performClick()
        idle()
        val page = top(activity) as MixItemFragment
        val copy = recreated(page)
        assertEquals(text(page.requireView(), R.id.tv_title), text(copy.requireView(), R.id.tv_title))
        // The copy loads the same episodes, in the same order, as the original.
        assertEquals(episodes(page).feedContentList.map { it.id }, episodes(copy).feedContentList.map { it.id })
        // an item with an empty content list leaves the page as it is
        copy.updateUI(MixContentModel().apply { meta = Meta(content = emptyList()) })
        // The title stays what it was before updateUI.
        assertEquals(text(page.requireView(), R.id.tv_title), text(copy.requireView(), R.id.tv_title))
        // Three backs remove the copy, the programme page and the view-all screen, leaving the
        // on-demand home.
        repeat(3) { activity.onBackPressed(); idle() }
        val segments = audioSegments(activity)
        // The home shows its four segments again, in a list still attached to the window.
        assertEquals(4, segments.adapter!!.itemCount)
        assertTrue(segments.isAttachedToWindow)
        // The video player is recreated right after setup, before its episodes are checked.
        val player = Robolectric.buildActivity(MixItemVideoActivity::class.java, openClinicTour(activity).first.intent).setup().recreate()
        val video = player.get()
        lateinit var episodes: RecyclerView
        // The first page of episodes has 5 rows.
        waitFor { list(video.findViewById(R.id.view_pager), R.id.rv_sbc_list).also { episodes = it }.adapter!!.itemCount == 5 }
        rows(episodes)[0].findViewById<View>(R.id.play_pause_button).performClick()
        list(video.findViewById(R.id.view_pager), R.id.rv_sbc_list)
        video.findViewById<View>(R.id.download_button).performClick()
        // After a play, the download button opens a sheet that offers Download.
        assertTrue(actions(video).any { it.text.startsWith("Download") })
    }

    @Test
    fun searchFiltersTheCatalogueAndNamesAQueryWithNoResults() {
        val activity = openOnDemand()
        val segments = audioSegments(activity)
        val search = home(activity).requireView().findViewById<TextView>(R.id.et_search_ondemand)
        // "hydration" narrows the catalogue to one segment with one matching programme.
        search.text = "hydration"
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { segments.adapter!!.itemCount == 1 }
        val cards = list(rows(segments)[0], R.id.child_recyclerview)
        assertEquals(listOf("Hydration"), rows(cards).map { text(it, R.id.tvShowName) })
        search.text = "zzz"
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The placeholder is looked up from the list's root view, since it sits outside the list.
        val page = segments.rootView
        // The placeholder names the query in quotes, and the list is hidden.
        waitFor { text(page, R.id.placeholder_message).endsWith("'zzz'") }
        assertEquals(View.GONE, segments.visibility)
    }

    @Test
    fun aFailedNextPageLeavesTheSegmentsShownAndLeavingTheCatalogueLeavesNoScrollListenerBehind() {
        val activity = openOnDemand()
        val audio = audioSegments(activity)
        // The video page's list is found through the video home and its list fragment.
        val video = list(home(activity).childFragmentManager.fragments.filterIsInstance<OnDemandVideoHomeFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<OnDemandVideoListFragment>().first().requireView(), R.id.feed_recycler_view)
        waitFor { video.adapter!!.itemCount > 0 }
        for (rv in listOf(audio, video)) {
            // what the list's view model gives for a request that failed
            val page = rv.findFragment<Fragment>()
            val model = ViewModelProvider(page)[OnDemandViewModel::class.java]
            (model.mixFeedMenuModel as MutableLiveData).value = null
            assertEquals(View.VISIBLE, rv.visibility)
        }
        // The number of scroll-changed listeners on the decor view before leaving the catalogue;
        // after leaving it and coming back it must be the same.
        val listeners = scrollListeners(activity)
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_reports
        idle()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_on_demand
        idle()
        audioSegments(activity)
        assertEquals(listeners, scrollListeners(activity))
    }

    private fun scrollListeners(activity: HomeActivity): Int {
        // The platform keeps these listeners in a private field, read here through reflection.
        val all = ViewTreeObserver::class.java.getDeclaredField("mOnScrollChangedListeners").apply { isAccessible = true }
            .get(activity.window.decorView.viewTreeObserver)
        // The field's size is read through reflection too, as its type is not public.
        return all.javaClass.getDeclaredMethod("size").apply { isAccessible = true }.invoke(all) as Int
    }

    /**
     * Resets the player singletons so the next test starts with a player of its own.
     */
    @After
    fun releasePlayer() = MixTestSupport.releasePlayer()

    @Test
    fun aProgrammePageDescribesItsSegmentAndPlayAllPlaysItsEpisodesAfterTheTenantsAdvert() {
        val activity = openOnDemand()
        val page = openProgramme(activity, "Health Talk", "Sleep and your heart")
        assertEquals("Sleep and your heart", text(page.requireView(), R.id.tv_title))
        // The programme page holds exactly one description tab.
        val about = page.childFragmentManager.fragments.filterIsInstance<ItemCategoryInformation>().single().requireView()
        assertEquals("Doctors talk about everyday health.", text(about, R.id.tv_description))
        assertEquals(View.VISIBLE, about.findViewById<View>(R.id.tv_description).visibility)
        val episodes = episodes(page)
        // The programme's episodes are m-101 then m-102.
        assertEquals(listOf("m-101", "m-102"), episodes.feedContentList.map { it.id })
        page.requireView().findViewById<View>(R.id.play_all).performClick()
        idle()
        val player = MixContentUtil.getPlaybackFragment(activity)
        assertEquals(listOf("m-101", "m-102"), player.playbackQueueList.map { it.id })
        assertEquals("c-101", player.podcastId)
        // The tab plays a pre-roll, so the advert plays before the episodes.
        assertTrue(player.mixTab.preRoll)
        assertEquals(RewindPlaybackState.StreamType.ADVERT, state.streamType)
        // After the advert the stream type changes to podcast, and playback must pass 500 ms to
        // show that the episode is playing.
        waitFor { state.streamType == RewindPlaybackState.StreamType.PODCAST && RewindMediaPlayerJ.getInstance().exoPlayer!!.currentPosition > 500 }
        assertEquals("Sleep and your heart", player.streamInfo)
    }

    @Test
    fun theDescriptionTabKeepsItsSegmentWhenTheSystemRecreatesIt() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The segment is passed only through getInstance, so recreation must restore it from the
        // fragment's state.
        val segment = MixFeedMenuModel.Segment(description = "Doctors talk about everyday health.")
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ItemCategoryInformation.getInstance(segment)).commitNow()
        host.recreate()
        val about = host.get().supportFragmentManager.fragments.filterIsInstance<ItemCategoryInformation>().single().requireView()
        assertEquals("Doctors talk about everyday health.", text(about, R.id.tv_description))
    }

    @Test
    fun aPremiumEpisodeAsksAGuestToSignInAndDoesNotPlayForAnUnpaidUser() {
        val activity = openOnDemand()
        val premium = episodes(openProgramme(activity, "EXCLUSIVES!", "Clinic Q&A"))
        // A guest tapping the premium episode is asked to sign in; the negative button turns the
        // prompt down.
        premium.getContentViewHolder(0).itemView.performClick()
        tapDialog(activity, R.id.dialog_negative_button)
        signIn(activity)
        premium.getContentViewHolder(0).itemView.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("CustomDialog"))
        // A signed-in reader without a subscription gets no prompt, and nothing plays.
        assertNull(MixContentUtil.getPlaybackFragment(activity).podcastId)
    }

    @Test
    fun downloadedEpisodesPlayFromTheirFilesWithTheNetworkOff() {
        val activity = openOnDemand()
        // Lets the downloads start without the mobile-data dialog.
        Settings(activity).setBoolean("settings_download_using_mobile_data", true)
        val page = openProgramme(activity, "Health Talk", "Sleep and your heart")
        val episodes = episodes(page)
        page.requireView().findViewById<View>(R.id.download_all).performClick()
        // Waits until each episode of the programme is downloaded.
        waitFor { episodes.feedContentList.all { MixDownloadUtil.isDownloaded(it) } }
        offline(activity)
        // on repeat, as the one-second file would otherwise end at once
        SharedPreferenceManager(activity).setBoolean("PLAYLIST_REPEAT", true)
        // Row 1 is m-102, whose decrypted file the stream must point to.
        episodes.getContentViewHolder(1).itemView.performClick()
        waitFor { state.streamState == RewindPlaybackState.State.PLAYING }
        assertTrue(state.isDownloaded)
        val stream = state.streams.single() as PodcastStreamItem
        // The single stream is a local one whose address is the decrypted file's path.
        assertEquals("Local", stream.type)
        assertEquals(OfflineContentDbCache.getInstance().getSingle("m-102")!!.decryptedPath, stream.hlsUrl)
    }

    @Test
    fun theOptionsSheetOffersShareDownloadAndPlaylistAndAPremiumDownloadAsksToSignIn() {
        val activity = openOnDemand()
        val episodes = episodes(openProgramme(activity, "Health Talk", "Sleep and your heart"))
        episodes.getContentViewHolder(0).itemView.findViewById<View>(R.id.options_button).performClick()
        val labels = actions(activity).map { it.text.toString() }
        // The labels go in the failure message; the Download label is matched by prefix, as it
        // carries more text.
        assertTrue(labels.toString(), labels.any { it.startsWith("Download (") } && "Share" in labels && "Add to playlist" in labels)
        // Back leaves the first programme so the premium one can be opened from the audio page.
        activity.onBackPressed()
        idle()
        val premium = episodes(openProgramme(activity, "EXCLUSIVES!", "Clinic Q&A"))
        premium.getContentViewHolder(0).itemView.findViewById<View>(R.id.options_button).performClick()
        idle()
        // For a guest, the options of a premium episode show the sign-in dialog.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("CustomDialog") != null)
    }

    /**
     * Read fresh each time, since releasePlayer clears the singleton between tests.
     */
    private val state get() = RewindPlaybackState.getInstance()

    /**
     * A null active network means offline for the app.
     */
    private fun offline(activity: HomeActivity) =
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)

    /** The player of the video programme "Clinic tour", with its first page of episodes. */
    private fun openClinicTour(activity: HomeActivity): Pair<MixItemVideoActivity, RecyclerView> {
        lateinit var segments: RecyclerView
        waitFor {
            val video = home(activity).childFragmentManager.fragments.filterIsInstance<OnDemandVideoHomeFragment>().first()
            // The video fragments are added asynchronously, so a missing one just means another
            // round.
            val page = video.childFragmentManager.fragments.filterIsInstance<OnDemandVideoListFragment>().firstOrNull() ?: return@waitFor false
            segments = list(page.requireView(), R.id.feed_recycler_view)
            (segments.adapter?.itemCount ?: 0) > 0
        }
        val clinic = rows(segments).first { text(it, R.id.parent_item_title) == "Clinic Visits" }
        rows(list(clinic, R.id.child_recyclerview)).first { text(it, R.id.tvShowName) == "Clinic tour" }.performClick()
        // The programme opens a separate activity; its intent is taken here and built into an
        // activity.
        val intent = shadowOf(activity).nextStartedActivity
        val video = Robolectric.buildActivity(MixItemVideoActivity::class.java, intent).setup().get()
        lateinit var episodes: RecyclerView
        // The player's first page of episodes holds 5 rows.
        waitFor { list(video.findViewById(R.id.view_pager), R.id.rv_sbc_list).also { episodes = it }.adapter!!.itemCount == 5 }
        return video to episodes
    }

    @Test
    fun aVideoProgrammePlaysFromItsEpisodeListWithEveryPageInThePlaylistOnce() {
        val (video, episodes) = openClinicTour(openOnDemand())
        // Scrolling to the end loads the second page, bringing the list to 7 episodes.
        episodes.scrollBy(0, 10000)
        waitFor { episodes.adapter!!.itemCount == 7 }
        rows(list(episodes, R.id.rv_sbc_list))[0].findViewById<View>(R.id.play_pause_button).performClick()
        idle()
        val player = video.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.exoplayer_view)
        assertEquals(View.VISIBLE, player.visibility)
        // Playing one episode queues all 7 episodes, one media item each, so no page is added
        // twice.
        assertEquals(7, player.player!!.mediaItemCount)
        assertFalse(video.isFinishing)
    }

    @Test
    fun aVideoEpisodeDownloadsFromThePlayerAndPlaysFromDownloadsOffline() {
        val activity = openOnDemand()
        Settings(activity).setBoolean("settings_download_using_mobile_data", true)
        val (video, episodes) = openClinicTour(activity)
        // The first episode is played so the download button acts on it.
        rows(episodes)[0].findViewById<View>(R.id.play_pause_button).performClick()
        list(video.findViewById(R.id.view_pager), R.id.rv_sbc_list)
        video.findViewById<View>(R.id.download_button).performClick()
        tapAction(video, "Download")
        // v-201 is the first episode; its download finishes before the network goes off.
        waitFor { MixDownloadUtil.isDownloaded(item("v-201")) }
        offline(activity)
        val videoHome = home(activity).childFragmentManager.fragments.filterIsInstance<OnDemandVideoHomeFragment>().first()
        // Tab 1 of the video home is its downloads list.
        videoHome.requireView().findViewById<TabLayout>(R.id.tl_home_download).getTabAt(1)!!.select()
        lateinit var downloads: RecyclerView
        waitFor {
            val page = videoHome.childFragmentManager.fragments.filterIsInstance<OnDemandVideoDownloadListFragment>().firstOrNull() ?: return@waitFor false
            downloads = list(page.requireView(), R.id.feed_recycler_view)
            // Exactly one download, the episode just fetched.
            downloads.adapter!!.itemCount == 1
        }
        rows(downloads).single().performClick()
        val file = File(OfflineContentDbCache.getInstance().getSingle("v-201")!!.decryptedPath)
        // The download opens from its decrypted file, with the network off.
        assertEquals(Uri.fromFile(file), shadowOf(activity).nextStartedActivity.data)
        assertTrue(file.exists())
    }
}
