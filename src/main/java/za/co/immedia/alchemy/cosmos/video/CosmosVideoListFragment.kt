/*
 * Shows a paged, searchable list of videos inside a HomeActivity host. The swipe refresh, a shared
 * search text and the chip's close icon all lead to getVideoList, which clears the list and asks
 * CosmosViewModel for page 1. Scrolling near the end asks for the page held in nextPage. Each
 * response arrives through the observed videosResponse in onGetVideoList, which appends the items
 * and advances nextPage. The loading flag lets only one request run at a time, and it is cleared
 * only when a response is observed.
 */
package za.co.immedia.alchemy.cosmos.video

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.cosmos.news.CosmosNewsDetailFragment
import za.co.immedia.alchemy.cosmos.ui.OovvuuPlayerActivity
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel
import za.co.immedia.alchemy.databinding.FragmentCosmosNewsListBinding
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.adapter.VideosAdapter
import za.co.immedia.alchemy.ondemand.ui.EndlessRecyclerViewScrollListener
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.remote.model.news.VideosGetAllRequest
import za.co.immedia.alchemy.remote.model.video.VideoListResponse
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.utils.YouTubeHelper

class CosmosVideoListFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private lateinit var binding: FragmentCosmosNewsListBinding
    private var mixTab: MixedTabSettings? = null
    private lateinit var videosAdapter: VideosAdapter
    private lateinit var cosmosViewModel: CosmosViewModel
    /**
     * The page number the next request asks for. It is set to 1 by a full reload and goes up by
     * one after each non-empty response, so after two full pages it is 3.
     */
    private var nextPage: Int = 0
    /**
     * Set when a request starts and cleared in onGetVideoList; while it is set, both reload and
     * load-more do nothing.
     */
    private var loading = false
    /**
     * The search text sent with every request; an empty string means the list is not filtered.
     */
    private var searchedQuery = ""

    companion object {
        fun getInstance(
            settings: MixedTabSettings
        ) =
            CosmosVideoListFragment().apply {
                // The settings are put straight into a field, not into the fragment's arguments
                // Bundle.
                this.mixTab = settings
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // view itself.
        binding =
            FragmentCosmosNewsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
        setupRecyclerView()
        // Order matters: getVideoList needs the view model from init and the adapter from
        // setupRecyclerView, or the lateinit fields throw.
        getVideoList()
    }

    private fun init() {
        binding.swipeRefresh.setOnRefreshListener(this)
        cosmosViewModel =
            ViewModelProvider(this)[CosmosViewModel::class.java]

        // Bound to viewLifecycleOwner, so the observer detaches when the view is destroyed and is
        // added afresh on the next onViewCreated. A response an earlier view already showed is
        // not replayed into the emptied list, which loads again from page 1.
        cosmosViewModel.videosResponse.observeNew(viewLifecycleOwner) {
            this.onGetVideoList(it)
        }

        setupSearch()
    }

    private fun setupSearch() {
        val sharedViewModel = ViewModelProvider(requireActivity())[SharedViewModel::class.java]

        binding.chipSearchText.setOnCloseIconClickListener {
            gone(binding.chipSearchText)
            nextPage = 0
            onRefresh()
        }

        // Reloads only on a real change. "cats" after "" or "dogs" reloads, and "cats" again does
        // nothing. "" reloads only when a query was active, which brings back the unfiltered list.
        sharedViewModel.searchText.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                if (searchedQuery != it) {
                    searchedQuery = it
                    onRefresh()
                }
            } else if (searchedQuery.isNotEmpty()) {
                searchedQuery = it
                onRefresh()
            }
        }

    }

    private fun setupRecyclerView() {
        // The first callback plays a video by its type. The second opens the related article.
        videosAdapter = VideosAdapter(ArrayList(), { item ->
            when (item.type) {
                "youtube" -> {
                    // The item url is used as if it has no scheme, so "https:" is put in front.
                    // The YouTube player is used only when the helper recognises that url;
                    // otherwise the generic player is used.
                    val newIntent = Intent(
                        requireContext(),
                        if (YouTubeHelper.isYoutubeUrl("https:" + item.url))
                            YouTubeVideoPlaybackActivity::class.java else VideoPlayerActivity::class.java
                    )
                    newIntent.putExtra("video_url", "https:" + item.url).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    requireContext().startActivity(newIntent)
                }
                "oovvuu" -> {
                    val newIntent = Intent(
                        requireContext(),
                        OovvuuPlayerActivity::class.java
                    )
                    // The Oovvuu player is identified by the article key and the widget id, not by
                    // a url.
                    newIntent.putExtra("news_id", item.article_key)
                    newIntent.putExtra("widget_id", item.widget_data.id).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK
                    )
                    requireContext().startActivity(newIntent)
                }
                else -> {
                    showToast("Video format type \"${item.type}\" not supported.")
                }
            }
        },{ item ->
            item.article_key?.let {
                // The key is read with toLong, so a key that is not made of digits throws
                // NumberFormatException here.
                if (it.isNotEmpty()) {
                    this@CosmosVideoListFragment.loadFragment(
                        CosmosNewsDetailFragment.getInstance(
                            it.toLong(),
                            null
                        )
                    )
                }
            }
        })

        binding.feedRecyclerView.adapter = videosAdapter
        val mLayoutManager = LinearLayoutManager(requireContext())
        binding.feedRecyclerView.layoutManager = mLayoutManager

        binding.feedRecyclerView.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(mLayoutManager) {
            // The page argument from the listener is ignored; the fragment's own nextPage decides
            // which page is asked for.
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                if (!loading) {
                    // Load-more shows the bottom indicator instead of the swipe-refresh spinner,
                    // and it leaves the items already shown in place.
                    visible(binding.loadingIndicator)
                    loading = true
                    cosmosViewModel.getAllVideos(
                        VideosGetAllRequest(false,
                        listOf("widgets", "related_articles", "plain_text"),
                            TenantConfig.getNewsPublicationName(),
                            "videos", nextPage, searchedQuery))
                }
            }
        })
    }

    private fun getVideoList() {
        if (!loading) {
            println("API called from video list")

            binding.swipeRefresh.isRefreshing = true
            // The adapter is cleared before the request goes out, so the old items are gone while
            // page 1 loads.
            videosAdapter.clear()
            nextPage = 1
            loading = true
            // The list stays hidden behind the fetching placeholder until onGetVideoList shows it
            // again.
            setFetchingContent()
            cosmosViewModel.getAllVideos(VideosGetAllRequest(false,
                listOf("widgets", "related_articles", "plain_text"),
                TenantConfig.getNewsPublicationName(),
                "videos", nextPage, searchedQuery))
        }
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        gone(binding.feedRecyclerView)
        visible(binding.emptyContainer)
    }

    private fun setNoErrorMessage() {
        gone(binding.emptyContainer)
        visible(binding.feedRecyclerView)
    }

    /**
     * Runs for every response, including empty or null ones, so the loading state is always reset
     * here.
     */
    private fun onGetVideoList(result: VideoListResponse?) {
        loading = false
        gone(binding.loadingIndicator)
        binding.swipeRefresh.isRefreshing = false

        // A null response, a null video list and an empty video list are all treated as no
        // results.
        if (result?.videos != null && result.videos!!.isNotEmpty()) {
            setNoErrorMessage()
            videosAdapter.addItems(result.videos!!)
            // nextPage goes up only on success. An empty page 2 leaves it at 2, so the next scroll
            // asks for page 2 again.
            nextPage++
        } else {
            setNoResultsFound()
        }
    }

    private fun setNoResultsFound() {
        // An empty later page leaves the videos already loaded in place.
        if (nextPage != 1) return
        visible(binding.emptyContainer)
        gone(binding.feedRecyclerView)
        binding.emptyView.setNoResultsFound()

        // When a search is active, the query is added to the message, for example the body text
        // followed by 'cats'.
        if (searchedQuery != "") {
            val message = "${getString(R.string.no_search_results_found_body)} '$searchedQuery'"
            binding.emptyView.setMessage(message)
        } else {
            binding.emptyView.setMessage(getString(R.string.no_content_found_body))
        }
    }

    override fun onRefresh() {
        getVideoList()
    }

    private fun loadFragment(fragment: Fragment) {
        // The fragment is added over the list, not swapped in for it, and goes on the back stack,
        // so Back removes it and shows the list again. The four animations are enter, exit,
        // pop-enter and pop-exit.
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .add(R.id.frame_container, fragment).addToBackStack(null).commit()
    }

    override fun onResume() {
        super.onResume()

        if (isAdded && requireActivity() != null) {
            // Each resume drops the current query and clears the host's search box. The next fetch
            // is then unfiltered.
            searchedQuery = ""
            (requireActivity() as HomeActivity).clearSearch()
            (requireActivity() as HomeActivity).showSearchOptions()
        }
    }

    override fun onPause() {
        super.onPause()

        // The search options are hidden both here and in onStop.
        if (isAdded && requireActivity() != null) {
            (requireActivity() as HomeActivity).hideSearchOptions()
        }
    }

    override fun onStop() {
        super.onStop()

        if (isAdded && requireActivity() != null) {
            (requireActivity() as HomeActivity).hideSearchOptions()
        }
    }
}
