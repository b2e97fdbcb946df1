/*
 * Shows a paged list of audio segments for one mixed tab, fetched through OnDemandViewModel and
 * filtered by search text shared across the activity. getAudioList clears the list and asks for
 * page 0, while a scroll listener asks for later pages when the scroll view reaches its bottom.
 * Both paths call getMixFeedMenu, and the result comes back through the observer in
 * onNewAudioData, which appends segments and advances nextPage. The loading flag, nextPage,
 * totalAudioItems and itemList are the state these paths share, and itemList is the same list the
 * adapter displays. Taps on an item, or on a segment's view-all control, open other fragments on
 * top of this one.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandAudioVideoListBinding
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.adapter.OnDemandAudioParentItemAdapter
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
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.ui.DisplayUtil

/**
 * Implements TapRefreshView.OnRefreshListener so that a pull on refreshView calls onRefresh, which
 * reloads from the first page.
 */
class OnDemandAudioListFragment : BaseFragment(),
    TapRefreshView.OnRefreshListener {

    /**
     * Total count from the last non-empty response; paging continues only while it exceeds the
     * adapter's item count.
     */
    private var totalAudioItems: Int = 0
    /**
     * Set when a request is sent and cleared in onNewAudioData; both the reset path and the scroll
     * path check it before sending.
     */
    private var loading: Boolean = false
    private lateinit var binding: FragmentOnDemandAudioVideoListBinding
    private var mixTab: MixedTabSettings? = null
    private lateinit var parentItemAdapter: OnDemandAudioParentItemAdapter
    /**
     * Handed to the adapter by reference, so changes made here change what the list shows once the
     * adapter is notified.
     */
    private val itemList = ArrayList<MixFeedMenuModel.Segment>()
    private lateinit var onDemandViewModel: OnDemandViewModel
    /**
     * Index of the page the next request asks for: 0 after a reset, and one higher after each
     * non-empty response.
     */
    private var nextPage = 0
    /**
     * Empty means no filter; the query is sent with every request and appears in the no-results
     * message.
     */
    private var searchedQuery: String = ""
    private lateinit var scrollListener: ViewTreeObserver.OnScrollChangedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read under the same key that getInstance writes; without it mixTab stays null and
        // getAudioList fetches nothing.
        mixTab = arguments?.getSerializable("mix_tab") as MixedTabSettings?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentOnDemandAudioVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh stays off until the first response arrives, when onNewAudioData turns it
        // on.
        binding.refreshView.isEnabled = false
        binding.refreshView.setOnRefreshListener(this)
        // The order matters: getAudioList uses parentItemAdapter, which only setupRecyclerView
        // assigns, so calling it earlier would throw on the uninitialized lateinit.
        init()
        setupRecyclerView()
        getAudioList()
    }

    private fun init() {
        (binding.loadingIndicator.layoutParams as ConstraintLayout.LayoutParams).also {
            // The cast assumes the host is HomeActivity; while a playback bar is showing, the
            // spinner is raised by the bar's height so the bar does not cover it.
            if ((baseActivity as HomeActivity).isShowingPlaybackBar) {
                it.bottomMargin =
                    DisplayUtil.dpToPx(baseActivity, R.dimen.playback_bar_height)
            } else {
                it.bottomMargin = 0
            }
        }

        onDemandViewModel = ViewModelProvider(this)[OnDemandViewModel::class.java]
        onDemandViewModel.mixFeedMenuModel.observeNew(viewLifecycleOwner) {
            onNewAudioData(it)
        }
        val mixSharedViewModel = ViewModelProvider(requireActivity())[SharedViewModel::class.java]
        // Reloads only on a real change: "rock" after "" or after "pop" reloads, "rock" again is
        // ignored, "" after "rock" reloads the unfiltered list, and "" after "" does nothing.
        mixSharedViewModel.searchText.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                if (searchedQuery != it) {
                    searchedQuery = it
                    loading = false
                    getAudioList()
                }

            } else {
                if (searchedQuery.isNotEmpty()) {
                    searchedQuery = it
                    loading = false
                    getAudioList()
                }
            }
        }
    }


    private fun getAudioList() {
        val tab = mixTab
        // The loading flag keeps a second request from starting while one is in flight. The search
        // observer clears the flag first so that a new query always starts a fresh first page.
        // Nothing is fetched without the mixTab that getInstance puts in the arguments.
        if (!loading && tab != null) {
            binding.refreshView.isEnabled = false
            binding.refreshView.isRefreshing = true
            // The size is taken before clearing so the adapter learns how many rows went; with 12
            // segments shown, it is told that rows 0 to 11 were removed.
            val removed = itemList.size
            itemList.clear()
            parentItemAdapter.notifyItemRangeRemoved(0, removed)
            nextPage = 0
            loading = true
            setFetchingContent()
            onDemandViewModel.getMixFeedMenu(
                tab.secondFeed,
                searchedQuery, nextPage
            )

        }
    }

    /**
     * Replaces the list with the empty view in its fetching state until data or a no-results
     * message takes its place.
     */
    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.feedRecyclerView.visibility = View.GONE
        binding.emptyContainer.visibility = View.VISIBLE
    }

    private fun setupRecyclerView() {
        parentItemAdapter =
            OnDemandAudioParentItemAdapter(itemList,
                { contentItem, parentSegment, position ->
                    val mixContentModel = MixContentModel()
                    mixContentModel.id = contentItem.id
                    mixContentModel.publishedAt = ""
                    mixContentModel.premium = false
                    mixContentModel.featured = false
                    mixContentModel.sponsored = false
                    mixContentModel.contentType = "Audio"
                    val image = Image()
                    image.original = contentItem.image
                    image.thumbnail = contentItem.thumbImage
                    val content = Content()
                    content.id = contentItem.id
                    content.title = contentItem.title
                    content.author = ""
                    content.length = 0
                    content.image = image
                    val contentArrayList = ArrayList<Content>()
                    contentArrayList.add(content)
                    val meta = Meta()
                    meta.content = contentArrayList
                    meta.description = contentItem.description
                    mixContentModel.meta = meta
                    loadFragment(
                        MixItemFragment.newInstance(
                            mixTab!!,
                            searchedQuery,
                            mixContentModel,
                            parentSegment.title.orEmpty(),
                            contentItem,
                            position,
                            parentSegment
                        )
                    )
                },
                { contentItem, parentSegment, position ->
                    val mixContentModel = MixContentModel()
                    mixContentModel.id = contentItem.id
                    mixContentModel.publishedAt = ""
                    mixContentModel.premium = false
                    mixContentModel.featured = false
                    mixContentModel.sponsored = false
                    mixContentModel.contentType = "Audio"
                    val image = Image()
                    image.original = contentItem.image
                    image.thumbnail = contentItem.thumbImage
                    val content = Content()
                    content.id = contentItem.id
                    content.title = contentItem.title
                    content.author = ""
                    content.length = 0
                    content.image = image
                    val contentArrayList = ArrayList<Content>()
                    contentArrayList.add(content)
                    val meta = Meta()
                    meta.content = contentArrayList
                    meta.description = contentItem.description
                    mixContentModel.meta = meta
                    // Opens the full list for one segment, identified by its id and title, under
                    // the current tab and query.
                    loadFragment(
                        ViewAllAudioListFragment.newInstance(
                            mixTab!!,
                            searchedQuery,
                            parentSegment.id,
                            parentSegment.title.orEmpty(),
                            parentSegment
                        )
                    )
                })
        binding.feedRecyclerView.adapter = parentItemAdapter
        val layoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(requireContext())
        binding.feedRecyclerView.layoutManager = layoutManager

        // Loads the next page once the scroll view reaches its bottom. The listener joins
        // the window's observer, so onDestroyView removes it from there.
        scrollListener = ViewTreeObserver.OnScrollChangedListener {

            // Distance in pixels from the visible bottom to the bottom of the last child: a child
            // bottom of 2400 with height 800 and scrollY 1600 gives 0, the bottom edge.
            val diff: Int = binding.scrollView.getChildAt(binding.scrollView.childCount - 1)
                .bottom - (binding.scrollView.height + binding.scrollView
                    .scrollY)

            // Paging needs three things: the bottom reached, no request pending and more items
            // reported than shown. A total of 30 with 20 shown requests page nextPage; a total of
            // 20 with 20 shown stops.
            if (diff == 0 && !loading &&
                totalAudioItems > parentItemAdapter.itemCount
            ) {
                loading = true
                // Unlike the reset path, the list is not cleared and the bottom spinner shows
                // instead of the refresh view, so the new page is appended.
                binding.loadingIndicator.show()

                onDemandViewModel.getMixFeedMenu(
                    mixTab!!.secondFeed,
                    searchedQuery, nextPage
                )

            }
        }
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    /**
     * Shows the list and hides the empty container, the reverse of setFetchingContent.
     */
    private fun setNoErrorMessage() {
        binding.emptyContainer.visibility = View.GONE
        binding.feedRecyclerView.visibility = View.VISIBLE
    }


    private fun onNewAudioData(mixFeedMenu: MixFeedMenuModel?) {
        // Runs for first pages and later pages alike, so it clears both the bottom spinner and the
        // pull-to-refresh spinner.
        loading = false
        binding.loadingIndicator.hide()
        binding.refreshView.isEnabled = true
        binding.refreshView.isRefreshing = false
        if (mixFeedMenu != null) {
            // An empty or null response shows the empty view only when no page is shown yet, and
            // leaves nextPage unchanged, so the same page is asked for again next time.
            if (mixFeedMenu.segments.isNotEmpty()) {
                setNoErrorMessage()
                totalAudioItems = mixFeedMenu.totalCount
                itemList.addAll(mixFeedMenu.segments)
                // The whole list is redrawn after the append; a first response of 10 segments on
                // page 0 leaves nextPage at 1.
                parentItemAdapter.notifyDataSetChanged()
                nextPage += 1
            } else if (itemList.isEmpty()) {
                setNoResultsFound()
            }
        } else if (itemList.isEmpty()) {
            setNoResultsFound()
        }
    }

    private fun setNoResultsFound() {
        binding.emptyContainer.visibility = View.VISIBLE
        binding.feedRecyclerView.visibility = View.GONE
        binding.emptyView.setNoResultsFound()
        // With the query "jazz", the message is the no-results body followed by " 'jazz'".
        if (searchedQuery != "") {
            val message =
                getString(R.string.no_search_results_found_body) + " '" + searchedQuery + "'"
            binding.emptyView.setMessage(message)
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body))
        }
    }


    companion object {
        /**
         * Stores the tab under the key that onCreate reads back.
         */
        fun getInstance(mixTab: MixedTabSettings) =
            OnDemandAudioListFragment().apply {
                arguments = Bundle().apply { putSerializable("mix_tab", mixTab) }
            }
    }

    /**
     * A pull reloads from page 0 through getAudioList, so it does nothing while the loading flag
     * is set.
     */
    override fun onRefresh() {
        getAudioList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view has left the window by now, so its own observer is no longer the window's.
        requireActivity().window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    /**
     * Adds the fragment over this one in frame_container instead of replacing it, and records the
     * step on the back stack so Back removes it; the four animations are enter, exit, pop-enter
     * and pop-exit.
     */
    private fun loadFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            .add(R.id.frame_container, fragment)
            .addToBackStack(null).commit()
    }
}
