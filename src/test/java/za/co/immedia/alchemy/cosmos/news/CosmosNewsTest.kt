/*
 * Drives the home screen's news features under Robolectric against a local server: the feed with
 * paging, refresh and search, article detail widgets, bookmarks, the text-size sheet, the
 * categories filter, locked and subscriber articles, and the news-videos page. Each test builds a
 * fresh HomeActivity through an ActivityController kept in fields, so rotate() can recreate it and
 * repoint `home`. The helpers poll rather than assume timing. list() idles the main looper and
 * sleeps until a RecyclerView under a given root has the expected row count, and row() scrolls a
 * position into view and returns its bound item view. Launched screens are checked through
 * started(), which takes the next recorded intent, so calls must follow the order in which
 * activities were started.
 */
package za.co.immedia.alchemy.cosmos.news

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import com.google.android.material.slider.Slider
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.adapter.widget.WidgetImageViewHolder
import za.co.immedia.alchemy.cosmos.ui.OovvuuPlayerActivity
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.CosmosUser
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.login.server
import za.co.immedia.helperkit.helper.AnalyticsHelper
import za.co.immedia.helperkit.utils.SharedPreferenceManager

@RunWith(RobolectricTestRunner::class)
class CosmosNewsTest {

    /**
     * Replaced by rotate() after a recreation, because every helper looks views up through this
     * reference and the old instance is gone.
     */
    private lateinit var home: HomeActivity
    /**
     * Kept so rotate() can recreate the same activity rather than build an unrelated one.
     */
    private lateinit var controller: ActivityController<HomeActivity>

    @Before
    fun start() {
        // Called before each test so the feed, articles and media the screens fetch come from the
        // local server.
        LocalServer.ensureStarted()
        // setup() runs create, start and resume, so the feed fragment is live before the tests
        // start polling its list.
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        home = controller.get()
    }

    @Test
    fun feedLoadsNewestFirstPagesOnScrollAndRefreshes() {
        // The first page has 5 rows, and row 0 is the newest article.
        val feed = list(R.id.feed_recycler_view, 5)
        assertEquals("Parliament passes the water bill", title(feed, 0))
        // The list fragment is a child of the fragment in the frame container; single() fails
        // unless exactly one is present. onRefresh is called directly instead of by a swipe.
        home.supportFragmentManager.findFragmentById(R.id.frame_container)!!.childFragmentManager.fragments
            .filterIsInstance<CosmosNewsListFragment>().single().onRefresh()
        // After the refresh the feed is back to its first 5 rows; `feed` is reused below, which
        // works only while the refresh keeps the same RecyclerView.
        list(R.id.feed_recycler_view, 5)
        // Scrolling to row 4 shows it is an advert row, a bare TextView holding the advertisement
        // string, and the scroll also brings in the next page.
        assertEquals(home.getString(R.string.advertisement), (row(feed, 4) as TextView).text)
        // The next page appends rows, giving 8 in total: the 5 first rows plus 3 more, one of
        // which is row 6.
        assertEquals("Comrades Marathon entries open", title(list(R.id.feed_recycler_view, 8), 6))
    }

    @Test
    fun searchBoxFiltersTheFeed() {
        // The feed screen starts with its search box shown.
        assertTrue(home.isShowingSearch())
        // The first page must be in before typing; search() then also waits out any page still
        // loading.
        list(R.id.feed_recycler_view, 5)
        search("water")
        // The query "water" leaves 3 matching rows, and row 1 is the second match in feed order.
        val feed = list(R.id.feed_recycler_view, 3)
        assertEquals("Budget vote on water infrastructure delayed", title(feed, 1))
    }

    @Test
    fun articleShowsHeaderAndWidgets() {
        openArticle(0)
        // This article has 9 widget rows, and row 3 holds the gallery pager.
        val widgets = list(R.id.rv_news_detail, 9)
        assertEquals("A long debate ends", text(R.id.tv_news_title2))
        assertEquals("Thandi Mokoena", text(R.id.tv_author_name))
        assertTrue(row(widgets, 3).findViewById<View>(R.id.vp_widget_gallery) != null)
        // Opening an article records an analytics event keyed by its article id, here 1001.
        assertTrue(AnalyticsHelper.getAnalyticsTracker().events.contains("blueshift_initial/1001"))
    }

    @Test
    fun bookmarkIsListedOfflineAndRemoved() {
        openArticle(1)
        // Article 1 has 3 widget rows; waiting for them means the options menu belongs to a loaded
        // article.
        list(R.id.rv_news_detail, 3)
        option(R.string.add_to_bookmark)
        // The drawer menu action switches to the bookmarks screen, which lists saved articles in
        // R.id.recycler_view.
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_bookmarks, 0)
        val bookmarks = list(R.id.recycler_view, 1)
        assertEquals("Rand firms against the dollar", title(bookmarks, 0))
        // Opening the bookmark shows its detail again, so the next option acts on that article.
        row(bookmarks, 0).performClick()
        idle()
        option(R.string.remove_from_bookmark)
        // Going back to the bookmarks list must reload it; the wait for 0 rows fails if the
        // removed article is still shown.
        home.onBackPressed()
        list(R.id.recycler_view, 0)
    }

    @Test
    fun appearanceIsKeptAcrossArticles() {
        openArticle(0)
        list(R.id.rv_news_detail, 9)
        option(R.string.article_appearance)
        // The appearance sheet is looked up by its tag; the cast fails if it was not shown.
        val sheet = home.supportFragmentManager.findFragmentByTag("ArticleAppearanceBottomSheet") as DialogFragment
        // Setting the Slider value fires its change listener, which stores the size, as the next
        // assertion checks.
        sheet.requireView().findViewById<Slider>(R.id.sl_text_size).value = 20f
        assertEquals(20f, SharedPreferenceManager(home).getFloat("article_text_size"))
        sheet.dismiss()
        // Back leaves the article, so the next openArticle taps a feed row again.
        home.onBackPressed()
        openArticle(1)
        list(R.id.rv_news_detail, 3)
        val title = detail().findViewById<TextView>(R.id.tv_news_title)
        // A different article uses the stored size: a slider value of 20 gives a title of 24 sp,
        // and textSize is in pixels, hence the scaledDensity factor.
        assertEquals(24f * home.resources.displayMetrics.scaledDensity, title.textSize)
    }

    @Test
    fun articleAndItsAppearanceSheetOutliveARotation() {
        openArticle(0)
        list(R.id.rv_news_detail, 9)
        option(R.string.article_appearance)
        // The sheet was open when the activity was recreated; the helpers below look for it in the
        // new activity's fragment manager.
        rotate()
        // The root lambda limits the search to the newest detail fragment's view, since the
        // recreated screen may hold more than one RecyclerView with this id.
        list(R.id.rv_news_detail, 9) { detail() }
        val sheet = home.supportFragmentManager.findFragmentByTag("ArticleAppearanceBottomSheet") as DialogFragment
        sheet.requireView().findViewById<Slider>(R.id.sl_text_size).value = 20f
        // The restored sheet still resizes the restored article's title: the slider value 20 again
        // gives 24 sp.
        assertEquals(24f * home.resources.displayMetrics.scaledDensity, detail().findViewById<TextView>(R.id.tv_news_title).textSize)
    }

    @Test
    fun widgetRowsBoundAgainKeepOneDividerAndTheirInfoIcon() {
        openArticle(0)
        val widgets = list(R.id.rv_news_detail, 9)
        // Scrolling row 6 into view first, so the link bar's holder exists before it is fetched.
        row(widgets, 6)
        val linkBar = widgets.findViewHolderForAdapterPosition(6)!!
        // Binding the same holder a second time must leave the nested link list with only the one
        // divider decoration it already had.
        widgets.adapter!!.bindViewHolder(linkBar, 6)
        assertEquals(1, (linkBar.itemView as RecyclerView).itemDecorationCount)
        row(widgets, 0)
        val image = widgets.findViewHolderForAdapterPosition(0) as WidgetImageViewHolder
        // Binding the holder directly with a bare image widget and then again through the adapter
        // must leave its description icon visible.
        image.bind(NewsDetailResponse.Widget("image")) {}
        widgets.adapter!!.bindViewHolder(image, 0)
        assertEquals(View.VISIBLE, image.binding.ivDescription.visibility)
    }

    @Test
    fun filterBySubsectionFromTheCategoriesSheet() {
        // The first page must be in, and then the looper idled, before the filter is used.
        list(R.id.feed_recycler_view, 5)
        idle()
        // Gives the categories sheet's view, or null while it is not shown; the same lambda later
        // serves as the root for list().
        val sheet = { (home.supportFragmentManager.findFragmentByTag("NewsCategoriesBottomSheet") as DialogFragment?)?.view }
        // The filter opens the sheet only once the sections have come in.
        repeat(200) { if (sheet() == null) { home.getFilter().performClick(); idle(); Thread.sleep(20) } }
        // Expanding section row 1 adds its 2 subsections, growing the list from 4 rows to 6, and
        // row 3 is then the "Economy" subsection.
        row(list(R.id.rv_categories, 4, sheet), 1).findViewById<View>(R.id.iv_drop_down_arrow).performClick()
        (row(list(R.id.rv_categories, 6, sheet), 3) as TextView).apply { assertEquals("Economy", text) }.performClick()
        // Choosing the subsection leaves 2 feed rows and shows its name in the search chip.
        val feed = list(R.id.feed_recycler_view, 2)
        assertEquals("Inflation slows for a third month", title(feed, 0))
        assertEquals("Economy", home.findViewById<TextView>(R.id.chip_search_text).text)
    }

    @Test
    fun articleImagesGalleryVideoLinkRelatedAndShare() {
        openArticle(0)
        val widgets = list(R.id.rv_news_detail, 9)
        // Tapping the thumbnail starts the image viewer with the image address in the "ImageUrl"
        // extra.
        detail().findViewById<View>(R.id.iv_news_thumb).performClick()
        assertEquals("https://127.0.0.1:8089/media/parliament.jpg", started().getStringExtra("ImageUrl"))
        // The pager's first child is its inner RecyclerView; tapping its first image passes all 3
        // gallery images in "ImageList".
        row(widgets, 3).findViewById<ViewPager2>(R.id.vp_widget_gallery).getChildAt(0).let { row(it as RecyclerView, 0) }.performClick()
        assertEquals(3, (started().getSerializableExtra("ImageList") as List<*>).size)
        // Row 5 is the video widget, which starts playback with the video address in "video_url".
        row(widgets, 5).performClick()
        assertEquals("https://www.youtube.com/watch?v=M7lc1UVf-VE", started().getStringExtra("video_url"))
        // Row 6 is itself a RecyclerView of links, and its first link opens by intent data.
        row(row(widgets, 6) as RecyclerView, 0).performClick()
        assertEquals("http://127.0.0.1:8089/news/politics/water-bill-text", started().dataString)
        // Sharing goes through a chooser, so the text is read from the intent wrapped in
        // EXTRA_INTENT; it ends with the article's web link.
        option(R.string.share_article)
        assertTrue(started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("http://127.0.0.1:8089/news/politics/parliament-passes-water-bill"))
        // Row 8 holds related articles; tapping the first pushes a second detail fragment for that
        // article.
        row(row(widgets, 8).findViewById(R.id.rv_articles), 0).performClick()
        // detail() picks the last detail fragment, so it reads the article just opened and not the
        // one beneath it.
        list(R.id.rv_news_detail, 3) { detail() }
        assertEquals("Rand firms against the dollar", detail().findViewById<TextView>(R.id.tv_news_title).text)
    }

    @Test
    fun lockedArticleLeadsAGuestOrAMadeUpTokenToSignIn() {
        // A user whose token the server never issued, with empty remaining fields.
        AppHelper.getInstance().setCosmosUser(home, CosmosUser("", "", "made-up-token"))
        // Article 2 is locked, and its widget row 1 carries the sign-in button.
        openArticle(2)
        row(list(R.id.rv_news_detail, 3), 1).findViewById<View>(R.id.bt_sign_in).performClick()
        assertEquals("za.co.immedia.alchemy.ui.login.LoginActivity", started().component!!.className)
    }

    @Test
    fun subscriberArticleSendsASignedInReaderToTheWebsite() {
        // A real token is asked for from the local server's auth endpoint, so the reader counts as
        // signed in.
        val token = JsonParser.parseString(server("/cosmos/auth/token", """{"username":"thandi.mokoena@example.com","password":"thandi2024"}"""))
        AppHelper.getInstance().setCosmosUser(home, CosmosUser("", "", token.asJsonObject["token"].asString))
        // Scrolling to row 4 brings in the next page, so the feed has the 8 rows that the next
        // line waits for.
        row(list(R.id.feed_recycler_view, 5), 4)
        // Row 5 is an article for subscribers.
        row(list(R.id.feed_recycler_view, 8), 5).performClick()
        idle()
        // A signed-in reader sees the website button, which opens the tenant's news base address.
        row(list(R.id.rv_news_detail, 3), 1).findViewById<View>(R.id.bt_go_website).performClick()
        assertEquals(home.getString(R.string.tenant_news_base_url), started().dataString)
    }

    @Test
    fun newsVideosPageSearchAndPlay() {
        // The news-videos page reuses the feed's list id.
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_news_videos, 0)
        val videos = list(R.id.feed_recycler_view, 3)
        // Scrolling to the last row asks for the next page, which comes back empty.
        row(videos, 2)
        waitForPage() // the empty one past the end
        // An empty next page must not hide the rows already shown.
        assertEquals(View.VISIBLE, videos.visibility)
        // Row 0 plays in the YouTube playback activity.
        row(videos, 0).findViewById<View>(R.id.fl_image).performClick()
        assertEquals(YouTubeVideoPlaybackActivity::class.java.name, started().component!!.className)
        row(videos, 1).findViewById<View>(R.id.fl_image).performClick()
        // Row 1 starts the other player, carrying its article id 1004.
        val oovvuu = started()
        assertEquals("1004", oovvuu.getStringExtra("news_id"))
        // The player is built from the captured intent; its web view loads a widget address made
        // from the article id and the widget id.
        val player = Robolectric.buildActivity(OovvuuPlayerActivity::class.java, oovvuu).setup().get()
        assertEquals("http://127.0.0.1:8089/cosmos/articles/1004/widgets/w-4001", shadowOf(player.binding.wvRender).lastLoadedUrl)
        search("markets")
        // The search also works on this page: "markets" leaves a single row.
        assertEquals("Markets wrap", title(list(R.id.feed_recycler_view, 1), 0))
    }

    @Test
    fun anArticleFromNewsVideosIsTrackedAndSharedByName() {
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_news_videos, 0)
        // Tapping a video's description, not its image, opens its article.
        row(list(R.id.feed_recycler_view, 3), 1).findViewById<View>(R.id.ll_video_desc_content).performClick()
        list(R.id.rv_news_detail, 3) { detail() }
        // The article is tracked under its own id, 1004, even when opened from the videos page.
        assertTrue(AnalyticsHelper.getAnalyticsTracker().events.contains("blueshift_initial/1004"))
        option(R.string.share_article)
        assertTrue(started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .endsWith("http://127.0.0.1:8089/news/sport/bafana-squad"))
    }

    /**
     * Polls up to 200 times, about 4 seconds of sleep, until the loading indicator is gone or not
     * visible; it returns without failing if a page is still loading.
     */
    private fun waitForPage() {
        for (attempt in 1..200) {
            idle()
            if (home.findViewById<View>(R.id.loading_indicator)?.visibility != View.VISIBLE) break
            Thread.sleep(20)
        }
    }

    /** The lists drop a search typed while a page is loading, so the search waits for that page. */
    private fun search(query: String) {
        waitForPage()
        // The text alone does not search; the search runs on the IME search action.
        home.binding.etSearch.setText(query)
        home.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun rotate() {
        // recreate() destroys the activity and builds a new instance, which the next line picks
        // up.
        controller.recreate()
        home = controller.get()
        idle()
    }

    /**
     * The last detail fragment is the one on top; requireView() throws if its view has not been
     * created yet.
     */
    private fun detail(): View = home.supportFragmentManager.fragments.last { it is CosmosNewsDetailFragment }.requireView()

    /**
     * Each call takes the next recorded intent and removes it, so it must be called once for each
     * activity started; a null result fails here.
     */
    private fun started(): Intent = shadowOf(home).nextStartedActivity

    private fun openArticle(position: Int) {
        // Taps the feed row at that position on the first page of 5 and lets the detail open.
        row(list(R.id.feed_recycler_view, 5), position).performClick()
        idle()
    }

    private fun option(label: Int) {
        // Tapping the options icon opens the actions sheet.
        home.findViewById<View>(R.id.iv_options).performClick()
        idle()
        // Takes the newest sheet with this tag, since a sheet closed earlier may still be in the
        // manager.
        val sheet = home.supportFragmentManager.fragments.last { it.tag == "ActionsBottomSheetDialog" } as DialogFragment
        val rows = sheet.requireView() as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == home.getString(label) }.performClick()
        idle()
    }

    /**
     * Polls up to 200 times, sleeping 20 ms each round, until the list found under root has
     * exactly count items; a root that is null keeps it waiting. A list of the right size is idled
     * once more before being returned so that its rows are bound.
     */
    private fun list(id: Int, count: Int, root: () -> View? = { home.window.decorView }): RecyclerView {
        repeat(200) {
            idle()
            val list = root()?.findViewById<RecyclerView>(id)
            if (list?.adapter?.itemCount == count) return list.also { idle() }
            Thread.sleep(20)
        }
        // Fails with the expected count if the list never reached it.
        fail("list never had $count rows")
        // Only reached in form: fail throws, and this line gives the function its return type.
        throw AssertionError()
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling and then idling lays the list out, so the holder at that position is bound; !!
        // throws if it still is not.
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun title(list: RecyclerView, position: Int): CharSequence = row(list, position).findViewById<TextView>(R.id.tv_news_title).text

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    /**
     * Runs the main-looper tasks that fall due within the next 50 ms, so delayed posts such as
     * debounces also run.
     */
    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
}
