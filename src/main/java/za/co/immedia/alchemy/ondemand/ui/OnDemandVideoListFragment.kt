/*
 * Shows a paged list of video segments for one mix feed tab, reloading from the first page on
 * pull-to-refresh or a search text change and appending the next page when the scroll view reaches
 * its bottom. Each request goes through OnDemandViewModel.getMixFeedMenu, and every result comes
 * back through onGetSBCVideoData, which fills itemList, advances nextPage and toggles the list or
 * empty view. The loading flag, nextPage and totalVideoItems are shared between the scroll
 * listener, getVideoList and the result handler. itemList is the same instance the adapter
 * renders, so every change to it is followed by a notify call.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandAudioVideoListBinding
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoParentItemAdapter
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.components.TapRefreshView
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.alchemy.utils.visible

/**
 * Lists the video segments of a mix feed tab
 */
class OnDemandVideoListFragment : BaseFragment(), TapRefreshView.OnRefreshListener {

    /**
     * Assigned in onCreateView and read by every other method.
     */
    private lateinit var binding: FragmentOnDemandAudioVideoListBinding

    /**
     * True from a request until its result arrives, so the scroll listener cannot start
     * overlapping page requests.
     */
    private var loading = false
    private lateinit var mixTab: MixedTabSettings
    /**
     * Page index sent with the next request: getVideoList resets it to 0, and it goes up by one
     * only after a non-empty page.
     */
    private var nextPage = 0
    private lateinit var onDemandViewModel: OnDemandViewModel
    private lateinit var parentItemAdapter: OnDemandVideoParentItemAdapter
    /**
     * Total count reported by the latest non-empty page; the scroll listener compares it with the
     * adapter's item count to decide whether more pages exist.
     */
    private var totalVideoItems = 0
    /**
     * Sent as the search query and forwarded to the activities opened from the list; an empty
     * value means no search.
     */
    private var searchedQuery = ""
    /**
     * Handed to the adapter by reference, so changes here only show after a notify call.
     */
    private val itemList = ArrayList<MixFeedMenuModel.Segment>()
    private lateinit var scrollListener: ViewTreeObserver.OnScrollChangedListener

    companion object {
        // Create this fragment through this method, since mixTab is lateinit and is read only
        // from the arguments set here.
        fun newInstance(settings: MixedTabSettings): OnDemandVideoListFragment {
            val instance = OnDemandVideoListFragment()
            instance.arguments = Bundle().apply { putSerializable("mix_tab", settings) }
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mixTab = requireArguments().getSerializable("mix_tab") as MixedTabSettings
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentOnDemandAudioVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays disabled until the first result arrives, where onGetSBCVideoData enables it again.
        binding.refreshView.isEnabled = false
        binding.refreshView.setOnRefreshListener(this)
        // This order matters: getVideoList calls parentItemAdapter, which setupRecyclerView must
        // create first.
        init()
        setupRecyclerView()
        getVideoList()
    }

    private fun init() {
        // Lifts the loading indicator above the playback bar when it is showing; the cast requires
        // the host activity to be a HomeActivity.
        val params = binding.loadingIndicator.layoutParams as ConstraintLayout.LayoutParams
        if ((baseActivity as HomeActivity).isShowingPlaybackBar) {
            params.bottomMargin = DisplayUtil.dpToPx(
                baseActivity,
                R.dimen.playback_bar_height
            )
        } else {
            params.bottomMargin = 0
        }
        onDemandViewModel = ViewModelProvider(this).get(OnDemandViewModel::class.java)
        onDemandViewModel.getMixFeedMenuModel().observeNew(viewLifecycleOwner) { result ->
            onGetSBCVideoData(result)
        }
        // Scoped to the activity, so the search text is shared with the host and any other
        // fragment that uses this view model.
        val sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)

        sharedViewModel.searchText.observe(
            viewLifecycleOwner
        ) { query ->

            if (query.isNotEmpty()) {
                // Reloads only on a real change, so a repeated "jazz" does not refetch.
                if (searchedQuery != query) {
                    searchedQuery = query
                    getVideoList()
                }
            } else {
                // Clearing the search reloads the unfiltered list once; an empty query when no
                // search was active does nothing.
                if (searchedQuery.isNotEmpty()) {
                    searchedQuery = query
                    getVideoList()
                }
            }


        }
    }

    private fun getVideoList() {
        binding.refreshView.isEnabled = false
        binding.refreshView.isRefreshing = true
        // The size is taken before clear() so the adapter is told how many rows went away.
        val removed = itemList.size
        itemList.clear()
        parentItemAdapter.notifyItemRangeRemoved(0, removed)
        // Paging restarts, so this request asks for page 0 and the first result replaces rather
        // than extends the list.
        nextPage = 0
        totalVideoItems = 0

        loading = true
        setFetchingContent()

        onDemandViewModel.getMixFeedMenu(mixTab.feed, searchedQuery, nextPage)
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        gone(binding.feedRecyclerView)
        visible(binding.emptyContainer)
    }

    private fun setupRecyclerView() {
        // The first lambda handles a tap on a child video inside a parent row; the trailing lambda
        // handles the parent's view-all action.
        parentItemAdapter = OnDemandVideoParentItemAdapter(itemList,
            { data, parentItem ->
                val item = MixContentModel()

                item.id = data.id
                item.publishedAt = ""
                item.premium = false
                item.featured = false
                item.sponsored = false
                item.contentType = "Video"

                val contentImages = Image()
                contentImages.original = data.image
                contentImages.thumbnail = data.thumbImage

                val contents = Content()
                contents.id = data.id
                contents.title = data.title
                contents.author = ""
                contents.length = 0
                contents.image = contentImages

                val contentList = ArrayList<Content>()
                contentList.add(contents)

                val meta = Meta()
                meta.content = contentList
                meta.description = data.description

                item.meta = meta
                // The player activity receives the tapped child, its parent, the current search
                // text and the tab's feed.
                val intent = Intent(requireContext(), MixItemVideoActivity::class.java)
                    .putExtra("child", data)
                    .putExtra("search", searchedQuery)
                    .putExtra("parent", parentItem)
                startActivity(intent.putExtra("feed", mixTab.feed))
            }
        ) { data ->
            val intent = Intent(requireContext(), ViewAllVideoListActivity::class.java)
                .putExtra("categoryId", data.id)
                .putExtra("title", data.title)
                .putExtra("search", searchedQuery)
            startActivity(intent.putExtra("feed", mixTab.feed))
        }

        binding.feedRecyclerView.setAdapter(parentItemAdapter)
        binding.feedRecyclerView.setLayoutManager(
            LinearLayoutManager(
                requireContext()
            )
        )
        // Load the next page once the scroll view reaches its bottom. The listener joins
        // the window's observer, so onDestroyView removes it from there.
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            // diff is the gap between the last child's bottom and the visible bottom; for example,
            // a bottom of 2400 with height 800 and scrollY 1600 gives 0, which means the scroll
            // view is at its end.
            val view =
                binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
            val diff: Int = view.bottom - (binding.scrollView.height + binding.scrollView
                .scrollY)
            if (diff == 0 && !loading) {
                // More pages are requested only while the reported total exceeds what is shown;
                // for example, a total of 25 with 20 items loads nextPage, while 25 of 25 stops.
                if (totalVideoItems > parentItemAdapter.itemCount) {
                    loading = true
                    binding.loadingIndicator.show()
                    // nextPage only rises on a non-empty result, so a failed page is requested
                    // again the next time the bottom is reached.
                    onDemandViewModel.getMixFeedMenu(mixTab.feed, searchedQuery, nextPage)
                }
            }
        }
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    private fun onGetSBCVideoData(result: MixFeedMenuModel?) {

        // Cleared for every outcome, including null, so later scrolls can request again.
        loading = false

        binding.loadingIndicator.hide()
        binding.refreshView.isEnabled = true
        binding.refreshView.isRefreshing = false

        // A failed or empty later page leaves the pages already shown in place.
        if (result == null) {
            if (itemList.isEmpty()) setNoResultsFound()
            return
        }
        if (result.segments.isNotEmpty()) {
            setNoErrorMessage()
            // The total is refreshed from each page, so a changed count on the server moves the
            // stopping point.
            totalVideoItems = result.totalCount
            itemList.addAll(result.segments)
            // A whole-set refresh is used here, although only appended rows are new.
            parentItemAdapter.notifyDataSetChanged()
            nextPage++
        } else if (itemList.isEmpty()) {
            setNoResultsFound()
        }
    }

    /**
     * Show no results found view of no search data
     */
    private fun setNoResultsFound() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.feedRecyclerView.visibility = View.GONE
        binding.emptyView.setNoResultsFound()
        // With an active search, the message names the query, for example "... 'jazz'".
        if (searchedQuery != "") {
            binding.emptyView.setMessage(
                getString(R.string.no_search_results_found_body) + " '" + searchedQuery + "'"
            )
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body))
        }
    }

    /**
     * Show the list and hide the empty view as data was found
     */
    private fun setNoErrorMessage() {
        visible(binding.feedRecyclerView)
        gone(binding.emptyContainer)
    }

    /**
     * A pull-to-refresh starts again from page 0 and keeps the current query.
     */
    override fun onRefresh() {
        getVideoList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view has left the window by now, so its own observer is no longer the window's.
        requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }
}
