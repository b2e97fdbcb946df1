/*
 * Runs the expanded player screen. It mirrors the shared playback singletons in its buttons, time
 * bar and title, and it passes user actions to the PlaybackFragment found in the host activity.
 * Setup in onViewCreated runs in a fixed order: the PlaybackFragment is looked up first because
 * the pager and every click handler read it. After setup, the screen changes through the
 * RewindPlayerStateListener callbacks, which enable or disable the controls, and through a title
 * broadcast that is received only while the fragment is resumed. Next and previous take their item
 * from the source that is playing: the sorted playlist, the queue, or the live stations.
 */
package za.co.immedia.alchemy.ui.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentPlaybackExpandedNewBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.rewind.model.LiveResponse
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.rewind.model.Stream
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.disable
import za.co.immedia.alchemy.utils.enable
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.isAudioNotPlayingFromThisScreen
import za.co.immedia.alchemy.utils.setColorTint
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.playlist_utils.createShuffleAudioList
import za.co.immedia.alchemy.utils.playlist_utils.getNextAudioFromShuffleList
import za.co.immedia.alchemy.utils.playlist_utils.getPlayListSorted
import za.co.immedia.alchemy.utils.playlist_utils.getPrevAudioFromShuffleList
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.ui.FontType
import za.co.immedia.alchemy.utils.ui.TypefaceUtil
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.SharedPreferenceManager

/**
 * The state callbacks below only repaint controls; the click handlers are what actually call into
 * PlaybackFragment and the player.
 */
class PlayBackExpandedFragment : BaseFragment(), RewindPlayerStateListener {

    /**
     * Lazy because requireContext throws before the fragment is attached; the first read happens
     * in initViews, which runs after attach.
     */
    private val sharedPreferenceManager: SharedPreferenceManager by lazy { SharedPreferenceManager(requireContext()) }

    /**
     * Assigned in initViews. Every handler and callback dereferences it, so none of them may run
     * before initViews has finished.
     */
    private lateinit var playbackFragment: PlaybackFragment
    private lateinit var binding: FragmentPlaybackExpandedNewBinding

    /**
     * Live stations read from the arguments. An empty list leaves the Live tab out, and the play
     * button then starts nothing unless a stream is paused.
     */
    private var multiStreamResponses: List<LiveResponse> = ArrayList()

    private var defaultTimeBar: DefaultTimeBar? = null
    /**
     * Holds the listener added by the latest initialiseScrubber call, so the next call can remove
     * it first.
     */
    private var scrubListener: TimeBar.OnScrubListener? = null
    /**
     * Tab to open, counted in the three-tab layout (Live, My Playlist, Queue). setupViewPager maps
     * it down when the Live tab is absent.
     */
    private var initialViewPos: Int = 0
    private var settingsHelper: SettingsHelper? = null

    /**
     * Updates the title from playbackFragment only while the fragment is added. It is registered
     * in onResume and unregistered in onPause, so title changes that arrive while paused are
     * picked up on the next start callback instead.
     */
    private val broadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != null) {
                when (intent.action) {
                    "za.co.immedia.alchemy.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE" -> {
                        if (isAdded) {
                            binding.tvAudioTitle.text = playbackFragment.getStreamInfo()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable("multiStreamResponses") as List<LiveResponse>?)?.let { multiStreamResponses = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlaybackExpandedNewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers this fragment with the player singleton so that the state callbacks below
        // start to arrive.
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, "expanded", false)
        settingsHelper = SettingsHelper(
            applicationContext, Gson()
        )
        // Order matters: initViews sets playbackFragment, which setupViewPager reads for the queue
        // page's settings and which the scrubber's listener uses.
        initViews()
        setupViewPager()
        initialiseScrubber()
        setupPlayerControlView()
    }

    private fun initViews() {
        // Requires the host to be HomeActivity with a fragment tagged "PlaybackFragment" in its
        // support manager; otherwise the casts throw.
        playbackFragment =
            (requireActivity() as HomeActivity).supportFragmentManager.findFragmentByTag(
                "PlaybackFragment"
            ) as PlaybackFragment
        binding.tvAudioTitle.text = playbackFragment.getStreamInfo()

        // Repeat and shuffle are flags in shared preferences, so the icons start from the last
        // stored choice.
        if (sharedPreferenceManager.getBoolean("PLAYLIST_REPEAT")) {
            binding.ibRepeat.setColorTint(R.color.text_color_primary)
        }
        if (sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
            binding.ibShuffle.setColorTint(R.color.text_color_primary)
            binding.ibShuffle.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_shuffle_active
                )
            )

        }

        // The time bar is shown only for playback that is not live. While nothing plays, every
        // transport button except play/stop is disabled.
        if (playbackFragment.isPlaying()) {
            binding.ibPlayStop.setImageResource(R.drawable.ic_expand_stop)
            if (RewindPlaybackState.getInstance().isLiveStream()) {
                binding.ibRewind.disable()
                binding.ibShuffle.disable()
                binding.ibRepeat.disable()
                binding.ibForward.disable()

            } else {
                binding.ibRewind.enable()
                binding.ibShuffle.enable()
                binding.ibRepeat.enable()
                binding.ibForward.enable()
            }

            if (!RewindPlaybackState.getInstance().isLiveStream()) {
                binding.playerControlView.visible()
            }
        } else {
            binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
            binding.playerControlView.gone()
            binding.ibRewind.disable()
            binding.ibShuffle.disable()
            binding.ibRepeat.disable()
            binding.ibForward.disable()
        }

        binding.closeButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        binding.ibRepeat.setOnClickListener {
            // Repeat only flips the stored flag and its tint here; nothing else in this file reads
            // the flag.
            if (!sharedPreferenceManager.getBoolean("PLAYLIST_REPEAT")) {
                sharedPreferenceManager.setBoolean("PLAYLIST_REPEAT", true)
                binding.ibRepeat.setColorTint(R.color.text_color_primary)
            } else {
                sharedPreferenceManager.setBoolean("PLAYLIST_REPEAT", false)
                binding.ibRepeat.setColorTint(R.color.button_text_color)
            }
        }

        binding.ibShuffle.setOnClickListener {
            // the queue tab or queue playback shuffles the queue itself
            if (binding.vpExpandedPlayer.currentItem == 2 || !requireContext().isAudioNotPlayingFromThisScreen("queue")) {
                val viewPagerAdapter = binding.vpExpandedPlayer.adapter as FragmentTabFragmentAdapter
                val queueFragment = viewPagerAdapter.getFragment(viewPagerAdapter.itemCount - 1) as PlaybackQueueFragment
                queueFragment.shuffleQueue()
            } else {
                // Turning shuffle on first builds the shuffle list with createShuffleAudioList, so
                // that next and previous can read from it.
                if (sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
                    sharedPreferenceManager.setBoolean("PLAYLIST_SHUFFLE", false)
                    binding.ibShuffle.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_shuffle_inactive
                        )
                    )
                    binding.ibShuffle.setColorTint(R.color.button_text_color)
                } else {
                    createShuffleAudioList(requireContext())
                    sharedPreferenceManager.setBoolean("PLAYLIST_SHUFFLE", true)
                    binding.ibShuffle.setColorTint(R.color.text_color_primary)
                    binding.ibShuffle.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_shuffle_active
                        )
                    )
                }
            }
        }

        binding.ibPlayStop.setOnClickListener {
            // Conditions are tested in order: if playing, stop; if the media is streamed and there
            // is no network, show an error; if a stream is paused, resume it; otherwise start a
            // live station.
            if (playbackFragment.isPlaying()) {
                playbackFragment.stopPlayback()
            } else {
                if (!playbackFragment.isLocalMedia() && !NetworkUtils.isOnline(applicationContext)) {
                    this.showToast(R.string.network_connectivity_error)
                } else if (RewindPlaybackState.getInstance().streamState == RewindPlaybackState.State.PAUSED) {
                    playbackFragment.resumePodcastPlayback()
                } else {
                    if (multiStreamResponses.isNotEmpty()) {
                        // With a saved station id, the slot whose id matches is started, while the
                        // first slot's streams are still handed over as the live list. For
                        // example, if the saved id equals the id of the second slot, slot 1's
                        // streams start. If no slot matches, nothing starts.
                        if (settingsHelper != null && settingsHelper!!.savedStreamId != "") {
                            for (i in multiStreamResponses.indices) {
                                val slot = multiStreamResponses[i]
                                if (slot.id == settingsHelper!!.savedStreamId) {
                                    playbackFragment.setLiveStreamResponses(multiStreamResponses[0].streams)
                                    playbackFragment.startPlayback(
                                        multiStreamResponses[i].streams,
                                        true,
                                        0
                                    )
                                    break
                                }
                            }
                        } else {
                            // With no saved id (empty string), the first station starts.
                            playbackFragment.setLiveStreamResponses(multiStreamResponses[0].streams)
                            playbackFragment.startPlayback(multiStreamResponses[0].streams, true, 0)
                        }
                    }
                }
            }
        }

        binding.ibNext.setOnClickListener {
            // Next, previous, forward and rewind do nothing unless something is playing.
            if (playbackFragment.isPlaying()) {
                playNextAudio()
            }
        }

        binding.ibPrev.setOnClickListener {
            if (playbackFragment.isPlaying()) {
                playPrevAudio()
            }
        }

        binding.ibForward.setOnClickListener {
            if (playbackFragment.isPlaying()) {
                forwardPlayBack()
            }
        }

        binding.ibRewind.setOnClickListener {
            if (playbackFragment.isPlaying()) {
                rewindPlayBack()
            }
        }

        // Seeds the enabled state of prev/next for whatever is already playing.
        if (playbackFragment.isPlaying()) {
            setPrevNextButtons()
        } else {
            binding.ibNext.disable()
            binding.ibPrev.disable()
        }
    }

    private fun setupViewPager() {
        binding.tlLivePlaylist.tabGravity = TabLayout.GRAVITY_FILL
        val viewPagerAdapter = FragmentTabFragmentAdapter(this)
        // The Live page is added only when there are stations. That shifts My Playlist and Queue
        // to positions 0 and 1.
        if(multiStreamResponses.isNotEmpty()) {
            viewPagerAdapter.addFragment(
                LiveStreamListFragment.newInstance(
                    multiStreamResponses,
                ),
                getString(R.string.Live)
            )
        }
        viewPagerAdapter.addFragment(
            MyPlayListFragment.newInstance(
                MixedTabSettings()
            ),
            getString(R.string.My_Playlist)
        )
        // The queue is the last page, where the shuffle button looks for it.
        viewPagerAdapter.addFragment(
            PlaybackQueueFragment.newInstance(playbackFragment.mixTab ?: MixedTabSettings()),
            getString(R.string.Queue)
        )
        // Swiping is off, so pages change only through tab taps and setCurrentItem.
        binding.vpExpandedPlayer.isUserInputEnabled = false
        binding.vpExpandedPlayer.adapter = viewPagerAdapter
        // When there are only two pages, the three-tab numbering is shifted down. Example:
        // initialViewPos 2 (Queue) becomes 1, and both 1 (My Playlist) and 0 (Live, which is
        // missing) become 0. With all three pages the value is used as it is.
        val tabItem: Int = if (viewPagerAdapter.itemCount < 3) {
            when (initialViewPos) {
                0 -> 0
                1 -> 0
                2 -> 1
                else -> 0
            }
        } else {
            initialViewPos
        }
        // The page is chosen through a main-looper post 100 ms later, not at once. The jump skips
        // the smooth scroll.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                binding.vpExpandedPlayer.setCurrentItem(tabItem, false)
            },
            100
        )

        binding.tlLivePlaylist.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Besides moving the pager, each picked tab position is handed to HomeActivity.
                binding.vpExpandedPlayer.setCurrentItem(tab.position)
                (requireActivity() as HomeActivity).setExpandedPlayerViewPos(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Tab labels come from the adapter's titles, by position.
        TabLayoutMediator(
            binding.tlLivePlaylist, binding.vpExpandedPlayer
        ) { tab: TabLayout.Tab, position: Int ->
            tab.text = viewPagerAdapter.getTabTitle(
                position
            )
        }.attach()
    }

    private fun initialiseScrubber() {
        // Runs from onViewCreated and again from every onStartPlayback. The time bar is looked up
        // each time.
        defaultTimeBar = binding.playerControlView.findViewById(R.id.exo_progress)
        // The listener of an earlier start goes, so one scrub restarts playback once.
        scrubListener?.let { defaultTimeBar?.removeListener(it) }
        // Binding the control view to the shared ExoPlayer makes the time bar follow that player's
        // position and duration.
        if (RewindMediaPlayerJ.getInstance().exoPlayer != null) {
            binding.playerControlView.player = RewindMediaPlayerJ.getInstance().exoPlayer
        }
        if (defaultTimeBar != null) {
            // During an advert, the time bar swallows touches and no scrub listener is added. Any
            // earlier listener has already been removed above.
            if (RewindPlaybackState.getInstance().streamType == RewindPlaybackState.StreamType.ADVERT) {
                setPlaybackControlsClickable(false)
            } else {
                setPlaybackControlsClickable(true)
                defaultTimeBar?.addListener(object:
                    TimeBar.OnScrubListener {
                    override fun onScrubStart(timeBar: TimeBar, position: Long) {
                    }

                    override fun onScrubMove(timeBar: TimeBar, position: Long) {
                    }

                    // Canceled scrubs are handled like finished ones. For podcasts, only the
                    // shared state's contentPosition gets the scrub target. For other stream
                    // types, the service restarts playback from the shared state.
                    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                        binding.playerControlView.visible()
                        playbackFragment.startPlayingAnimation()
                        if (RewindPlaybackState.getInstance().streamType == RewindPlaybackState.StreamType.PODCAST) {
                            RewindPlaybackState.getInstance().contentPosition = position
                        } else {
                            playbackFragment.rewindMediaPlayerService.startPlayback(
                                RewindPlaybackState.getInstance()
                            )
                        }
                    }
                }.also { scrubListener = it })
            }
        }
    }

    private fun setupPlayerControlView() {
        setPlayerControlViewBackground(binding.playerControlView)
        setupPlayerControlViewTextView(binding.playerControlView)
        // Hides the whole container around the exo_prev button, not just the button. The cast
        // needs that view to be an ImageView.
        val prevBtnContainer = (binding.playerControlView.findViewById<View>(R.id.exo_prev) as ImageView).parent as ViewGroup
        prevBtnContainer.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the title receiver exists only while the
        // fragment is resumed.
        val intentFilter = IntentFilter()
        intentFilter.addAction("za.co.immedia.alchemy.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE")
        registerReceiver(broadcastReceiver, intentFilter)
    }

    override fun onPause() {
        super.onPause()
        try {
            // An IllegalArgumentException from unregistering is caught and printed, so onPause
            // always completes.
            unregisterReceiver(broadcastReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun rewindPlayBack() {
        // Live streams are never seeked. The jump is 10 s back with a floor at 1 s: at 25 000 ms
        // it seeks to 15 000; at 8 000 ms it seeks to 1 000.
        if (!RewindPlaybackState.getInstance().isLiveStream()) {
            val curPos = binding.playerControlView.player!!.currentPosition
            if (curPos > 10_000) {
                binding.playerControlView.player!!.seekTo(binding.playerControlView.player!!.currentPosition - 10_000)
            } else {
                binding.playerControlView.player!!.seekTo(1000)
            }
        }
    }

    private fun forwardPlayBack() {
        // Skips 10 s ahead only if that still lands before the end. Example: with a 60 000 ms
        // duration, position 40 000 seeks to 50 000, while position 55 000 does not move.
        if (!RewindPlaybackState.getInstance().isLiveStream()) {
            val duration = binding.playerControlView.player!!.duration
            val position = binding.playerControlView.player!!.currentPosition
            if (duration > position + 10_000) {
                binding.playerControlView.player!!.seekTo(binding.playerControlView.player!!.currentPosition + 10_000)
            }
        }
    }

    private fun playPrevAudio() {
        // The playlist branch is taken when the audio was started from the playlist screen;
        // otherwise the queue branch or the live branch is checked, in that order.
        if(!requireContext().isAudioNotPlayingFromThisScreen("playlist")) {
            if(getPlayListSorted(requireContext())!=null && getPlayListSorted(requireContext())?.isNotEmpty()!!){
                var index = 0
                for(playListItem in getPlayListSorted(requireContext())!!){
                    // The current item is found by matching the first content id of each playlist
                    // entry against playbackFragment.podcastId. If nothing matches, the loop ends
                    // and nothing happens.
                    if (playListItem.meta!!.content!![0].id == playbackFragment.podcastId) {
                        var prevItem =  MixContentModel()
                        if(sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")){
                            if(getNextAudioFromShuffleList(requireContext(),playbackFragment.podcastId) != null) {
                                prevItem = getPrevAudioFromShuffleList(requireContext(), playbackFragment.podcastId)!!
                            } else {
                                return
                            }
                        } else {
                            // In list order, the first entry has no previous item, so nothing
                            // changes. Otherwise the entry before it is taken; for example, a
                            // match at index 3 plays index 2.
                            if(index == 0 ) {
                                return
                            } else {
                                prevItem = getPlayListSorted(requireContext())!![index-1]
                            }
                        }
                        // Playback is stopped before the network check, so when the new item is
                        // neither downloaded nor reachable, the toast shows and nothing plays.
                        if (playbackFragment.isPlaying()) {
                            playbackFragment.stopPlayback()
                        }
                        val isDownloaded = MixDownloadUtil.isDownloaded(prevItem)
                        if (!isDownloaded && !NetworkUtils.isOnline(applicationContext)) {
                            Toast.makeText(
                                applicationContext,
                                R.string.network_connectivity_error,
                                Toast.LENGTH_SHORT
                            ).show()
                            break
                        }
                        // Broadcasts the new item id first, then asks for the playback bar to be
                        // shown.
                        var intent = Intent("za.co.immedia.alchemy.UPDATE_MIX_PLAYING_ITEM_ID")
                        intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", prevItem.meta?.content?.get(0)!!.id)
                        sendBroadcast(intent)
                        intent = Intent("za.co.immedia.alchemy.action.UPDATE_PLAYBACK_BAR_VISIBILITY")
                        intent.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true)
                        sendBroadcast(intent)
                        // podcastId becomes the first content id of the new item, or null when
                        // that item has no content. The next lookup in this loop depends on it.
                        playbackFragment.podcastId = if(!prevItem.meta!!.content.isNullOrEmpty() && null != prevItem.meta!!.content?.get(0)){
                            prevItem.meta!!.content?.get(0)!!.id
                        } else {
                            null
                        }
                        /**
                         * update fragment reference
                         * */
                        playbackFragment.setPlayingItemFragment(TelemetryOrigin.MyPlayList.toString())

                        // The stream list is stored on playbackFragment and then passed to
                        // startPlayback, which is given the download flag so that local files are
                        // chosen.
                        val  playBackItemList = buildStreamResponseList(prevItem)
                        playbackFragment.setAudioStreamResponseList(playBackItemList)

                        val settings = MixedTabSettings()
                        settings.feed = prevItem.feedId
                        settings.telemetry = prevItem.rewindTelemetry
                        // An item without a ui value falls back to MixUI.REWIND.
                        prevItem.ui?.let {
                            settings.ui = prevItem.ui!!
                        } ?: run {
                            settings.ui = MixUI.REWIND
                        }
                        playbackFragment.setMixTab(settings)
                        playbackFragment.startPlayback(playBackItemList, false, isDownloaded, 0)
                        break
                    }
                    index++
                }
            }
        } else if (!requireContext().isAudioNotPlayingFromThisScreen("queue")) {
                // The queue and the live stations keep their own position inside playbackFragment,
                // so here the call is only passed on.
                playbackFragment.playPreviousSongFromQueue()
            } else if (!requireContext().isAudioNotPlayingFromThisScreen("live_stream")) {
                playbackFragment.onPrevLiveAudioItemClick()
            }
    }

    private fun playNextAudio(){
        // Mirrors playPrevAudio, moving one step forward in the playlist or shuffle list.
        if(!requireContext().isAudioNotPlayingFromThisScreen("playlist")) {
            if (getPlayListSorted(requireContext()) != null && getPlayListSorted(requireContext())?.isNotEmpty()!!) {
                var index = 0
                for (playListItem in getPlayListSorted(requireContext())!!) {
                    if (playListItem.meta!!.content!![0].id == playbackFragment.podcastId) {
                        // When the shuffle list has no next item, nothing changes.
                        var nextItem = MixContentModel()
                        if (sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
                            if(getNextAudioFromShuffleList(requireContext(), playbackFragment.podcastId) != null) {
                                nextItem = getNextAudioFromShuffleList(requireContext(), playbackFragment.podcastId)!!
                            } else {
                                return
                            }
                        } else {
                            // The last entry has no next item in list order. Example: with a size
                            // of 4 and a match at index 3, 3 <= 3 holds and the method returns.
                            if ((getPlayListSorted(requireContext())!!.size - 1) <= index) {
                                return
                            } else {
                                nextItem = getPlayListSorted(requireContext())!![index + 1]
                            }
                        }
                        if (playbackFragment.isPlaying()) {
                            playbackFragment.stopPlayback()
                        }
                        val isDownloaded = MixDownloadUtil.isDownloaded(nextItem)
                        // As with previous: playback is already stopped when the offline toast
                        // shows.
                        if (!isDownloaded && !NetworkUtils.isOnline(applicationContext)) {
                            Toast.makeText(
                                applicationContext,
                                R.string.network_connectivity_error,
                                Toast.LENGTH_SHORT
                            ).show()
                            break
                        }
                        var intent = Intent("za.co.immedia.alchemy.UPDATE_MIX_PLAYING_ITEM_ID")
                        intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", nextItem.meta?.content?.get(0)!!.id)
                        sendBroadcast(intent)
                        intent = Intent("za.co.immedia.alchemy.action.UPDATE_PLAYBACK_BAR_VISIBILITY")
                        intent.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true)
                        sendBroadcast(intent)
                        // podcastId must be updated before the next call to setPrevNextButtons,
                        // which finds the current item by this id.
                        playbackFragment.podcastId = if (!nextItem.meta!!.content.isNullOrEmpty()
                            && null != nextItem.meta!!.content?.get(0)
                        ) {
                            nextItem.meta!!.content?.get(0)!!.id
                        } else {
                            null
                        }
                        /**
                         * update fragment reference
                         * */
                        playbackFragment.setPlayingItemFragment(TelemetryOrigin.MyPlayList.toString())

                        val playBackItemList = buildStreamResponseList(nextItem)
                        playbackFragment.setAudioStreamResponseList(playBackItemList)

                        val settings = MixedTabSettings()
                        settings.feed = nextItem.feedId
                        settings.telemetry = nextItem.rewindTelemetry
                        nextItem.ui?.let {
                            settings.ui = nextItem.ui!!
                        } ?: run {
                            settings.ui = MixUI.REWIND
                        }
                        playbackFragment.setMixTab(settings)
                        playbackFragment.startPlayback(playBackItemList, false, isDownloaded, 0)
                        break
                    }
                    index++
                }
            }
        } else if (!requireContext().isAudioNotPlayingFromThisScreen("queue")) {
            // Queue and live playback move through playbackFragment's own lists.
            playbackFragment.playNextSongFromQueue()
        } else if (!requireContext().isAudioNotPlayingFromThisScreen("live_stream")) {
            playbackFragment.onNextLiveAudioItemClick()
       }
    }


    override fun onStartPlayback() {
        // The time bar is hidden for live streams and shown otherwise.
        if (!RewindPlaybackState.getInstance().isLiveStream()) {
            binding.playerControlView.visible()
        } else {
            binding.playerControlView.gone()
        }
        binding.ibPlayStop.setImageResource(R.drawable.ic_expand_stop)
        // Live playback disables seeking, shuffle and repeat, but enables prev/next for switching
        // stations. setPrevNextButtons does not touch them for live streams.
        if (RewindPlaybackState.getInstance().isLiveStream()) {
            binding.ibRewind.disable()
            binding.ibShuffle.disable()
            binding.ibRepeat.disable()
            binding.ibForward.disable()
            // the stations before and after, which stop disabled
            binding.ibPrev.enable()
            binding.ibNext.enable()
        } else {
            binding.ibRewind.enable()
            binding.ibShuffle.enable()
            binding.ibRepeat.enable()
            binding.ibForward.enable()
        }

        // Runs again because the player instance or the stream type may have changed. The previous
        // scrub listener is removed first, so only one remains.
        initialiseScrubber()
        binding.tvAudioTitle.text = playbackFragment.getStreamInfo()
        setPrevNextButtons()
    }

    /**
     * Only the playlist branch or the queue branch runs; for live streams neither does, and the
     * buttons keep their earlier state.
     */
    private fun setPrevNextButtons() {
        var index = 0
        if(playbackFragment.isPlaying() && !RewindPlaybackState.getInstance().isLiveStream()) {
            if(!requireContext().isAudioNotPlayingFromThisScreen("playlist")) {
                if (getPlayListSorted(requireContext()) != null && getPlayListSorted(requireContext())?.isNotEmpty()!!) {
                    // Each entry that does not match enables both buttons and then moves on. So a
                    // match in the middle leaves both enabled, and a match at either end then
                    // disables the button that cannot move. Example: in a 3-item list with the
                    // current item last, both are enabled at index 0 and 1, then next is disabled
                    // at index 2 unless shuffle is on.
                    for (playListItem in getPlayListSorted(requireContext())!!) {
                        // A single matching item has neither a previous nor a next item, so both
                        // buttons are disabled.
                        if(index == 0 && getPlayListSorted(requireContext())!!.size == 1) {
                            if(playListItem.meta!!.content!![0].id == playbackFragment.podcastId){
                                binding.ibPrev.disable()
                                binding.ibNext.disable()
                                break
                            }
                        }
                        if(index == 0) {
                            if(playListItem.meta!!.content!![0].id == playbackFragment.podcastId){
                                // With shuffle on, previous is allowed even at the first entry,
                                // because it reads from the shuffle list.
                                if (!sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
                                    binding.ibPrev.disable()
                                } else {
                                    binding.ibPrev.enable()
                                }
                                binding.ibNext.enable()
                                break
                            }
                        }
                        if (index == getPlayListSorted(requireContext())!!.size - 1) {
                            if(playListItem.meta!!.content!![0].id == playbackFragment.podcastId){
                                if (!sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
                                    binding.ibNext.disable()
                                } else {
                                    binding.ibNext.enable()
                                }
                                binding.ibPrev.enable()
                                break
                            }
                        }
                        binding.ibNext.enable()
                        binding.ibPrev.enable()
                        index++
                    }
                }
                // Playlist playback returns here, so the queue branch below is never reached for
                // it.
                return
            }
        }


        if (playbackFragment.isPlaying() && !RewindPlaybackState.getInstance().isLiveStream()) {
            if (!requireContext().isAudioNotPlayingFromThisScreen("queue")) {
                // For the queue, only index 0 disables previous. Every other position, the last
                // one included, leaves both buttons enabled.
                if (playbackFragment.playbackQueueIndex == playbackFragment.playbackQueueList.size - 1) {
                    binding.ibNext.enable()
                    binding.ibPrev.enable()
                } else if (playbackFragment.playbackQueueIndex == 0) {
                    binding.ibNext.enable()
                    binding.ibPrev.disable()
                } else {
                    binding.ibNext.enable()
                    binding.ibPrev.enable()
                }
            }
        }
    }

    /**
     * While stopped, every transport button except play/stop is disabled, and the time bar is
     * hidden.
     */
    override fun onStopPlayback() {
        binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
        binding.playerControlView.gone()
        binding.ibForward.disable()
        binding.ibRewind.disable()
        binding.ibShuffle.disable()
        binding.ibRepeat.disable()
        binding.ibNext.disable()
        binding.ibPrev.disable()
    }

    /**
     * Prev/next and the time bar keep the state they had before the pause.
     */
    override fun onResumePlayback() {
        binding.ibPlayStop.setImageResource(R.drawable.ic_expand_stop)
        if (RewindPlaybackState.getInstance().isLiveStream()) {
            binding.ibRewind.disable()
            binding.ibShuffle.disable()
            binding.ibRepeat.disable()
            binding.ibForward.disable()
        } else {
            binding.ibRewind.enable()
            binding.ibShuffle.enable()
            binding.ibRepeat.enable()
            binding.ibForward.enable()
        }
    }

    override fun onPausePlayback() {
        binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
    }

    override fun onPlaybackError() {
        binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
    }

    /**
     * This screen never answers a stream-data check with true.
     */
    override fun checkForStreamData(streamType: RewindPlaybackState.StreamType): Boolean {
        return false
    }

    private fun setPlaybackControlsClickable(isClickable: Boolean) {
        // The listener returns true to consume a touch. For example, isClickable false means every
        // touch on the time bar is swallowed and no scrubbing happens, while true passes touches
        // through.
        defaultTimeBar!!.setOnTouchListener { _, _ -> !isClickable }
    }

    /**
     * Makes the control view transparent, and recursively every nested LinearLayout, FrameLayout,
     * RelativeLayout or ConstraintLayout as well. Other ViewGroup types, and their children, are
     * not visited.
     */
    private fun setPlayerControlViewBackground(playerControlView: ViewGroup) {
        playerControlView.background = ColorDrawable(Color.TRANSPARENT)
        if (playerControlView.childCount > 0) {
            for (i in 0 until playerControlView.childCount) {
                val child = playerControlView.getChildAt(i)
                if (child is LinearLayout || child is FrameLayout || child is RelativeLayout || child is ConstraintLayout){
                    setPlayerControlViewBackground(child as ViewGroup)
                }
            }
        }
    }

    /**
     * Walks the same four layout types as above. Every TextView reached gets the regular typeface,
     * white text and a size of 12 sp, the unit TextView uses for textSize.
     */
    private fun setupPlayerControlViewTextView(playerControlView: ViewGroup) {
        if (playerControlView.childCount > 0) {
            for (i in 0 until playerControlView.childCount) {
                val child = playerControlView.getChildAt(i)
                if ((child is LinearLayout || child is FrameLayout || child is RelativeLayout || child is ConstraintLayout)){
                    setupPlayerControlViewTextView(child as ViewGroup)
                } else {
                    if(child is TextView){
                        child.typeface = TypefaceUtil.getTypeface(FontType.REGULAR)
                        child.setTextColor(Color.WHITE)
                        child.textSize = 12f
                    }
                }
            }
        }
    }

    /**
     * Builds the stream list for one playlist item: an advert stream first when one applies, then
     * one podcast stream for the item.
     */
    private fun buildStreamResponseList(itemObject: MixContentModel): List<Stream> {
        // A cached offline entry marks the item as downloaded, so the decrypted local path is
        // played instead of the HLS URL.
        val offlineContent: OfflineContent? = OfflineContentDbCache.getInstance().getSingle(itemObject.id)
        var isDownloaded = false

        if(offlineContent != null) {
            isDownloaded = true
        }
        val serviceStreamList: MutableList<Stream> = mutableListOf()

        //add advertStream
        val advertModel = MyPlayListFragment.mixAdvert
        // The advert is added only when the device is online and the advert model from
        // MyPlayListFragment is present and active.
        if (NetworkUtils.isOnline(applicationContext) && null!=advertModel  && advertModel.active!! ){
            serviceStreamList.add(MixContentUtil.getAdvertStream(advertModel))
        }

        /* API Model*/
        val streamItem: PodcastStreamItem = PodcastStreamItem()
        val content: Content? = MixContentUtil.getContent(itemObject)
        content?.apply {
            val itemTitle: String? = this.title
            val itemAuthor: String? = this.author
            val itemDuration: Int? = this.length
            val itemUrl: String? = this.hlsUrl
            streamItem.title = itemTitle
            streamItem.author = itemAuthor
            streamItem.length = itemDuration.toString()
            streamItem.hlsUrl = if (isDownloaded){
                offlineContent!!.decryptedPath
            } else {
                itemUrl
            }
            // The type tells the player "Local" for a downloaded file and "HLS" for a remote
            // stream.
            streamItem.type = if (isDownloaded){ "Local" }else{ "HLS" }

            serviceStreamList.add(streamItem)
        } ?: run {
            return emptyList()
        }
        return serviceStreamList.toList()
    }

    companion object {
        /**
         * A null list keeps the empty default, which leaves the Live tab out of the pager. The list
         * goes in the arguments, so a fragment the system recreates keeps its Live tab.
         */
        fun newInstance(multiStreamResponses: List<LiveResponse>?, initialScreen: Int): PlayBackExpandedFragment {
            return PlayBackExpandedFragment().apply {
                if(multiStreamResponses != null) {
                    // The list goes in only when it is non-null; otherwise there are no arguments,
                    // and onCreate keeps the empty default.
                    arguments = bundleOf("multiStreamResponses" to ArrayList(multiStreamResponses))
                }
                this@apply.initialViewPos = initialScreen
            }
        }
    }
}
