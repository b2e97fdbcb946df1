/*
 * Loads a category's items one page at a time through OnDemandViewModel.getByCategoryId and
 * appends each page to feedContentList. load sets loading and onItems clears it. The scroll
 * listener asks for another page only when no request is pending and the last reported totalCount
 * is above the rows shown. nextPage starts at 0 and advances after each non-empty page. The first
 * page also restores the saved scroll position. A tap pauses the item that is playing, plays free
 * content, or sends premium content through sign-in or the subscription check.
 */
package za.co.immedia.alchemy.mix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.ConnectionResult
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentMyPlaylistBinding
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse
import za.co.immedia.alchemy.ondemand.ui.EndlessRecyclerViewScrollListener
import za.co.immedia.alchemy.ondemand.ui.MixItemFragment
import za.co.immedia.alchemy.ondemand.viewmodel.OnDemandViewModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.SubscriptionPurchaseBottomSheet
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.observeNew
import za.co.immedia.alchemy.utils.setAudioPlayingScreen

/**
 * The items of a category, a page at a time as the list scrolls: a tap plays an item (or pauses the
 * one playing), the options button opens its sheet.
 */
open class OnDemandFragment : BaseFragment(), MixContentItemActionListener {
    /**
     * Filled from the arguments in onCreate and may stay null. MixContentFragment supplies the tab
     * together with a categoryId taken from its feed.
     */
    internal var mixTab: MixedTabSettings? = null
    internal var searchedQuery = ""
    internal var categoryId = ""
    internal var scrollPosition = 0
    /**
     * Shared with the adapter and only ever grows by appending, so inserted ranges stay correct.
     */
    val feedContentList = ArrayList<MixContentModel>()
    private lateinit var binding: FragmentMyPlaylistBinding
    private lateinit var feedAdapter: MixFeedAdapter
    private lateinit var viewModel: OnDemandViewModel
    /**
     * The page to request next. It advances only when a response brings items.
     */
    private var nextPage = 0
    /**
     * The total reported by the latest response. It stays 0 until the first page arrives, so the
     * scroll listener cannot load before then.
     */
    private var totalCount = 0
    /**
     * Blocks overlapping requests between load and onItems.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance's values, which a fragment the system recreates has only in its arguments
        arguments?.let {
            mixTab = it.getSerializable("mix_tab") as MixedTabSettings?
            searchedQuery = it.getString("search", "")
            categoryId = it.getString("categoryId", "")
            // Falls back to 0, the top of the list, when the key is absent.
            scrollPosition = it.getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMyPlaylistBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null tab gives REWIND rows and a null feed id.
        feedAdapter = MixFeedAdapter(feedContentList, mixTab?.ui ?: MixUI.REWIND, mixTab?.feed, false, false, this)
        binding.feedRecyclerView.adapter = feedAdapter
        // The list shows "fetching" until the first response. It switches to "no results" only if
        // nothing at all is loaded.
        binding.emptyView.setFetchingContent()
        binding.feedRecyclerView.setEmptyView(binding.emptyContainer)
        binding.feedRecyclerView.addOnScrollListener(object :
            EndlessRecyclerViewScrollListener(binding.feedRecyclerView.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // For example, with totalCount 45 and 20 rows shown, another page is loaded. Once
                // 45 rows are shown, loading stops.
                if (!loading && totalCount > totalItemsCount) load()
            }
        })
        viewModel = ViewModelProvider(this)[OnDemandViewModel::class.java]
        // Each response from the view model goes to onItems.
        viewModel.onDemandVideoDetailResponse.observeNew(viewLifecycleOwner) { onItems(it) }
        // Requests the first page, using nextPage 0.
        load()
    }

    private fun load() {
        loading = true
        viewModel.getByCategoryId(categoryId, "", searchedQuery, nextPage)
    }

    private fun onItems(response: OnDemandVideoDetailResponse?) {
        // Cleared even for null or empty responses. Because nextPage has not moved, a later scroll
        // asks for the same page again.
        loading = false
        if (response == null || response.result.isEmpty()) {
            if (feedContentList.isEmpty()) binding.emptyView.setNoResultsFound()
            return
        }
        totalCount = response.totalCount
        // The size before appending is the first new index. For example, with 20 rows and 20 new
        // items, rows 20 to 39 are reported as inserted.
        val start = feedContentList.size
        feedContentList.addAll(response.result)
        feedAdapter.notifyItemRangeInserted(start, response.result.size)
        // nextPage++ == 0 is true only for the first non-empty page. The list scrolls there only
        // if the saved position was loaded: position 25 with 20 first-page rows does not scroll.
        if (nextPage++ == 0 && scrollPosition < feedContentList.size) binding.feedRecyclerView.scrollToPosition(scrollPosition)
    }

    /** The row's holder; one made for the purpose when the row is off screen. */
    fun getContentViewHolder(index: Int): MixViewHolder =
        binding.feedRecyclerView.findViewHolderForAdapterPosition(index) as MixViewHolder?
            ?: feedAdapter.createViewHolder(binding.feedRecyclerView, 0).also { feedAdapter.bindViewHolder(it, index) }

    override fun onClick(position: Int, model: MixContentModel) {
        val content = MixContentUtil.getContent(model) ?: return
        val playback = MixContentUtil.getPlaybackFragment(baseActivity)
        // Tapping the item that is already playing, matched by content id, pauses it instead of
        // restarting it.
        if (playback.isPlaying && playback.podcastId == content.id) {
            playback.pausePlayback()
            model.playing = false
            feedAdapter.notifyDataSetChanged()
        } else if (!MixContentUtil.isPremiumContent(model)) {
            play(model)
        } else if (MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_view_premium_content, baseActivity)
        } else if (TenantConfig.isGooglePlayServicesAvailable() == ConnectionResult.SUCCESS) {
            // As the queue does: a subscriber plays at once, anyone else sees the purchase sheet first
            SubscriptionHelper.checkSubscription(baseActivity) { isValid ->
                if (isValid) play(model)
                else SubscriptionPurchaseBottomSheet.newBuilder(baseActivity).setOnDismissDialogListener(object : OnDismissDialogListener {
                    // After the purchase sheet closes, the item plays only if the user is now
                    // subscribed.
                    override fun onDismiss() {
                        if (SubscriptionHelper.getInstance(baseActivity).isSubscribed) play(model)
                    }
                }).show()
            }
        }
    }

    private fun play(model: MixContentModel) {
        val playback = MixContentUtil.getPlaybackFragment(baseActivity)
        playback.mixTab = mixTab
        // The queue is cleared before the add, so it holds only the tapped item.
        playback.clearQueue()
        setAudioPlayingScreen(requireContext(), "feedId", "queue")
        playback.addToQueue(model)
        playback.startQueue()
        // Identity comparison leaves only this model marked as playing.
        feedContentList.forEach { it.playing = it === model }
        (parentFragment as? MixItemFragment)?.updateUI(model)
        feedAdapter.notifyDataSetChanged()
    }

    override fun onClickOptionsButton(model: MixContentModel, holder: MixViewHolder) {
        // A null tab is replaced with fresh default settings for the sheet.
        MixContentUtil.createOptionsSheet(mixTab ?: MixedTabSettings(), model, feedAdapter, feedContentList, holder, baseActivity)
    }

    /**
     * Returning false keeps the like state as it is.
     */
    override fun onReact(model: MixContentModel, liked: Boolean) = false

    override fun onItemMove(fromPosition: Int, toPosition: Int, playing: Boolean) = Unit

    companion object {
        @JvmStatic
        fun newInstance(tab: MixedTabSettings?, searchedQuery: String, categoryId: String, scrollPosition: Int) =
            OnDemandFragment().also {
                // Stored in the arguments so that onCreate reads the same values after the system
                // recreates the fragment.
                it.arguments = Bundle().apply {
                    putSerializable("mix_tab", tab)
                    putString("search", searchedQuery)
                    putString("categoryId", categoryId)
                    putInt("position", scrollPosition)
                }
            }
    }
}
