/*
 * Lists the saved playlist from the context's sorted playlist store and hands a tapped item to the
 * PlaybackFragment, marking which row plays. The list is reloaded on every resume and on each
 * item-removed broadcast, and a drag writes the new order back through createSortedPlayList. When
 * the tab has pre-roll on, the advert fetched by MixContentViewModel is kept in the companion's
 * mixAdvert. On a tap it is put ahead of the item's stream.
 */
package za.co.immedia.alchemy.ui.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentMyPlaylistBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.viewmodels.MixContentViewModel
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.remote.model.mix.AdvertModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.model.Stream
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.utils.playlist_utils.MyItemTouchHelper
import za.co.immedia.alchemy.utils.playlist_utils.createSortedPlayList
import za.co.immedia.alchemy.utils.playlist_utils.getPlayListSorted
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.helperkit.utils.NetworkUtils

/**
 * The user's playlist in its playing order: a tap plays an item (or pauses the one playing), a long
 * press drags it to a new place, the options button opens the item's sheet.
 */
class MyPlayListFragment : BaseFragment(), MixContentItemActionListener {

    /**
     * Set by newInstance right after construction. It is a plain field, not a fragment argument,
     * so an instance made any other way keeps these defaults.
     */
    private var mixTab = MixedTabSettings()
    private var binding: FragmentMyPlaylistBinding? = null
    private var feedAdapter: MixFeedAdapter? = null
    /**
     * reload clears and refills this one instance rather than replacing it. The adapter and the
     * options sheet are both handed this instance.
     */
    private val feedContentList = ArrayList<MixContentModel>()

    /**
     * Any broadcast it receives reloads the whole list from storage.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = reload()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentMyPlaylistBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView has just set binding, so it is non-null here.
        val binding = binding!!
        val adapter = MixFeedAdapter(feedContentList, MixUI.REWIND, mixTab.feed, true, false, this)
        feedAdapter = adapter
        binding.emptyView.setNoResultsFound()
        binding.emptyView.setMessage(getString(R.string.playlist_empty))
        binding.feedRecyclerView.setEmptyView(binding.emptyContainer)
        val touchHelper = ItemTouchHelper(MyItemTouchHelper(adapter))
        adapter.setTouchHelper(touchHelper)
        touchHelper.attachToRecyclerView(binding.feedRecyclerView)
        binding.feedRecyclerView.adapter = adapter
        // Paired with the unregister in onDestroyView, so reloads from broadcasts only happen
        // while the view exists.
        registerReceiver(receiver, IntentFilter("za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED_FROM_PLAYLIST"))
    }

    override fun onBindLiveData() {
        // Without pre-roll the advert is never fetched here, and mixAdvert keeps whatever it
        // holds, an empty AdvertModel by default.
        if (!mixTab.preRoll) return
        val viewModel = ViewModelProvider(this)[MixContentViewModel::class.java]
        // Only the first advert of the result is kept, and a null result stores an empty
        // AdvertModel.
        viewModel.mixAdvert.observe(viewLifecycleOwner) { mixAdvert = it?.get(0) ?: AdvertModel() }
        viewModel.getAdvert()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up playlist and playback changes made while this screen
        // was hidden.
        reload()
    }

    override fun onDestroyView() {
        unregisterReceiver(receiver)
        binding = null
        super.onDestroyView()
    }

    private fun reload() {
        // The mini player is found by its tag. When it is absent every row is marked as not
        // playing.
        val playback = requireActivity().supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
        feedContentList.clear()
        // A null playlist becomes an empty list, which shows the empty view.
        feedContentList.addAll(requireContext().getPlayListSorted().orEmpty())
        // A row plays only when the player is playing and its podcastId equals the id of the row's
        // first content entry. E.g. podcastId "a1" marks just the rows whose meta.content[0].id is
        // "a1".
        feedContentList.forEach { it.playing = playback?.isPlaying == true && playback.podcastId == it.meta?.content?.get(0)?.id }
        feedAdapter?.notifyDataSetChanged()
    }

    override fun onClick(position: Int, model: MixContentModel) {
        // A row without content does nothing on tap.
        val content = MixContentUtil.getContent(model) ?: return
        val playback = MixContentUtil.getPlaybackFragment(baseActivity)
        // Tapping the row already playing pauses it and redraws only that row.
        if (playback.isPlaying && playback.podcastId == content.id) {
            playback.pausePlayback()
            model.playing = false
            feedAdapter?.notifyItemChanged(position)
            return
        }
        // Any other item that is playing is stopped before the new one starts.
        if (playback.isPlaying) playback.stopPlayback()
        // A downloaded copy lets the item play offline; without one, the device must be online.
        val offline = OfflineContentDbCache.getInstance().getSingle(model.id)
        if (offline == null && !NetworkUtils.isOnline(requireContext())) {
            showToast(R.string.network_connectivity_error)
            return
        }
        setAudioPlayingScreen(requireContext(), "feedId", "playlist")
        // Tells other screens which item now plays and asks for the playback bar to be shown.
        sendBroadcast(Intent("za.co.immedia.alchemy.UPDATE_MIX_PLAYING_ITEM_ID").putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", content.id))
        sendBroadcast(Intent("za.co.immedia.alchemy.action.UPDATE_PLAYBACK_BAR_VISIBILITY").putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true))
        val streams = ArrayList<Stream>()
        // The pre-roll advert goes first, and only when it is active and the device is online; a
        // null mixAdvert adds nothing. A tap thus yields one or two streams, and startPlayback
        // below begins at index 0, which is the advert when one was added.
        mixAdvert?.takeIf { it.active == true && NetworkUtils.isOnline(requireContext()) }?.let { streams.add(MixContentUtil.getAdvertStream(it)) }
        streams.add(PodcastStreamItem().apply {
            title = content.title
            author = content.author
            length = content.length.toString()
            // A downloaded item plays from its decrypted local path as "Local"; otherwise its HLS
            // url is streamed.
            hlsUrl = offline?.decryptedPath ?: content.hlsUrl
            type = if (offline != null) "Local" else "HLS"
        })
        // The player keeps the item id, origin, streams and tab settings for later reads, such as
        // the isPlaying and podcastId check in reload and at the top of this method.
        playback.podcastId = content.id
        playback.playingItemFragment = TelemetryOrigin.MyPlayList.toString()
        playback.audioStreamResponseList = streams
        playback.mixTab = MixedTabSettings().apply {
            feed = model.feedId
            telemetry = model.rewindTelemetry
            // A model without a ui value plays as REWIND.
            ui = model.ui ?: MixUI.REWIND
        }
        playback.startPlayback(streams, false, offline != null, 0)
        // Identity, not equality, picks the single row shown as playing.
        feedContentList.forEach { it.playing = it === model }
        feedAdapter?.notifyDataSetChanged()
    }

    override fun onClickOptionsButton(model: MixContentModel, holder: MixViewHolder) {
        // The fragment's own mixTab is changed in place for the sheet: feed becomes the item's
        // feed and downloads is turned on. These values stay for later taps.
        mixTab.feed = model.feedId
        mixTab.downloads = true
        MixContentUtil.createOptionsSheet(mixTab, model, feedAdapter!!, feedContentList, holder, baseActivity)
    }

    /** The playlist shows no reactions. */
    override fun onReact(model: MixContentModel, liked: Boolean) = false

    /** The new order becomes the playing order. */
    override fun onItemMove(fromPosition: Int, toPosition: Int, playing: Boolean) {
        // The whole list is written in its current order; the two positions and the playing flag
        // are not used.
        requireContext().createSortedPlayList(feedContentList)
    }

    companion object {
        /** The pre-roll advert played before playlist items; shared with the expanded player. */
        var mixAdvert: AdvertModel? = AdvertModel()

        @JvmStatic
        fun newInstance(mixTab: MixedTabSettings) = MyPlayListFragment().also { it.mixTab = mixTab }
    }
}
