/*
 * Shows the playback queue held by the PlaybackFragment found under the tag "PlaybackFragment",
 * and lets the user tap, reorder, shuffle and clear its entries. getPlaybackQueue copies the
 * player's playbackQueueList into feedContentList, which MixFeedAdapter displays; user edits go
 * back through updateQueueList and updatedPlaybackPosition. Which row is playing is keyed by
 * playingAudioItemId, matched against each item's first content id and resolved to an index by
 * playingAudioItemPosition. Broadcasts and RewindPlayerStateListener callbacks change
 * isPlayingAudio and rebind rows through notifyAudioItemChange. mixTab must be set by newInstance
 * before the view is created, or no adapter is built.
 */
package za.co.immedia.alchemy.ui.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.google.android.gms.common.ConnectionResult

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentPlaybackQueueBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.mix.viewmodels.MixContentViewModel
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.remote.model.mix.AdvertModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.rewind.model.Stream
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.SubscriptionPurchaseBottomSheet
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.listeners.OnDismissDialogListener
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.playlist_utils.ItemTouchHelperAdapter
import za.co.immedia.alchemy.utils.playlist_utils.MyItemTouchHelper
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.helperkit.utils.NetworkUtils

class PlaybackQueueFragment : BaseFragment(), MixContentItemActionListener, RewindPlayerStateListener {

    /**
     * Set only by newInstance; its feed, isDownloads, telemetry and ui fields are overwritten in
     * onClickOptionsButton and playAudio before it is handed on.
     */
    private var mixTab: MixedTabSettings? = null
    private var feedAdapter: MixFeedAdapter? = null
    private var binding: FragmentPlaybackQueueBinding? = null
    /**
     * The same list instance is passed to the adapter and to updateQueueList, so in-place moves
     * made by the adapter and the options sheet show up here without copying.
     */
    private val feedContentList = ArrayList<MixContentModel>()
    /**
     * Guard flag for onStartPlayback and onStopPlayback; also decides in openContent whether
     * tapping the playing row pauses or resumes.
     */
    private var isPlayingAudio = false
    private var isLoading = false
    /**
     * Only used to number the playback log lines; incremented once per logged callback.
     */
    private var playbackSequence = 0
    private var mixContentViewModel: MixContentViewModel? = null
    /**
     * First content id of the playing item; null means no row is treated as playing.
     */
    private var playingAudioItemId: String? = null
    /**
     * Row index recorded on stop or pause and in getPlaybackQueue, so openContent can clear that
     * row before starting another item; -1 means none.
     */
    private var previousPlayingAudioItemPosition = -1


    /**
     * Handles the actions listed in the filters of onCreate and onResume; only the onCreate filter
     * includes the removal action.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an action are ignored.
            val action = intent.action ?: return

            when (action) {
                "za.co.immedia.alchemy.service.MediaPlayerService.action.playback.started" ->
                    checkIfAudioIsPlayingOnReload()

                "za.co.immedia.alchemy.action.NOTIFY_ITEM_CHANGED" -> {
                    // Compared with each row's first content id below; a missing extra gives null.
                    val itemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID")
                    isPlayingAudio = intent.getBooleanExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", false)
                    // The old row is cleared before playingAudioItemId is replaced, because
                    // playingAudioItemPosition still resolves the old id at this point; swapping
                    // the two steps would clear the new row instead.
                    if (isPlayingAudio) {
                        // the row that played before stops showing as playing
                        notifyAudioItemChange(playingAudioItemPosition, false)
                        playingAudioItemId = itemId
                    }
                    // search for playing item and update it's playingState
                    for (i in feedContentList.indices) {
                        val model = feedContentList[i]
                        // Only the first row whose id matches is updated, then the loop stops.
                        if (model.meta?.content?.get(0)?.id == itemId) {
                            model.setPlaying(isPlayingAudio)
                            feedAdapter!!.notifyItemChanged(i)
                            break
                        }
                    }
                }

                "za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED_FROM_QUEUE" -> {
                    val posString =
                        intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_POS")
                    // A missing extra falls back to position 0; a non-numeric string makes
                    // parseInt throw NumberFormatException.
                    val pos = if (posString != null) Integer.parseInt(posString) else 0
                    // Only rebinds that row; feedContentList itself is not changed here.
                    feedAdapter!!.notifyItemChanged(pos)
                }

                "action_resume" -> if (RewindPlaybackState.getInstance().isPodcastOrAdvertStreamType) {
                    // A resume marks the row as playing only for podcast or advert streams, while
                    // a pause below clears it for any stream type.
                    val index =
                        playingAudioItemPosition
                    notifyAudioItemChange(index, true)
                }

                "action_pause" -> {
                    val index =
                        playingAudioItemPosition
                    // notifyAudioItemChange ignores -1, so a pause with no matching row changes
                    // nothing.
                    notifyAudioItemChange(index, false)
                }
            }
        }
    }

    override fun onBindLiveData() {
        // The view model is scoped to this fragment; the advert observer is added only when mixTab
        // exists and has preRoll set, and it follows the view lifecycle.
        super.onBindLiveData()

        mixContentViewModel = ViewModelProvider(this)[MixContentViewModel::class.java]

        mixTab?.let {
            if (it.preRoll) {
                mixContentViewModel!!.mixAdvert.observe(viewLifecycleOwner) { result -> onGetMixAdvert(result) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registrations made in onCreate and onResume.
        unregisterReceiver(broadcastReceiver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Create the filters for the broadcast receiver
        val filter = IntentFilter()
        // This filter includes NOTIFY_ITEM_REMOVED_FROM_QUEUE, which the onResume filter leaves
        // out.
        filter.addAction("za.co.immedia.alchemy.action.NOTIFY_ITEM_CHANGED")
        filter.addAction("za.co.immedia.alchemy.service.MediaPlayerService.action.playback.started")
        filter.addAction("action_resume")
        filter.addAction("action_pause")
        filter.addAction("za.co.immedia.alchemy.action.NOTIFY_ITEM_REMOVED_FROM_QUEUE")

        // Register the broadcast receiver
        registerReceiver(broadcastReceiver, filter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentPlaybackQueueBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without mixTab no adapter is created, so feedAdapter stays null and the list is never
        // loaded.
        if (mixTab == null) return

        // The adapter gets the shared feedContentList instance, the REWIND layout, the tab's feed
        // and this fragment as its item listener.
        feedAdapter = MixFeedAdapter(
            feedContentList, MixUI.REWIND,
            mixTab!!.feed,
            true, true, this
        )

        val feedRecyclerView = binding!!.feedRecyclerView

        feedRecyclerView.setEmptyView(binding!!.emptyView)
        feedRecyclerView.setHideIfEmpty(true)
        feedRecyclerView.setAnimateEmptyView(true, 1)

        // The touch helper callback drives drag moves through the adapter's ItemTouchHelperAdapter
        // side; the adapter also gets the helper and both attach to the same recycler view.
        val itemTouchHelperCallback =
            MyItemTouchHelper(feedAdapter as ItemTouchHelperAdapter)
        val itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        feedAdapter!!.setTouchHelper(itemTouchHelper)

        itemTouchHelper.attachToRecyclerView(binding!!.feedRecyclerView)

        feedRecyclerView.adapter = feedAdapter
        feedRecyclerView.isNestedScrollingEnabled = false
        // Change animations are switched off so the frequent notifyItemChanged calls for playing
        // state rebind rows without the default cross-fade.
        val itemAnimator = feedRecyclerView.itemAnimator as SimpleItemAnimator?
        itemAnimator!!.supportsChangeAnimations = false

        feedRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // If list can no longer scroll down
                if (!recyclerView.canScrollVertically(130)) {
                    // canScrollVertically with any positive argument asks about scrolling down, so
                    // the clear button appears only once the list is at its bottom and is hidden
                    // again when the list is empty.
                    binding!!.extendedFAB.show()
                    if (feedContentList.size == 0) {
                        binding!!.extendedFAB.hide()
                    }
                } else {
                    binding!!.extendedFAB.hide()
                }
            }
        })

        // getPlaybackQueue runs synchronously and resets isLoading itself, so the guard only
        // matters if the load is entered again while running.
        if (!isLoading) {
            isLoading = true
            getPlaybackQueue()
        }

        val extendedFAB = binding!!.extendedFAB
        extendedFAB.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.playbackBar)
        )

        // Initially Hide Extended FAB if there are no results
        if (!binding!!.feedRecyclerView.canScrollVertically(130) && feedContentList.size == 0) {
            // Same bottom-and-empty test as the scroll listener, applied before any scroll has
            // happened.
            extendedFAB.hide()
        }

        // Clear-all: empties the local list, pushes that empty list to the player, stops playback
        // when this fragment thinks audio is playing, then shows the empty state.
        extendedFAB.setOnClickListener {
            feedContentList.clear()
            getPlaybackFragment()!!.updateQueueList(feedContentList)
            if (isPlayingAudio) {
                getPlaybackFragment()!!.stopPlayback()
            }
            feedAdapter!!.notifyDataSetChanged()
            setNoResultsFound()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The filter item is made visible only when the inflated menu contains it.
        val menuItem = menu.findItem(R.id.menu_item_filter)

        menuItem?.let {
            it.setVisible(true)
        }
    }

    private fun onGetMixAdvert(result: List<AdvertModel?>?) {
        // A null result falls back to a default AdvertModel; otherwise the first element is taken,
        // which may itself be null. The value is shared by every instance through the companion
        // object.
        mixAdvert = if (result != null) result[0] else AdvertModel()
    }

    private fun setNoErrorMessage() {
        // Hides only the container; the empty view's own visibility is left as it was.
        binding!!.emptyContainer.visibility = View.GONE
    }

    private fun setNetworkDisconnected() {
        binding!!.emptyView.setNetworkDisconnected()
        binding!!.emptyContainer.visibility = View.VISIBLE
    }

    /**
     * The message is set last, so any message set on emptyView just before this call is replaced
     * by no_content_found_body.
     */
    private fun setNoResultsFound() {
        binding!!.emptyContainer.visibility = View.VISIBLE
        binding!!.emptyView.visibility = View.VISIBLE
        binding!!.emptyView.setNoResultsFound()
        binding!!.emptyView.setMessage(getString(R.string.no_content_found_body))
    }

    private fun onStartOrResumePlayback() {
        // Shared by onStartPlayback and onResumePlayback; when no row matches the playing id,
        // isPlayingAudio is left unchanged.
        FileLog.d("Mix content audio playback started/resumed")

        val index = playingAudioItemPosition
        if (index == RecyclerView.NO_POSITION) return

        isPlayingAudio = true
        notifyAudioItemChange(index, true)
    }

    private fun onStopOrPausePlayback() {
        FileLog.d("Mix content audio playback stopped/paused")

        val index = playingAudioItemPosition
        // Returns without changing state when no row matches or the list is empty; otherwise the
        // index is kept so openContent can clear that row later.
        if (index == RecyclerView.NO_POSITION || feedContentList.isEmpty()) return

        isPlayingAudio = false
        previousPlayingAudioItemPosition = index
        notifyAudioItemChange(index, false)
    }

    override fun onStartPlayback() {
        // Skips a start while already playing, so the sequence counter and row update happen once
        // per start.
        if (isPlayingAudio) return

        FileLog.d("{}. mix onStartPlayback", ++playbackSequence)

        onStartOrResumePlayback()
    }

    override fun onStopPlayback() {
        // A stop is handled only while playing; the row is cleared before playingAudioItemId is
        // reset, because the clearing step finds the row through that id.
        if (!isPlayingAudio) return

        FileLog.d("{}. mix onStopPlayback", ++playbackSequence)

        onStopOrPausePlayback()
        playingAudioItemId = null
        getPlaybackFragment()?.stopPlayback()
    }

    override fun onPlaybackError() {
        showToast(R.string.toast_audio_not_available)
    }

    override fun onResumePlayback() {
        // Resume and pause have no guard, unlike start and stop, and run on every callback.
        FileLog.d("{}. mix onResumePlayback", ++playbackSequence)

        onStartOrResumePlayback()
    }

    override fun onPausePlayback() {
        FileLog.d("{}. mix onPausePlayback", ++playbackSequence)

        onStopOrPausePlayback()
    }

    override fun onPause() {
        // The listener is removed only when no stream type is set; onResume adds it again.
        super.onPause()

        if (RewindPlaybackState.getInstance().streamType == null)
            RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(this)
    }

    override fun checkForStreamData(streamType: RewindPlaybackState.StreamType): Boolean {
        // Reports false for every stream type.
        return false
    }

    override fun onClick(position: Int, model: MixContentModel) {
        // Premium items need a login first; free items play straight away; premium items then need
        // Play Services and a valid subscription, and the purchase sheet's dismissal checks the
        // subscription again before playing.
        val isPremiumContent = MixContentUtil.isPremiumContent(model)

        if (isPremiumContent && MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_view_premium_content, baseActivity)
            return
        }

        if (!isPremiumContent) {
            // The player's queue position is moved to the tapped row before openContent starts or
            // toggles playback.
            getPlaybackFragment()!!.updatedPlaybackPosition(position)
            openContent(model, position)
            return
        }

        // When content is premium, check for a valid subscription before playing
        val playServicesStatus = TenantConfig.isGooglePlayServicesAvailable()

        // When Play Services is not available, a premium tap ends here with no message shown.
        if (playServicesStatus != ConnectionResult.SUCCESS) {
            return
        }

        SubscriptionHelper.checkSubscription(baseActivity) { isValid ->
            if (isValid) {
                getPlaybackFragment()!!.updatedPlaybackPosition(position)
                openContent(model, position)
            } else {
                SubscriptionPurchaseBottomSheet.newBuilder(baseActivity as AppCompatActivity)
                    .setOnDismissDialogListener(object : OnDismissDialogListener {
                        override fun onDismiss() {
                            // Playback starts only if the subscription became active while the
                            // sheet was open.
                            if (SubscriptionHelper.getInstance(baseActivity).isSubscribed) {
                                getPlaybackFragment()!!.updatedPlaybackPosition(position)
                                openContent(model, position)
                            }
                        }
                    })
                    .show()
            }
        }
    }

    override fun onClickOptionsButton(model: MixContentModel, holder: MixViewHolder) {
        // The shared mixTab is pointed at this item's feed with isDownloads set before the sheet
        // is built; the sheet gets the adapter and the list so it can change them directly.
        mixTab!!.feed = model.feedId
        mixTab!!.isDownloads = true
        MixContentUtil.createOptionsSheet(mixTab!!, model, feedAdapter!!, feedContentList, holder, baseActivity)
    }

    override fun onReact(model: MixContentModel, liked: Boolean): Boolean {
        // Returns false when a login is needed and nothing is sent; true once a like or an unlike
        // request has been passed to the view model.
        if (MixContentUtil.isNotLoggedIn(requireContext())) {
            MixContentUtil.showLoginDialog(R.string.sign_in_to_react_mix_content, baseActivity)
            return false
        } else if (liked) {
            // A like sends a reaction with the fixed text and the item id; an unlike deletes the
            // reaction by item id.
            val reaction = MixContentReaction()
            reaction.setReactionText("\uD83D\uDC4D")
            reaction.setMixedFeedReactionId(model.id)

            mixContentViewModel!!.react(model.id, reaction)
        } else {
            mixContentViewModel!!.deleteReaction(model.id)
        }

        return true
    }

    internal fun openContent(model: MixContentModel, position: Int) {
        // Items without a content type are ignored, and only "Audio" is acted on below.
        val type = model.contentType ?: return
        val playingIndex = playingAudioItemPosition

        // A different row being tapped clears the currently playing row first; for example, with
        // row 2 playing, tapping row 5 clears row 2 before row 5 starts.
        if (playingIndex != -1 && (position != playingIndex)) {
            notifyAudioItemChange(playingIndex, false)
        }

        when (type) {
            "Audio" -> {
                // Tapping the playing row toggles it: pause when isPlayingAudio is true, otherwise
                // ask the player to resume.
                if ((position == playingIndex)) {
                    if (isPlayingAudio) {
                        // pause and notify UI
                        pauseAudio()
                    } else {
                        // resume the playing item
                        getPlaybackFragment()?.resumePodcastPlayback()
                    }
                } else {
                    // The row remembered at the last stop or pause is cleared only if it still
                    // holds the playing id, and the index is then reset to -1.
                    if (previousPlayingAudioItemPosition != -1) {
                        val previousItem = feedContentList[previousPlayingAudioItemPosition]
                        val id = previousItem.meta?.content?.get(0)?.id
                        if (id == playingAudioItemId) {
                            notifyAudioItemChange(previousPlayingAudioItemPosition, false)
                            previousPlayingAudioItemPosition = -1
                            setAudioPlayingScreen(requireContext(), "feedId", "queue"
                            )
                        }
                    }
                    // start new audio playback
                    playAudio(model)
                }
            }
        }
    }

    private fun playAudio(model: MixContentModel) {
        if (getPlaybackFragment() != null) {
            // The current playback is stopped whenever this fragment thinks audio is playing, and
            // otherwise only if the player itself reports playing.
            if (!isPlayingAudio) {
                if (getPlaybackFragment()!!.isPlaying) {
                    getPlaybackFragment()!!.stopPlayback()
                }
            } else {
                getPlaybackFragment()!!.stopPlayback()
            }

            val isItemDownloaded = MixDownloadUtil.isDownloaded(model)

            // Check if there's network connectivity if file is not downloaded
            if (!isItemDownloaded && !NetworkUtils.isOnline(applicationContext)) {
                notifyAudioItemChange(feedContentList.indexOf(model), false)
                Toast.makeText(applicationContext, R.string.network_connectivity_error, Toast.LENGTH_SHORT)
                    .show()
                return
            }

            val intentx = Intent("za.co.immedia.alchemy.UPDATE_MIX_PLAYING_ITEM_ID")
            intentx.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", model.meta?.content?.get(0)?.id)
            sendBroadcast(intentx)

            // This fragment's own receiver handles NOTIFY_ITEM_CHANGED, clearing the row of the
            // old id and marking the new row as playing.
            val intent = Intent("za.co.immedia.alchemy.action.NOTIFY_ITEM_CHANGED")
            intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", model.meta?.content?.get(0)?.id)
            intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", true)
            sendBroadcast(intent)

            // From here meta must be non-null, and below its content list must be non-null with at
            // least one entry.
            playingAudioItemId = model.meta!!.content?.get(0)?.id

            val visibility = Intent("za.co.immedia.alchemy.action.UPDATE_PLAYBACK_BAR_VISIBILITY")
            visibility.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true)
            sendBroadcast(visibility)

            getPlaybackFragment()!!.podcastId = model.meta!!.content!![0].id
            getPlaybackFragment()!!.playingItemFragment = TelemetryOrigin.MyPlayList.toString()

            // After the id is set, playingAudioItemPosition resolves to the tapped item's row,
            // whose feed, telemetry and ui (REWIND when null) are copied into mixTab for the
            // player.
            if (playingAudioItemPosition != -1) {
                val playingItem = feedContentList[playingAudioItemPosition]
                mixTab!!.feed = playingItem.feedId
                mixTab!!.telemetry = playingItem.rewindTelemetry
                mixTab!!.ui = playingItem.ui ?: MixUI.REWIND
                getPlaybackFragment()!!.mixTab = mixTab

            }
            // The same list is stored on the player and passed to startPlayback, with the
            // downloaded flag telling whether the local copy is used.
            val streamItems = buildStreamResponseList(model)
            getPlaybackFragment()!!.audioStreamResponseList = streamItems
            setAudioPlayingScreen(requireContext(), "feedId", "queue"
            )

            getPlaybackFragment()!!.startPlayback(
                streamItems,
                false,
                isItemDownloaded, 0
            )
        } else {
            // Without a PlaybackFragment nothing is stopped or started; only the toast is shown.
            Toast.makeText(applicationContext, R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT).show()
        }
    }

    private fun pauseAudio() {
        // A pause is only acted on while playing; the row is cleared before the player is asked to
        // pause.
        if (!isPlayingAudio) return

        isPlayingAudio = false

        // update ui
        val index = playingAudioItemPosition
        if (index != -1) {
            feedContentList[index].setPlaying(false)
            feedAdapter!!.notifyItemChanged(index)
        }

        if (getPlaybackFragment() != null) {
            getPlaybackFragment()?.pausePlayback()
        }
    }

    internal fun getPlaybackFragment(): PlaybackFragment? {
        // Returns null once the fragment is detached; otherwise looks the player up by tag in the
        // activity's fragment manager.
        if (activity == null) {
            return null
        }

        val fragmentManager = requireActivity().supportFragmentManager
        return fragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
    }

    private fun checkIfAudioIsPlayingOnReload() {
        // Resyncs with the player: when it is playing an id that matches a row, this fragment
        // registers as listener, marks that row playing and scrolls to it. Called from the
        // playback-started broadcast, onResume and getPlaybackQueue.
        if (feedAdapter == null) {
            return
        }

        // check for playing audio and if it is for this feed
        val playbackFragment = getPlaybackFragment()

        if ((playbackFragment != null && playbackFragment.isPlaying) && playbackFragment.podcastId != null) {
            val podcastId = playbackFragment.podcastId
            for (i in feedContentList.indices) {
                val item = feedContentList[i]
                if (item.meta?.content?.get(0)?.id == podcastId) {
                    RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, "queue", false)
                    isPlayingAudio = true
                    playingAudioItemId = podcastId
                    notifyAudioItemChange(i, true)
                    binding!!.feedRecyclerView.scrollToPosition(i)
                    return
                }
            }
        }
    }

    /**
     * Linear search over the list by first content id; returns -1 when no id is set or none
     * matches, and the first index when several rows share the id.
     */
    val playingAudioItemPosition: Int
        get() {
            if (playingAudioItemId == null) {
                return -1
            }
            for (i in feedContentList.indices) {
                val item = feedContentList[i]
                if (playingAudioItemId == item.meta?.content?.get(0)?.id) {
                    return i
                }
            }
            return -1
        }

    private fun notifyAudioItemChange(index: Int, isPlaying: Boolean) {
        // Only -1 is filtered out; any other index must be within feedContentList.
        if (index == -1) return

        feedContentList[index].setPlaying(isPlaying)
        feedAdapter!!.notifyItemChanged(index)
    }

    override fun onResume() {
        super.onResume()
        // Create the filters for the broadcast receiver

        val filter = IntentFilter()
        filter.addAction("za.co.immedia.alchemy.action.NOTIFY_ITEM_CHANGED")
        filter.addAction("za.co.immedia.alchemy.service.MediaPlayerService.action.playback.started")
        filter.addAction("action_resume")
        filter.addAction("action_pause")

        // Register the broadcast receiver
        registerReceiver(broadcastReceiver, filter)

        checkIfAudioIsPlayingOnReload()
        // The listener is added after the resync, whether or not a playing row was found.
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, "queue", false)
    }

  fun getPlaybackQueue() {
            // Appends the player's queue without clearing first, so the list keeps whatever it
            // already held.
            if (getPlaybackFragment()!!.playbackQueueList.size > 0) {
                feedContentList.addAll(getPlaybackFragment()!!.playbackQueueList)
            }

            isLoading = false

            // Only requests the advert; the result arrives through the observer added in
            // onBindLiveData.
            if (mixTab!!.preRoll) {
                mixContentViewModel!!.getAdvert()
            }

            // An empty queue shows "no results" when online and the disconnected view when
            // offline, then returns before any adapter refresh.
            if (feedContentList.isEmpty()) {
                if (NetworkUtils.isOnline(requireContext())) {
                    setNoResultsFound()
                } else {
                    setNetworkDisconnected()
                }

                return
            }

            if (feedContentList.isNotEmpty()) {
                feedAdapter!!.notifyDataSetChanged()

                // Restores the playing flag on the row of the remembered id and records it as the
                // previous position for openContent.
                if (playingAudioItemId != null) {
                    val index = playingAudioItemPosition
                    if (index >= 0) {
                        previousPlayingAudioItemPosition = index
                        feedContentList[index].setPlaying(isPlayingAudio)
                        feedAdapter!!.notifyItemChanged(index)
                    }
                }

                checkIfAudioIsPlayingOnReload()
            }

            // Uses the adapter's own feedItemCount to choose between the empty state and hiding
            // the error container.
            if (feedAdapter!!.feedItemCount() <= 0) {
                binding!!.emptyView.setMessage(getString(R.string.we_came_up_empty))
                setNoResultsFound()
            } else {
                setNoErrorMessage()
            }

    }

    fun shuffleQueue() {
        // Keeps the item at the player's queue index in front and shuffles the rest; for example
        // [A,B,C,D] with index 2 removes C, shuffles [A,B,D] to say [D,A,B], and gives [C,D,A,B]
        // with position 0.
        var playingModel = feedContentList.removeAt(getPlaybackFragment()!!.playbackQueueIndex)
        feedContentList.shuffle()
        feedContentList.add(0, playingModel)
        getPlaybackFragment()!!.updateQueueList(feedContentList)
        getPlaybackFragment()!!.updatedPlaybackPosition(0)
        feedAdapter!!.notifyDataSetChanged()
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int, playing: Boolean) {
        // The adapter has already moved the item in the shared list, so only the player's queue
        // and playing index need updating.
        if (feedAdapter != null && feedAdapter!!.itemCount > 0) {
            // user is reordering queue list
            // list is already updated by adapter, all we need to do is update the media player queue array
            getPlaybackFragment()!!.updateQueueList(feedContentList)

            // Handle updating UI if moved item is current playing track.
            if (playing) {
                getPlaybackFragment()!!.updatedPlaybackPosition(toPosition)
            } else {
                // This handles movements between queue items excluding current playing item
                if (fromPosition > (getPlaybackFragment()!!.playbackQueueIndex) && (toPosition <= getPlaybackFragment()!!.playbackQueueIndex)) {
                    // With the playing index at 3, moving an item from 5 to 1 pushes the playing
                    // item down to 4; moving from 1 to 4 pulls it up to 2; moving from 4 to 6
                    // leaves it at 3.
                    getPlaybackFragment()!!.updatedPlaybackPosition(getPlaybackFragment()!!.playbackQueueIndex + 1)
                } else if (fromPosition < getPlaybackFragment()!!.playbackQueueIndex) {
                    if (toPosition >= (getPlaybackFragment()!!.playbackQueueIndex)) {
                        getPlaybackFragment()!!.updatedPlaybackPosition(getPlaybackFragment()!!.playbackQueueIndex - 1)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every instance; set by onGetMixAdvert and read by buildStreamResponseList,
         * starting as a default AdvertModel.
         */
        var mixAdvert: AdvertModel? = AdvertModel()

        @JvmStatic
        fun buildStreamResponseList(model: MixContentModel): List<Stream> {
            val dbResult = OfflineContentDbCache.getInstance()
                .getSingle(model.id)
            val streamItems: MutableList<Stream> = ArrayList()

            val advertStream: Stream? = if (NetworkUtils.isOnline(App.getAppContext())) {
                // The advert is used only when active is true; active must be non-null here.
                mixAdvert?.takeIf { it.active!! }?.let {
                    MixContentUtil.getAdvertStream(it)
                }
            } else {
                null
            }

            if (advertStream != null) {
                streamItems.add(advertStream)
            }

            // When no content can be taken from the model, an empty list is returned even if an
            // advert stream was prepared.
            val content = MixContentUtil.getContent(model) ?: return emptyList()

            // Set Streams
            streamItems.add(PodcastStreamItem().apply {
                title = content.title
                author = content.author
                length = content.length.toString()
                // A hit in the offline cache plays its decrypted local file with type "Local";
                // otherwise the remote hlsUrl is used with type "HLS".
                hlsUrl = if (dbResult != null) {
                    dbResult.decryptedPath
                } else {
                    content.hlsUrl
                }
                type = if (dbResult != null) "Local" else "HLS"
            })
            return streamItems
        }

        fun newInstance(mixTab: MixedTabSettings): PlaybackQueueFragment {
            val fragment = PlaybackQueueFragment()
            // The only assignment of mixTab; a fragment built without this call has no tab and
            // builds no adapter.
            fragment.mixTab = mixTab

            return fragment
        }
    }
}
