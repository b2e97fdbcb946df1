/*
 * Shows the downloaded items stored in the offline podcast repository, leaving out those of type
 * "Video" and, when byFeed is set, those from other feeds. Each stored JSON model is parsed with
 * the shared Gson. reload rebuilds the list on every onResume and whenever the NOTIFY_ITEM_REMOVED
 * broadcast arrives. The receiver is registered in onViewCreated and unregistered in
 * onDestroyView. A tap plays the stored file's decryptedPath as a single "Local" stream. Reactions
 * and reordering are turned off.
 */
package za.co.immedia.alchemy.mix.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentMyPlaylistBinding
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment

/** The downloaded audio items (with byFeed, only those of the tab's feed), played from the device. */
class MixContentDLCFragment : BaseFragment(), MixContentItemActionListener {
    /**
     * Default settings, replaced in onCreate by the arguments that newInstance writes.
     */
    private var mixTab = MixedTabSettings()
    private var byFeed = false
    /**
     * Set to null in onDestroyView so the views can be released while the fragment itself lives
     * on.
     */
    private var binding: FragmentMyPlaylistBinding? = null
    private var feedAdapter: MixFeedAdapter? = null
    /**
     * The adapter holds this same list, so reload refills it in place and only needs to notify.
     */
    private val feedContentList = ArrayList<MixContentModel>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance's values, which a fragment the system recreates has only in its arguments
        arguments?.let {
            // newInstance always puts both keys, so a fragment made through it always has a tab
            // here.
            mixTab = it.getSerializable("mix_tab") as MixedTabSettings
            byFeed = it.getBoolean("by_feed")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMyPlaylistBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // Passing false for reorderable and reactions means rows neither drag nor show a like
        // button.
        feedAdapter = MixFeedAdapter(feedContentList, mixTab.ui, mixTab.feed, false, false, this)
        binding.emptyView.setNoResultsFound()
        binding.feedRecyclerView.setEmptyView(binding.emptyContainer)
        binding.feedRecyclerView.adapter = feedAdapter
        // Paired with the unregister in onDestroyView, so removal broadcasts trigger reloads only
        // while the view exists.
        registerReceiver(receiver, IntentFilter("za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED"))
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up downloads that were finished or removed while the
        // screen was away.
        reload()
    }

    override fun onDestroyView() {
        unregisterReceiver(receiver)
        binding = null
        super.onDestroyView()
    }

    private fun reload() {
        // Cleared first so a repeated reload does not duplicate rows.
        feedContentList.clear()
        // With byFeed false, every non-video download is kept. With byFeed true and feed "A", only
        // entries whose feedId is "A" remain. Entries whose JSON parses to null are skipped.
        DbHelper.getInstance().offlinePodcastRepo().getAll().map { it.content }
            .filter { it.type != "Video" && (!byFeed || it.feedId == mixTab.feed) }
            .mapNotNullTo(feedContentList) { GsonFactory.getInstance().fromJson(it.jsonModel, MixContentModel::class.java) }
        feedAdapter?.notifyDataSetChanged()
    }

    override fun onClick(position: Int, model: MixContentModel) {
        val content = MixContentUtil.getContent(model) ?: return
        // The repository is read again to find the stored record with the tapped id. If that
        // record has since been removed, nothing plays.
        val offline = DbHelper.getInstance().offlinePodcastRepo().getAll().firstOrNull { it.content.id == model.id }?.content ?: return
        val playback = MixContentUtil.getPlaybackFragment(baseActivity)
        val stream = PodcastStreamItem().apply {
            title = content.title
            author = content.author
            length = content.length.toString()
            // The stream points at the local decrypted file instead of a remote URL, and is marked
            // "Local".
            hlsUrl = offline.decryptedPath
            type = "Local"
        }
        playback.podcastId = content.id
        playback.mixTab = mixTab
        playback.audioStreamResponseList = listOf(stream)
        playback.startPlayback(listOf(stream), false, true, 0)
        // Compares by identity, so only the tapped model is marked playing and every other row is
        // cleared.
        feedContentList.forEach { it.playing = it === model }
        feedAdapter?.notifyDataSetChanged()
    }

    override fun onClickOptionsButton(model: MixContentModel, holder: MixViewHolder) {
        // feedAdapter is set in onViewCreated, before any row, and so any options button, can
        // exist.
        MixContentUtil.createOptionsSheet(mixTab, model, feedAdapter!!, feedContentList, holder, baseActivity)
    }

    /**
     * Returning false tells the adapter to leave the like state unchanged.
     */
    override fun onReact(model: MixContentModel, liked: Boolean) = false

    override fun onItemMove(fromPosition: Int, toPosition: Int, playing: Boolean) = Unit

    companion object {
        @JvmStatic
        fun newInstance(tab: MixedTabSettings, byFeed: Boolean) = MixContentDLCFragment().also {
            it.arguments = Bundle().apply {
                putSerializable("mix_tab", tab)
                putBoolean("by_feed", byFeed)
            }
        }
    }
}
