/*
 * Plays a list of on-demand videos in an ExoPlayer view, above a two-tab pager that holds a
 * program list and a description of the parent segment. Callers fill three parallel lists (item
 * details, URIs, media sources) through clearVideos and addVideosToList. addVideosToList rebuilds
 * the player, so it must run before loadVideo, which plays one index of those lists. Player track
 * changes flow back through onTracksChanged to highlight the list row, refresh the tags and move
 * playingIndex. The download and share buttons and the fullscreen toggle all act on the item at
 * playingIndex.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayoutMediator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityMixItemVideoBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.ui.adapters.OnDemandTagAdapter
import za.co.immedia.alchemy.mix.ui.views.ItemCategoryInformation
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.adapters.DynamicTabAdapter
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible

/**
 * Implements Player.EventListener so the player built in initPlayer can report track changes and
 * errors back to this activity.
 */
class MixItemVideoActivity : BaseActivity(), Player.EventListener {

    private lateinit var searchedQuery: String
    private lateinit var feedId: String
    private lateinit var binding: ActivityMixItemVideoBinding
    private lateinit var tabAdapter: DynamicTabAdapter<BaseFragment>
    /**
     * Read from the "child" and "parent" intent extras in onCreate, before any other method uses
     * them.
     */
    private lateinit var child: MixFeedMenuModel.Segment.ChildSegment
    private lateinit var parent: MixFeedMenuModel.Segment
    private var adapter: OnDemandTagAdapter? = null
    /**
     * Selects which branch switchFullScreen takes next; onBackPressed also reads it.
     */
    private var fullscreen: Boolean = false
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Index into videoDetailList of the shown video; playVideo and onTracksChanged set it, and the
     * player buttons read it.
     */
    private var playingIndex: Int = 0
    /**
     * Kept index-aligned with videoURIList and mediaSourceList: position i in each list refers to
     * the same video.
     */
    private val videoDetailList = arrayListOf<MixContentModel>()
    private val videoURIList = arrayListOf<Uri>()
    private val mediaSourceList = arrayListOf<MediaSource>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        child = intent.getSerializableExtra("child") as MixFeedMenuModel.Segment.ChildSegment
        parent = intent.getSerializableExtra("parent") as MixFeedMenuModel.Segment
        // The "search" and "feed" extras are required; a missing one makes the !! throw
        // NullPointerException here.
        searchedQuery = intent.getStringExtra("search")!!
        feedId = intent.getStringExtra("feed")!!
        supportActionBar?.title = child.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = ActivityMixItemVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These views come from the player's control layout, so they are looked up inside
        // exoplayerView rather than in the binding.
        val btnFullScreen =
            binding.exoplayerView.findViewById(R.id.fullscreen_button) as LinearLayout
        val btnDownload = binding.exoplayerView.findViewById(R.id.download_button) as LinearLayout
        val btnShare = binding.exoplayerView.findViewById(R.id.share_button) as LinearLayout
        val slider = binding.exoplayerView.findViewById(R.id.brightness_slider) as Slider

        btnFullScreen.setOnClickListener { switchFullScreen() }
        // Passes the playing item and its row's view holder to the list fragment currently on
        // screen, which handles the option click.
        btnDownload.setOnClickListener {
            val selectedFragment = shownProgramList
            val clickedSegment = this.videoDetailList[playingIndex]
            selectedFragment.optionButtonClick(
                clickedSegment,
                selectedFragment
                    .getAdapterViewHolder(
                        playingIndex
                    )
            )
        }
        btnShare.setOnClickListener {
            MixContentUtil.share(this,this.videoDetailList[playingIndex])
        }
        // Only user-driven slider changes update the window brightness
        slider.addOnChangeListener(Slider.OnChangeListener { slider, value, fromUser ->
            if (fromUser) {
                val lp: WindowManager.LayoutParams = window.attributes
                // The slider value is divided by 10 to get the window brightness, so a value of 7
                // sets screenBrightness to 0.7.
                lp.screenBrightness = value / 10f
                window.attributes = lp
            }
        })


        tabAdapter = DynamicTabAdapter(this)
        // Segment type 0 loads the list by the child's category id; any other type loads it by the
        // feed id. Both use the search query.
        val programList =
            if (child.segmentType == 0) OnDemandVideoProgramListFragment.getInstance(
                child.childSegmentCategoryId,
                searchedQuery
            )
            else OnDemandVideoProgramListFragment.getInstance(
                feedId,
                searchedQuery
            )
        // The order of addFragment fixes the tab positions: the program list is tab 0 and the
        // description is tab 1. onTracksChanged depends on this.
        tabAdapter.addFragment(programList, getString(R.string.programme))
        tabAdapter.addFragment(
            ItemCategoryInformation.getInstance(parent),
            getString(R.string.description)
        )
        binding.ivHeaderOnDemand.loadImage(parent.image)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHashTag.layoutManager = layoutManager
        binding.viewPager.adapter = tabAdapter
        TabLayoutMediator(
            binding.ondemandItemTabs,
            binding.viewPager
        ) { tab, position -> tab.text = tabAdapter.getTitle(position) }.attach()

        btnFullScreen.setOnClickListener { switchFullScreen() }
        initHashtags()
    }

    private fun initHashtags() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHashTag.layoutManager = layoutManager
    }

    private fun updateHashtags(itemPosition: Int) {
        // Description and tags come from the first content entry. When tags is null, the adapter
        // is not replaced, so the earlier tags stay on screen.
        binding.tvDescription.text = videoDetailList[itemPosition].meta?.content?.get(0)?.description
        this.videoDetailList[itemPosition].meta?.let {
            it.tags?.let { tags ->
                adapter = OnDemandTagAdapter(tags)
                binding.rvHashTag.adapter = adapter
            }
        }

        val btnDownload = binding.exoplayerView.findViewById(R.id.download_button) as LinearLayout
        val btnShare = binding.exoplayerView.findViewById(R.id.share_button) as LinearLayout
        // Download is enabled only for a downloadable item that has no offline cache record yet.
        btnDownload.isEnabled = isDownloadEnable(this.videoDetailList[itemPosition])
        btnShare.isEnabled = canBeShared(this.videoDetailList[itemPosition])
    }

    /**
     * If the player has no media items, it loads every source and seeks to the given window.
     * Otherwise it only seeks within the playlist it already has. For example, the first call
     * after initPlayer with index 3 loads all sources and starts at window 3. A later call with
     * index 1 just jumps to window 1. With no player, both branches are skipped, but the title and
     * tags below still update.
     */
    private fun playVideo(itemPosition: Int) {
        simpleExoPlayer?.takeIf { it.mediaItemCount == 0 }?.also {
            it.playWhenReady = true
            it.setMediaSources(mediaSourceList)
            it.seekToDefaultPosition(itemPosition)
            it.prepare()
        }?: simpleExoPlayer?.apply {
            playWhenReady = true
            seekToDefaultPosition(itemPosition)
            prepare()
        }

        binding.exoplayerView.findViewById<TextView>(R.id.video_title).text = this.videoDetailList[itemPosition].meta?.content?.get(0)?.title
        updateHashtags(itemPosition)
        playingIndex = itemPosition
    }

    /**
     * Releases any earlier player before building a new one. The new player has no media items, so
     * the next playVideo takes its loading branch. mediaSourceList is rebuilt from every URI in
     * videoURIList.
     */
    private fun initPlayer() {
        simpleExoPlayer?.let {
            it.release()
            simpleExoPlayer = null
        }
        simpleExoPlayer = SimpleExoPlayer.Builder(this).build()
        simpleExoPlayer?.addListener(this)
        binding.exoplayerView.player = simpleExoPlayer
        mediaSourceList.clear()
        for (uri in videoURIList) mediaSourceList.add(buildMediaSource(uri))

    }

    /**
     * Toggles between a portrait view with a 200 dp player and visible system bars, and a
     * landscape view with a full-size player and hidden bars.
     */
    private fun switchFullScreen() {
        val playerView = binding.exoplayerView
        val ivFullscreen = binding.exoplayerView.findViewById<ImageView>(R.id.iv_fullscreen)
        if (fullscreen) {
            supportActionBar?.show()
            ivFullscreen.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_fullscreen))
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowInsetsControllerCompat(window, binding.root)
                .show(WindowInsetsCompat.Type.systemBars())
            requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
            val params = binding.exoplayerView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Converts 200 dp to pixels; at density 2.0 the player is 400 px tall.
            params.height =
                (200 * applicationContext.resources.displayMetrics.density).toInt()
            binding.exoplayerView.layoutParams = params
            fullscreen = false
        } else {
            supportActionBar?.hide()
            ivFullscreen.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.fullscreen_hdpi
                )
            )
            // If the decor view has no insets controller, the method returns here. The action bar
            // is already hidden and the icon swapped, but fullscreen stays false and the
            // orientation does not change.
            val windowInsetsController = ViewCompat.getWindowInsetsController(window.decorView)
                ?: return
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
            requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
            val params = playerView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            playerView.layoutParams = params
            fullscreen = true
        }
    }

    /**
     * While in fullscreen, back leaves fullscreen instead of closing the activity.
     */
    override fun onBackPressed() {
        if (fullscreen) switchFullScreen()
        else super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only logs the new orientation; all layout changes for fullscreen happen in
        // switchFullScreen.
        if (newConfig.orientation == ORIENTATION_LANDSCAPE) {
            FileLog.d("Screen rotation: Landscape")
        } else if (newConfig.orientation == ORIENTATION_PORTRAIT) {
            FileLog.d("Screen rotation: Portrait")
        }
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }


    private fun releasePlayer() {
        simpleExoPlayer?.release()
        // Setting the field to null turns later safe calls such as onPause's pause into no-ops.
        simpleExoPlayer = null
    }

    override fun onPause() {
        super.onPause()
        simpleExoPlayer?.takeIf { it.isPlaying }?.also { it.pause() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow goes through onBackPressed, so it first leaves fullscreen just as the
        // back key does.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
    }

    /**
     * The program list on screen. When the system recreates the activity, the pager shows the
     * list it restored, not the one onCreate gave the tab adapter.
     */
    private val shownProgramList
        get() = supportFragmentManager.fragments.filterIsInstance<OnDemandVideoProgramListFragment>().first()

    /** Forgets the videos, as the list drops its items to load anew. */
    fun clearVideos() {
        // mediaSourceList and the player are left as they are; the next addVideosToList rebuilds
        // both through initPlayer.
        videoDetailList.clear()
        videoURIList.clear()
    }

    fun loadVideo(itemPosition: Int) {
        // Swaps the header image for the player view before playback starts.
        binding.ivHeaderOnDemand.gone()
        binding.exoplayerView.visible()
        playVideo(itemPosition)
    }

    private fun buildMediaSource(uri: Uri): MediaSource {


        // Falls back to "?" when the package's own info cannot be read.
        val appVersion = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }

        // Builds a user agent such as "AppName/1.2; (BrandModel; Android 11) tenant". Brand and
        // model are joined with no space between them.
        val http = "$appVersion; (${Build.BRAND}${Build.MODEL}; Android ${Build.VERSION.RELEASE}) ${getString(
            R.string.tenant_id
        )}"

        val userAgent = resources.getString(R.string.app_name) + "/" + http
        // Picks the source type by substring tests on the last path segment. "clip.mp4" gives a
        // progressive source, "index.m3u8" gives HLS, and anything else, such as "manifest.mpd",
        // gives DASH. A URI with no path segments makes the !! throw.
        val lastPathSegment = uri.lastPathSegment!!
        if (lastPathSegment.contains("mp3") || (lastPathSegment.contains("mp4"))) {
            return ProgressiveMediaSource.Factory(
                DefaultHttpDataSourceFactory(
                    userAgent
                )
            )
                .createMediaSource(
                    MediaItem.fromUri(
                        uri
                    )
                )
        }
        if (lastPathSegment.contains("m3u8")) {
            return HlsMediaSource.Factory(DefaultHttpDataSourceFactory(userAgent))
                .createMediaSource(MediaItem.fromUri(uri))
        } else {
            // The DASH chunk factory gets its own HTTP data source, built with a null transfer
            // listener; the manifest uses a separate factory.
            return DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(
                    DefaultHttpDataSourceFactory(
                        userAgent,
                        null
                    )
                ),
                DefaultHttpDataSourceFactory(
                    userAgent
                )
            )
                .createMediaSource(
                    MediaItem.fromUri(
                        uri
                    )
                )
        }

    }


    /**
     * Appends to the existing lists, so new items take indices after the current ones. Each URI is
     * parsed from the first content entry's hlsUrl. initPlayer then replaces the player and
     * rebuilds sources for the whole list, which drops the current playback.
     */
    fun addVideosToList(children: List<MixContentModel>) {
        for (child in children){
            this.videoDetailList.add(child)
            this.videoURIList.add(Uri.parse(child.meta?.content?.get(0)?.hlsUrl))
        }
        initPlayer()
    }

    /**
     * Runs when the player moves to another window, for example when it advances to the next
     * video. When the program tab is selected, it highlights the new row, refreshes tags and
     * buttons, and updates playingIndex. On the description tab none of this runs, so playingIndex
     * keeps its earlier value.
     */
    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        super.onTracksChanged(trackGroups, trackSelections)
        val currentPosition = simpleExoPlayer?.currentWindowIndex
        // Tab 0 holds the program list fragment, the first one added in onCreate.
        if (binding.ondemandItemTabs.selectedTabPosition == 0 && currentPosition != null) {
            shownProgramList
                .changePlayingStateForList(currentPosition)
            updateHashtags(currentPosition)
            playingIndex = currentPosition
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        // Shows the playback error's message as a long toast.
        showLongToast(error.message)
    }

    private fun isDownloadEnable(segment: MixContentModel): Boolean {

        // A record in the offline cache under this id means the item is already stored, so
        // download is disabled.
        val dbContent = OfflineContentDbCache.getInstance().getSingle(segment.id)

        return MixDownloadUtil.isDownloadable(segment) && dbContent == null
    }

    private fun canBeShared(segment: MixContentModel): Boolean = MixContentUtil.canBeShared(segment)
}
