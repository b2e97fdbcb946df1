/*
 * Shows a list of live stations in a RecyclerView and keeps the highlighted station in step with
 * the shared live playback state. The station list comes in through the fragment arguments, is
 * read in onCreate and handed to the adapter when the view is created. Clicks go to the
 * PlaybackFragment that HomeActivity holds under a tag. On resume the fragment registers with the
 * RewindMediaPlayerJ singleton as a state listener, and its start, stop, resume and error
 * callbacks set or clear the highlight after checking RewindPlaybackState to tell live playback
 * from other audio.
 */
package za.co.immedia.alchemy.ui.playback

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.gson.Gson
import za.co.immedia.alchemy.adapters.LiveStreamListAdapter
import za.co.immedia.alchemy.databinding.FragmentLiveStreamListBinding
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.rewind.model.LiveResponse
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class LiveStreamListFragment : BaseFragment(), RewindPlayerStateListener {

    private var multiStreamResponses: List<LiveResponse>? = null
    private var adapter: LiveStreamListAdapter? = null
    private var settingsHelper: SettingsHelper? = null
    private lateinit var binding: FragmentLiveStreamListBinding
    /**
     * Looked up on first use rather than at construction, because requireActivity only works once
     * the fragment is attached; the unchecked cast throws if no fragment tagged "PlaybackFragment"
     * is present.
     */
    private val playbackFragment: PlaybackFragment by lazy {
            (requireActivity() as HomeActivity).supportFragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment
    }

    companion object {
        /**
         * This function is used to initialize new instance of the Fragment
         * @return instance of the fragment
         */
        fun newInstance(multiStreamResponses: List<LiveResponse>): LiveStreamListFragment {
            val fragment = LiveStreamListFragment()
            // In the arguments, so a fragment the system recreates keeps its stations.
            fragment.arguments = bundleOf("multiStreamResponses" to ArrayList(multiStreamResponses))
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list is null when the fragment was created without arguments, so the `!!` uses of it
        // later in this class would then throw.
        @Suppress("UNCHECKED_CAST")
        multiStreamResponses = arguments?.getSerializable("multiStreamResponses") as List<LiveResponse>?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLiveStreamListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the adapter exists; until then settingsHelper is null, and the `?.` in
        // onStartPlayback yields a null saved id, which TextUtils.isEmpty treats as empty.
        settingsHelper = SettingsHelper(getApplicationContext(), Gson())
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        adapter = LiveStreamListAdapter(multiStreamResponses)
        // Order on click: switch the audio screen, start the chosen stream, then highlight the
        // clicked station.
        adapter!!.setStreamClickedListener { liveResponse, streamUrl ->
            setAudioPlayingScreen(requireContext(), "feedId", "live_stream")
            playbackFragment.onLiveAudioItemClick(liveResponse, streamUrl)
            adapter!!.setSelectedStreamBackground(liveResponse.id)
        }
        binding.recyclerView.adapter = adapter
        // Restores the highlight when this list opens while a live stream already plays: each
        // station's first stream URL is compared with the current URL, case-sensitively. A station
        // with no streams would throw on `streams[0]`, and if several stations match, the last one
        // wins.
        if (playbackFragment.isPlaying() && RewindPlaybackState.getInstance().isLiveStream) {
            for (response in multiStreamResponses!!) {
                if (response.streams[0].url.equals(RewindPlaybackState.getInstance().liveStreamURL, false)) {
                    val id = response.id
                    adapter!!.setSelectedStreamBackground(id)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers under the "live_stream" key on every resume, so playback callbacks reach this
        // fragment while it is visible.
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, "live_stream", false)
    }

    override fun onStartPlayback() {
        if (!RewindPlaybackState.getInstance().isLiveStream) {
            // The empty id is the value these callbacks pass when no station should stand out,
            // here because non-live audio started.
            adapter?.setSelectedStreamBackground("")
        } else {
            if (adapter != null) {
                var idForSelectedBackground: String?
                if (TextUtils.isEmpty(settingsHelper?.savedStreamId)) {
                    idForSelectedBackground = multiStreamResponses!![0].id
                } else {
                    idForSelectedBackground = settingsHelper?.savedStreamId
                }
                adapter!!.setSelectedStreamBackground(idForSelectedBackground)
            }
        }
    }

    override fun onPausePlayback() {
    }

    override fun onStopPlayback() {
        if (RewindPlaybackState.getInstance().isLiveStream) {
            adapter?.setSelectedStreamBackground("")
        }
    }

    /**
     * This fragment never reports stream data to the player.
     */
    override fun checkForStreamData(streamType: RewindPlaybackState.StreamType?): Boolean = false

    /**
     * Resuming a live stream keeps the current highlight; only non-live audio clears it.
     */
    override fun onResumePlayback() {
        if (!RewindPlaybackState.getInstance().isLiveStream) {
            adapter?.setSelectedStreamBackground("")
        }
    }

    override fun onPlaybackError() {
        adapter?.setSelectedStreamBackground("")
    }
}
