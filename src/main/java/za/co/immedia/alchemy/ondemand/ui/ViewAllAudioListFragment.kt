/*
 * Shows a paged three-column grid of audio items for one category, optionally narrowed by a search
 * query, and opens a detail screen when an item is tapped. Arguments from newInstance are read in
 * onCreate. onViewCreated then hides the host action bar, wires up the view model and the grid,
 * and requests the first page. Each request goes to the view model, and its observed result
 * reaches onGetSBCAudioData, which appends the first segment's children to the shared childrenList
 * and advances nextPage. The loading flag and totalAudioItems gate further requests, so only one
 * is pending at a time and paging stops at the reported total.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandAudioViewAllListBinding
import za.co.immedia.alchemy.ondemand.adapter.AudioChildViewAllAdapter
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.visible

class ViewAllAudioListFragment : BaseFragment() {

    /**
     * Set only in onViewCreated, when the action bar was showing; onDestroyView reads it to decide
     * whether to show the bar again.
     */
    private var wasToolbarVisible: Boolean = false
    private lateinit var onDemandViewModel: OnDemandViewModel
    private var categoryId: String = ""
    private lateinit var binding: FragmentOnDemandAudioViewAllListBinding
    private lateinit var audioChildViewAllAdapter: AudioChildViewAllAdapter
    /**
     * Page index sent with the next request. It starts at 0 and goes up by one only after a result
     * with at least one segment, so a null or empty page is requested again with the same index.
     */
    private var nextPage: Int = 0
    /**
     * Count from the last non-empty result; while it stays 0 the scroll listener never asks for
     * more.
     */
    private var totalAudioItems: Int = 0
    /**
     * True from a request until its result is observed, so scrolling cannot send a second request
     * for the same page.
     */
    private var loading: Boolean = false
    private var title: String = ""
    private var searchedQuery: String = ""
    /**
     * Starts as the segment passed in and is replaced by the first segment of each non-empty
     * result, so a tapped item is opened with the latest one.
     */
    private lateinit var parent: MixFeedMenuModel.Segment
    private lateinit var mixTab: MixedTabSettings

    /**
     * The adapter is built on this same list, so items are added or cleared here and then the
     * adapter is notified.
     */
    private val childrenList = arrayListOf<MixFeedMenuModel.Segment.ChildSegment>()

    companion object {
        @JvmStatic
        fun newInstance(
            mixTab: MixedTabSettings,
            searchedQuery: String,
            categoryId: String,
            title: String,
            parent: MixFeedMenuModel.Segment
        ): ViewAllAudioListFragment {
            // The values go in the arguments, so a fragment the system recreates reads them back
            // in onCreate.
            return ViewAllAudioListFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("categoryId", categoryId)
                    putString("search", searchedQuery)
                    putSerializable("parent", parent)
                    putSerializable("mix_tab", mixTab)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().let {
            title = it.getString("title", "")
            categoryId = it.getString("categoryId", "")
            searchedQuery = it.getString("search", "")
            // These casts throw if a key is missing or holds another type; newInstance always puts
            // both.
            parent = it.getSerializable("parent") as MixFeedMenuModel.Segment
            mixTab = it.getSerializable("mix_tab") as MixedTabSettings
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentOnDemandAudioViewAllListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be HomeActivity, or this cast throws. The action bar is hidden only if it
        // was showing, and onDestroyView shows it again only in that case.
        val actionBar = (activity as HomeActivity).supportActionBar
        if (actionBar != null && actionBar.isShowing) {
            wasToolbarVisible = true
            (activity as HomeActivity).supportActionBar?.hide()
        }

        binding.toolbar.title = title
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // init must run before getAudioList, which calls the view model that init creates.
        init()
        setupRecyclerView()
        // Load the list
        getAudioList()

    }

    private fun init() {
        onDemandViewModel = ViewModelProvider(this).get(OnDemandViewModel::class.java)
        // Each result of getMixFeedCatMenu is handled by onGetSBCAudioData, observed with the
        // view's lifecycle.
        onDemandViewModel.mixFeedMenuModel.observeNew(viewLifecycleOwner) {
            onGetSBCAudioData(it)
        }

        if (searchedQuery.isNotEmpty()){
            binding.chipSearchText.visible()
            binding.chipSearchText.text = searchedQuery
        }else{
            binding.chipSearchText.gone()
        }

        // Closing the chip starts over: the list is emptied and nextPage reset to 0 before page
        // zero is requested without a query, so search results never mix with the unfiltered list.
        binding.chipSearchText.setOnCloseIconClickListener {
            binding.chipSearchText.gone()
            childrenList.clear()
            audioChildViewAllAdapter.notifyDataSetChanged()
            nextPage = 0
            searchedQuery = ""
            getAudioList()
        }
    }

    /**
     * Used for the first page and after the search is cleared; unlike the scroll path, it also
     * shows the fetching state.
     */
    private fun getAudioList() {
        loading = true
        setFetchingContent()
        onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
    }

    private fun setFetchingContent() {
        binding.emptyView.setFetchingContent()
        binding.emptyContainer.setVisibility(View.VISIBLE)
    }

    private fun setupRecyclerView() {
        audioChildViewAllAdapter = AudioChildViewAllAdapter(childrenList, {

            // Builds a minimal audio content model from the tapped child: id, title, description
            // and both images are copied, and the other fields get fixed blank, zero or false
            // values.
            val mixContentModel = MixContentModel().apply {
                this.id = it.id
                this.publishedAt = ""
                this.premium = false
                this.featured = false
                this.sponsored = false
                this.contentType = "Audio"
                this.meta = Meta().apply {
                    this.content = arrayListOf(Content().apply {
                        this.id = it.id
                        this.title = it.title
                        this.author = ""
                        this.length = 0
                        this.image = Image().apply {
                            this.original = it.image
                            this.thumbnail = it.thumbImage
                        }
                    })
                    this.description = it.description
                }
            }

            val fragment = MixItemFragment.newInstance(
                mixTab,
                searchedQuery,
                mixContentModel,
                if (parent.title.isNullOrEmpty()) "" else parent.title!!,
                it, 0, parent
            )

            loadFragment(fragment)

        })
        binding.rvSBCParent.adapter = audioChildViewAllAdapter

        val layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvSBCParent.layoutManager = layoutManager
        binding.rvSBCParent.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // Example: with totalAudioItems at 50 and 30 items shown, nextPage is requested;
                // with 50 shown, or while a request is pending, nothing is sent. This path does
                // not show the fetching view.
                if (!loading && totalAudioItems > totalItemsCount) {
                    loading = true
                    onDemandViewModel.getMixFeedCatMenu(categoryId, nextPage, searchedQuery)
                }
            }
        })
    }

    private fun onGetSBCAudioData(result: MixFeedMenuModel?) {
        // Cleared before any checks, so even a null or empty result lets a later scroll or search
        // reset request again.
        loading = false
        // A null result only shows the no-results state; items already in the list stay.
        if (result == null) {
            setNoResultsFound()
            return
        }
        if (result.segments.isNotEmpty()) {

            totalAudioItems = result.totalCount
            parent = result.segments[0]

            // Only the first segment's children are used; any other segments in the result are
            // ignored.
            childrenList.addAll(result.segments[0].childSegments)
            audioChildViewAllAdapter.notifyDataSetChanged()

            setNoErrorMessage()
            nextPage++
        } else {
            setNoResultsFound()
        }
    }

    private fun setNoResultsFound() {
        // emptyContainer's visibility is not changed here, so after the fetching state it shows
        // the no-results state in the same place.
        binding.emptyView.setNoResultsFound()
    }

    private fun setNoErrorMessage() {
        binding.emptyContainer.setVisibility(View.GONE)
        binding.rvSBCParent.setVisibility(View.VISIBLE)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }




    /**
     * The new fragment is added on top of this one instead of replacing it, so this view and its
     * list stay in place; the back-stack entry lets Back remove it with the reverse animations.
     */
    private fun loadFragment(fragment: Fragment) {

        // Get the activity's FragmentManager
        val fm = requireActivity().supportFragmentManager
        fm.beginTransaction().setCustomAnimations(
            R.anim.slide_in_right,
            R.anim.slide_out_left,
            R.anim.slide_in_left,
            R.anim.slide_out_right
        ).add(R.id.frame_container, fragment).addToBackStack(null)
            .commit()


    }

    // The action bar comes back when the screen goes, not each time the app leaves the screen.
    override fun onDestroyView() {
        super.onDestroyView()
        if (wasToolbarVisible) {
            // The host is cast to HomeActivity again here, so this also throws with any other
            // host.
            val actionBar = (activity as HomeActivity).supportActionBar
            if (actionBar != null) {
                actionBar.show()
            }
        }
    }

}
