package za.co.immedia.alchemy.cosmos.news

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.helperkit.helper.AnalyticsHelper
import za.co.immedia.helperkit.utils.SharedPreferenceManager

@RunWith(RobolectricTestRunner::class)
class CosmosNewsTest {

    private lateinit var home: HomeActivity

    @Before
    fun start() {
        LocalServer.ensureStarted()
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    @Test
    fun feedLoadsNewestFirstPagesOnScrollAndRefreshes() {
        val feed = list(R.id.feed_recycler_view, 5)
        assertEquals("Parliament passes the water bill", title(feed, 0))
        assertEquals(home.getString(R.string.advertisement), (row(feed, 4) as TextView).text)
        feed.scrollToPosition(4)
        list(R.id.feed_recycler_view, 8)
        (home.supportFragmentManager.findFragmentById(R.id.frame_container) as CosmosNewsListFragment).onRefresh()
        list(R.id.feed_recycler_view, 5)
    }

    @Test
    fun searchBoxFiltersTheFeed() {
        assertTrue(home.isShowingSearch())
        list(R.id.feed_recycler_view, 5)
        home.binding.etSearch.setText("water")
        home.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val feed = list(R.id.feed_recycler_view, 3)
        assertEquals("Budget vote on water infrastructure delayed", title(feed, 1))
    }

    @Test
    fun articleShowsHeaderAndWidgets() {
        openArticle(0)
        val widgets = list(R.id.rv_news_detail, 9)
        assertEquals("A long debate ends", text(R.id.tv_news_title2))
        assertEquals("Thandi Mokoena", text(R.id.tv_author_name))
        assertTrue(row(widgets, 3).findViewById<View>(R.id.vp_widget_gallery) != null)
        assertTrue(AnalyticsHelper.getAnalyticsTracker().events.contains("blueshift_initial/1001"))
    }

    @Test
    fun bookmarkIsListedOfflineAndRemoved() {
        openArticle(1)
        list(R.id.rv_news_detail, 3)
        option(R.string.add_to_bookmark)
        home.binding.navigationView.menu.performIdentifierAction(R.id.navigation_bookmarks, 0)
        val bookmarks = list(R.id.recycler_view, 1)
        assertEquals("Rand firms against the dollar", title(bookmarks, 0))
        row(bookmarks, 0).performClick()
        idle()
        option(R.string.remove_from_bookmark)
        home.onBackPressed()
        list(R.id.recycler_view, 0)
    }

    @Test
    fun appearanceIsKeptAcrossArticles() {
        openArticle(0)
        list(R.id.rv_news_detail, 9)
        option(R.string.article_appearance)
        val sheet = home.supportFragmentManager.findFragmentByTag("ArticleAppearanceBottomSheet") as DialogFragment
        sheet.requireView().findViewById<Slider>(R.id.sl_text_size).value = 20f
        assertEquals(20f, SharedPreferenceManager(home).getFloat("article_text_size"))
        sheet.dismiss()
        home.onBackPressed()
        openArticle(1)
        list(R.id.rv_news_detail, 3)
        val title = home.supportFragmentManager.fragments.last { it is CosmosNewsDetailFragment }.requireView()
            .findViewById<TextView>(R.id.tv_news_title)
        assertEquals(24f * home.resources.displayMetrics.scaledDensity, title.textSize)
    }

    private fun openArticle(position: Int) {
        row(list(R.id.feed_recycler_view, 5), position).performClick()
        idle()
    }

    private fun option(label: Int) {
        home.findViewById<View>(R.id.iv_options).performClick()
        idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("ActionsBottomSheetDialog") as DialogFragment
        val rows = sheet.requireView() as ViewGroup
        (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == home.getString(label) }.performClick()
        idle()
    }

    private fun list(id: Int, count: Int): RecyclerView {
        repeat(200) {
            idle()
            val list = home.findViewById<RecyclerView>(id)
            if (list?.adapter?.itemCount == count) return list.also { idle() }
            Thread.sleep(20)
        }
        fail("list never had $count rows")
        throw AssertionError()
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun title(list: RecyclerView, position: Int): CharSequence = row(list, position).findViewById<TextView>(R.id.tv_news_title).text

    private fun text(id: Int) = home.findViewById<TextView>(id).text.toString()

    private fun idle() = ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
}
