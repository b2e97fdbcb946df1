/*
 * Shows one on-demand segment: while it is open it hides the host activity's action bar, fills a
 * header from the child segment, and pages between an OnDemandFragment list and the segment
 * information through a ViewPager with tabs. The values from newInstance are read back in
 * onCreate, which must run before onViewCreated because the view code needs child and parent. The
 * play-all and download-all buttons search this fragment's child fragments for the
 * OnDemandFragment and act on its feedContentList. updateUI later replaces the header thumbnail,
 * description, tags and title for a playing item, and it skips an item with the same id as the
 * current one.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.tabs.TabLayoutMediator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentMixedOndemandBinding
import za.co.immedia.alchemy.mix.ui.OnDemandFragment
import za.co.immedia.alchemy.mix.ui.adapters.OnDemandTagAdapter
import za.co.immedia.alchemy.mix.ui.views.ItemCategoryInformation
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.mix.viewmodels.PlayingItemDescriptionViewModel
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.adapters.DynamicTabAdapter
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.alchemy.utils.visible

class MixItemFragment : BaseFragment() {
    private lateinit var binding: FragmentMixedOndemandBinding
    private var exoPlayer: SimpleExoPlayer? = null

    /**
     * This is set whenever the action bar was showing on entry or on resume, so onStop knows to
     * show it again. Nothing here resets it to false.
     */
    private var wasToolbarVisible: Boolean = false

    private lateinit var child: MixFeedMenuModel.Segment.ChildSegment
    private lateinit var parent: MixFeedMenuModel.Segment

    private var mixItem: MixContentModel = MixContentModel()

    private lateinit var playingItem: MixContentModel
    private var adapter: OnDemandTagAdapter? = null
    private var mixTab: MixedTabSettings? = null
    private lateinit var playingItemDescriptionViewModel: PlayingItemDescriptionViewModel
    private var title: String = ""
    /**
     * This comes from the "position" argument and is passed to OnDemandFragment as its starting
     * position.
     */
    private var scrollPosition = 0;
    private var searchedQuery: String = ""

    companion object {

        @JvmStatic
        fun newInstance(
            tab: MixedTabSettings,
            searchedQuery: String,
            item: MixContentModel,
            title: String,
            child: MixFeedMenuModel.Segment.ChildSegment,
            itemPosition: Int,
            parent: MixFeedMenuModel.Segment
        ): MixItemFragment {
            // The values go in the arguments, so a fragment the system recreates reads them back
            // in onCreate.
            val fragment = MixItemFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("mix_tab", tab)
                putString("search", searchedQuery)
                putSerializable("item", item)
                putSerializable("child", child)
                putSerializable("parent", parent)
                putInt("position", itemPosition)
                putString("title", title)
            }
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments. The casts for
        // child, parent and item throw if those keys are missing, while the nullable cast lets a
        // missing tab read as null.
        requireArguments().let {
            mixTab = it.getSerializable("mix_tab") as MixedTabSettings?
            searchedQuery = it.getString("search", "")
            mixItem = it.getSerializable("item") as MixContentModel
            child = it.getSerializable("child") as MixFeedMenuModel.Segment.ChildSegment
            parent = it.getSerializable("parent") as MixFeedMenuModel.Segment
            scrollPosition = it.getInt("position")
            title = it.getString("title", "")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMixedOndemandBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires the host to be HomeActivity; any other host throws a
        // ClassCastException here.
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true

            (activity as HomeActivity).supportActionBar?.hide()
        }

        binding.toolbar.title = title
        binding.toolbarTitle.text = title
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // The order of addFragment calls sets the tab order, with the programme list at position 0
        // and the information page at 1. TabLayoutMediator reads titles by these same positions.
        val adapter = DynamicTabAdapter(this)
        adapter.addFragment(
            OnDemandFragment.newInstance(
                mixTab,
                searchedQuery,
                child.childSegmentCategoryId,
                scrollPosition
            ),
            getString(R.string.programme)
        )
        adapter.addFragment(
            ItemCategoryInformation.getInstance(parent),
            getString(R.string.description)
        )

        // The child's description replaces the summary when it is non-null, and the view is hidden
        // when it is null or empty. With a null description, the summary stays as the text but is
        // not shown.
        binding.tvDescription.text = parent.summary

        // The title starts hidden and is shown only when child.title is non-null.
        binding.tvTitle.gone()
        // Set item data
        child.title?.let {
            binding.tvTitle.text = it
            binding.tvTitle.visible()
        }

        child.description?.let {
            binding.tvDescription.text = it
            binding.tvDescription.visible()
        }

        if(child.description.isNullOrEmpty()){
            binding.tvDescription.gone()
        }

        binding.ivAudioThumb.loadImage(child.image)

        binding.rvHashTag.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)

        binding.viewPager.apply {
            // With only two pages, a limit of 2 keeps both pages built after the first layout.
            offscreenPageLimit = 2

            this.adapter = adapter
        }
        TabLayoutMediator(binding.ondemandItemTabs, binding.viewPager) { tab, position ->
            tab.text = adapter.getTitle(position)
        }.attach()

        playingItemDescriptionViewModel = ViewModelProvider(requireActivity()).get(
            PlayingItemDescriptionViewModel::class.java
        ).apply {
            // The view model is shared at activity scope, so a stale description from an earlier
            // item gives way to the segment's when this screen opens.
            description.value = parent.description
        }

        // Only the first OnDemandFragment found is used. The queue is cleared, the tab is set, the
        // player screen is opened, and every item in the list is queued before startQueue. An
        // empty list still clears the queue and starts it.
        binding.playAll.setOnClickListener {
            for(frag in childFragmentManager.fragments){
                if(frag is OnDemandFragment){
                    MixContentUtil.getPlaybackFragment(requireActivity() as BaseActivity).clearQueue()
                    MixContentUtil.getPlaybackFragment(requireActivity() as BaseActivity).mixTab = mixTab
                    setAudioPlayingScreen(
                        requireContext(), "feedId","queue"
                    )

                    for(mixContentModel in frag.feedContentList){
                        MixContentUtil.getPlaybackFragment(requireActivity() as BaseActivity)
                            .addToQueue(mixContentModel)
                    }
                    MixContentUtil.getPlaybackFragment(requireActivity() as BaseActivity).startQueue()

                    break
                }
            }



        }

        binding.downloadAll.setOnClickListener {
            for(fragment in childFragmentManager.fragments){
                if(fragment is OnDemandFragment){
                    // Items already downloaded or not downloadable are skipped. The index selects
                    // the matching row's view holder in the list fragment. mixTab must be non-null
                    // by the time any item qualifies, or the !! throws.
                    for((index,content) in fragment.feedContentList.withIndex()){

                        if(!MixDownloadUtil.isDownloaded(content)){
                            if(MixDownloadUtil.isDownloadable(content)){
                                MixDownloadUtil.downloadContent(mixTab!!,content,fragment.feedContentList, fragment.getContentViewHolder(index),
                                    requireActivity() as BaseActivity, )
                            }
                        }

                    }
                    break;
                }
            }

        }
    }



    /**
     * The null check and reset let both onPause and onStop call this without releasing twice.
     */
    private fun releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer?.release()
            exoPlayer = null
        }
    }

    override fun onPause() {
        super.onPause()
        releasePlayer()
    }

    override fun onStop() {
        super.onStop()
        // The action bar comes back only if it was showing when this screen opened or last
        // resumed.
        if (wasToolbarVisible) {
            (activity as HomeActivity).supportActionBar?.show()
        }
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // The hide is repeated here because onStop may have shown the bar again before the user
        // returns.
        if ((activity as HomeActivity).supportActionBar?.isShowing == true) {
            wasToolbarVisible = true

            (activity as HomeActivity).supportActionBar?.hide()
        }
    }

    fun updateUI(
        audioItem: MixContentModel
    ) {
        // A repeat call for the same id, for example two updates for the same track, returns
        // before reloading the image or rebuilding the tag adapter.
        if (this::playingItem.isInitialized && playingItem.id == audioItem.id) {
            return
        }
        playingItem = audioItem

        // This reads only the first content entry; an empty content list reads as none.
        binding.ivAudioThumb.loadImage(audioItem.meta?.content?.getOrNull(0)?.image?.thumbnail)

        // The description changes only after onViewCreated has set up the view model. A non-empty
        // text is shown, an empty one clears and hides the view, and a null one leaves the current
        // text in place.
        audioItem.meta?.content?.getOrNull(0)?.description?.let {
            if(it.isNotEmpty()){
                if (this::playingItemDescriptionViewModel.isInitialized) {
                    playingItemDescriptionViewModel.description.value = it
                    binding.tvDescription.text = it
                    binding.tvDescription.visible()
                }
            }else{
                if (this::playingItemDescriptionViewModel.isInitialized) {
                    playingItemDescriptionViewModel.description.value = ""
                    binding.tvDescription.text = ""
                    binding.tvDescription.gone()
                }
            }

        }

        // A new adapter is built for each item's tags. When the tags are null, the previous list
        // stays.
        audioItem.meta?.tags?.let {
            adapter = OnDemandTagAdapter(it)
            binding.rvHashTag.adapter = adapter
        }
        // Set item data
        audioItem.meta?.content?.getOrNull(0)?.title?.let {
            binding.tvTitle.text = it
            binding.tvTitle.visible()
        }
    }

    fun scrollUp(){
        // Collapses the app bar with an animation, so the pager content gets more of the screen.
        binding.htabAppbar.setExpanded(false, true)

    }
}
