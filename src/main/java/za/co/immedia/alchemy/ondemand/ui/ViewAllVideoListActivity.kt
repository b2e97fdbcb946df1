/*
 * Shows a category's child segments as a three-column grid that loads in pages, optionally
 * filtered by a search query, and opens a video screen for the tapped item. onCreate reads the
 * intent extras, wires the view model and search chip in init, builds the grid, then asks for the
 * first page. Each request passes categoryId, nextPage and searchedQuery to getMixFeedCatMenu, and
 * every response arrives in onGetSBCVideoData, which appends items and advances nextPage. The
 * loading flag is set before each request and cleared on each response, so the scroll listener
 * cannot start overlapping requests.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.FragmentOnDemandListBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.ondemand.adapter.VideoChildViewAllAdapter
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.visible

class ViewAllVideoListActivity : BaseActivity() {

    private lateinit var binding: FragmentOnDemandListBinding
    private lateinit var videoChildViewAllAdapter: VideoChildViewAllAdapter
    private lateinit var onDemandViewModel: OnDemandViewModel
    /**
     * Set only when a non-empty response arrives; item clicks read it, so taps depend on items
     * having been loaded first.
     */
    private lateinit var parent: MixFeedMenuModel.Segment

    private var loading = false
    /**
     * The totalCount from the last non-empty response; it is the upper bound for scroll-triggered
     * paging.
     */
    private var totalVideoItems = 0
    /**
     * Zero-based page sent with each request. It only advances after a non-empty response, so an
     * empty or null page is asked for again on the next request.
     */
    private var nextPage = 0
    private var categoryId = ""
    private var title = ""
    private var searchedQuery = ""
    private var feedId = ""

    companion object {
        fun getInstance() = ViewAllVideoListActivity()
    }

    /**
     * Backs the adapter: pages are appended here, and only closing the search chip clears it.
     */
    private val childrenList: ArrayList<MixFeedMenuModel.Segment.ChildSegment> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! makes a missing extra throw on launch; an empty "search" value means no filter.
        categoryId = intent.getStringExtra("categoryId")!!
        feedId = intent.getStringExtra("feed")!!
        title = intent.getStringExtra("title")!!
        searchedQuery = intent.getStringExtra("search")!!
        binding = FragmentOnDemandListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // getVideoList must run after init, because init creates the view model it calls.
        init()
        setupRecyclerView()
        getVideoList()
    }

    private fun init() {
        onDemandViewModel = ViewModelProvider(this).get(OnDemandViewModel::class.java)
        // Null responses also reach the handler, which shows the no-results state for them.
        onDemandViewModel.getMixFeedMenuModel().observeNew(this) { onGetSBCVideoData(it) }
        if (searchedQuery.isNotEmpty()) {
            binding.chipSearchText.visible()
            binding.chipSearchText.text = searchedQuery
        } else binding.chipSearchText.gone()
        // Closing the chip drops the filter and reloads from page 0.
        binding.chipSearchText.setOnCloseIconClickListener {
            it.gone()
            childrenList.clear()
            videoChildViewAllAdapter.notifyDataSetChanged()
            // totalVideoItems is not reset here; the next response replaces it.
            nextPage = 0
            searchedQuery = ""
            getVideoList()
        }
    }

    private fun getVideoList() {
        loading = true
        setFetchingContent()
        onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyContainer.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        videoChildViewAllAdapter = VideoChildViewAllAdapter(childrenList) {
            val model = MixContentModel()
            model.id = it.id
            model.publishedAt = ""
            model.premium = false
            model.featured = false
            model.sponsored = false
            model.contentType = "Video"
            val image = Image()
            image.original = it.image
            image.thumbnail = it.thumbImage
            val contentSample = Content()
            contentSample.id = it.id
            contentSample.title = it.title
            contentSample.author = ""
            contentSample.length = 0
            contentSample.image = image
            val contentList = arrayListOf<Content>()
            contentList.add(contentSample)
            val meta = Meta()
            meta.content = contentList
            meta.description = it.description
            model.meta = meta
            // Passes the tapped child, the first segment of the latest response as parent, the
            // current query and the feed id.
            startActivity(Intent(this@ViewAllVideoListActivity, MixItemVideoActivity::class.java)
                .putExtra("child", it).putExtra("parent", parent).putExtra("search", searchedQuery).putExtra("feed", feedId))
        }
        binding.rvSbcList.adapter = videoChildViewAllAdapter
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvSbcList.layoutManager = layoutManager
        binding.rvSbcList.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // The listener's page argument is ignored; nextPage is used instead. Example: with
                // totalVideoItems 50 and 36 items shown, the next page is requested; at 50 shown,
                // nothing more is requested.
                if (!loading && totalVideoItems > totalItemsCount) {
                    loading = true
                    onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
                }
            }
        })
    }

    private fun onGetSBCVideoData(result: MixFeedMenuModel?) {
        loading = false
        // loading is already false, so further scrolling can send the request again after a null
        // or empty result.
        if (result == null) {
            setNoResultsFound()
        } else if (result.segments.isNotEmpty()) {
            totalVideoItems = result.totalCount
            // Only the first segment is read; parent is overwritten on every page.
            parent = result.segments[0]
            childrenList.addAll(result.segments[0].childSegments)
            videoChildViewAllAdapter.notifyDataSetChanged()
            setNoErrorMessage()
            // After the first page this becomes 1.
            nextPage++
        } else setNoResultsFound()
    }

    private fun setNoResultsFound() {
        // Only sets the empty view's state; emptyContainer keeps whatever visibility it already
        // had.
        binding.emptyView.setNoResultsFound()
    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.visibility = View.GONE
        binding.rvSbcList.visibility = View.VISIBLE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow enabled in onCreate acts like the back button.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The component is not used here.
     */
    override fun setupComponent(appComponent: AlchemyComponent) = Unit
}
