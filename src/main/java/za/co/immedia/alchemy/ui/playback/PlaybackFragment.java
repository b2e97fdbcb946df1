/*
 * Drives the shared RewindMediaPlayerJ and RewindPlaybackState singletons for the screens. Each
 * start fills the state with the streams, index and flags, then passes that state to the player.
 * Every player callback redraws the title, button icon and pulse animation from the state. Live
 * stations are loaded once the view exists and serve the title, the next and previous station
 * steps and the expanded player. A separate queue of mix items advances on its own: when a podcast
 * ends, checkForStreamData plays the next queued item.
 */
package za.co.immedia.alchemy.ui.playback;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentPlaybackBinding;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.models.TelemetryOrigin;
import za.co.immedia.alchemy.mix.utils.MixContentUtil;
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil;
import za.co.immedia.alchemy.mix.viewmodels.MixContentViewModel;
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem;
import za.co.immedia.alchemy.remote.model.mix.AdvertModel;
import za.co.immedia.alchemy.remote.model.mix.Content;
import za.co.immedia.alchemy.remote.model.mix.MixContentModel;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ;
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.FunctionsKt;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.ExtensionsKt;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * The mini player: shows what plays and a play/stop button, hands the streams the screens give it to
 * the player, holds the play queue and the live stations, and opens the expanded player.
 */
public class PlaybackFragment extends BaseFragment implements RewindPlayerStateListener {

    /**
     * Non-null only between onCreateView and onDestroyView; showState checks it before drawing.
     */
    private FragmentPlaybackBinding binding;
    private SettingsHelper settingsHelper;
    /**
     * Both are process-wide singletons, so what plays and its state outlive this fragment, and
     * every screen that drives playback sees the same state.
     */
    private final RewindMediaPlayerJ rewindMediaPlayerService = RewindMediaPlayerJ.getInstance();
    private final RewindPlaybackState state = RewindPlaybackState.getInstance();
    /**
     * Null until the live-station request returns. liveStation and playLiveAt treat null as no
     * stations.
     */
    private List<LiveResponse> liveResponses;
    /**
     * The current live station's streams. The play button starts these when nothing plays and
     * nothing is paused.
     */
    private List<Stream> liveStreamResponses = new ArrayList<>();
    /**
     * Id of the item last started from a list. Other screens compare it with their rows' ids to
     * mark the one playing.
     */
    private String podcastId;
    private String playingItemFragment;
    private List<Stream> audioStreamResponseList = new ArrayList<>();
    private MixedTabSettings mixTab;
    /**
     * The queue and the index of its item now playing. clearQueue resets both, and updateQueueList
     * replaces the list but keeps the index.
     */
    private List<MixContentModel> playbackQueueList = new ArrayList<>();
    private int playbackQueueIndex;

    public static PlaybackFragment newInstance() {
        return new PlaybackFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPlaybackBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here because it needs the application context. liveStation and
        // onLiveAudioItemClick read it, so they rely on the view having been created.
        settingsHelper = new SettingsHelper(getApplicationContext(), GsonFactory.getInstance());
        // Removed again in onDestroyView, so state callbacks arrive only while the view exists.
        rewindMediaPlayerService.addPodcastPlayerStateListener(this, "playback", false);
        // Tapping anywhere on the bar opens the expanded player at the page HomeActivity gives.
        // The cast means this fragment must sit in a HomeActivity.
        binding.getRoot().setOnClickListener(v -> openExpandedPlayer(((HomeActivity) requireActivity()).getExpandedPlayerViewPos()));
        binding.ibPlaybackPlay.setOnClickListener(v -> {
            // While playing, a live stream is stopped but an item is paused so it can resume. When
            // paused, playback resumes. When idle, the current live station starts from its first
            // stream, if one is known.
            if (isPlaying()) {
                if (state.isLiveStream()) stopPlayback();
                else pausePlayback();
            } else if (state.getStreamState() == RewindPlaybackState.State.PAUSED) {
                resumePodcastPlayback();
            } else if (!liveStreamResponses.isEmpty()) {
                FunctionsKt.setAudioPlayingScreen(requireContext(), "feedId", "live_stream");
                startPlayback(liveStreamResponses, true, 0);
            }
        });
        showState();
        // The advert is stored on PlaybackQueueFragment's companion, not on MyPlayListFragment's.
        if (TenantConfig.getOnDemandTab().preRoll) {
            MixContentViewModel adverts = new ViewModelProvider(this).get(MixContentViewModel.class);
            adverts.getMixAdvert().observe(getViewLifecycleOwner(), result -> PlaybackQueueFragment.Companion.setMixAdvert(result != null ? result.get(0) : new AdvertModel()));
            adverts.getAdvert();
        }
        // Fetched on an io thread and handled on the main thread, held by the activity's composite
        // subscription. A failure is only logged.
        getBaseActivity().getCompositeSubscription().add(
                ((HomeActivity) requireActivity()).networkManager.getLiveStreams()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onLiveStreams, FileLog::e));
    }

    private void onLiveStreams(List<LiveResponse> responses) {
        liveResponses = responses;
        // The station to show is the one now playing live, else the saved one, else the first.
        LiveResponse station = liveStation(state.getLiveStreamURL());
        // Null only when the list is empty, and then the bar is left unchanged.
        if (station == null) return;
        // Streams already set by onLiveAudioItemClick or setLiveStreamResponses are kept.
        if (liveStreamResponses.isEmpty()) liveStreamResponses = station.getStreams();
        showPlaybackBar();
        showState();
    }

    /** The station with a stream at url, else the one last chosen, else the first. */
    @Nullable
    private LiveResponse liveStation(String url) {
        LiveResponse found = null;
        // The loop returns the first station that owns a stream with this url. Otherwise found
        // ends as the last station whose id equals the saved id, or the first station when none
        // does. E.g. stations A, B, C with saved id B and no url match give B; with no saved match
        // they give A.
        for (LiveResponse response : liveResponses != null ? liveResponses : Collections.<LiveResponse>emptyList()) {
            for (Stream stream : response.getStreams()) {
                if (stream.getUrl().equals(url)) return response;
            }
            if (found == null || response.getId().equals(settingsHelper.getSavedStreamId())) found = response;
        }
        return found;
    }

    private void showPlaybackBar() {
        // Asks whatever listens for this action to show the playback bar.
        Intent intent = new Intent("za.co.immedia.alchemy.action.UPDATE_PLAYBACK_BAR_VISIBILITY");
        intent.putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true);
        sendBroadcast(intent);
    }

    private void showState() {
        if (binding == null) return;
        binding.tvPlaybackTitle.setText(getStreamInfo());
        // The play icon shows when paused or idle, the stop icon while playing or buffering.
        binding.ibPlaybackPlay.setImageResource(state.getStreamState() == RewindPlaybackState.State.PAUSED || !isPlaying()
                ? R.drawable.ic_expand_play : R.drawable.ic_expand_stop);
        // The indicator pulses only while playing or buffering; otherwise any pulse is cleared.
        if (isPlaying()) startPlayingAnimation();
        else binding.playingIndicator.clearAnimation();
    }

    /** Opens the expanded player over the screen, on the page asked for. */
    public void openExpandedPlayer(int initialScreen) {
        // The container is made visible before the expanded player goes in. replace drops any
        // expanded player already there, and liveResponses is handed on even while still null.
        requireActivity().findViewById(R.id.playback_expanded_container).setVisibility(View.VISIBLE);
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.playback_expanded_container, PlayBackExpandedFragment.Companion.newInstance(liveResponses, initialScreen))
                .commit();
    }

    public boolean isPlaying() {
        // Buffering counts as playing, so the button stops or pauses a stream that has not started
        // sounding yet.
        return state.getStreamState() == RewindPlaybackState.State.PLAYING || state.getStreamState() == RewindPlaybackState.State.BUFFERING;
    }

    /** The name of the station or the title of the item (or advert) now playing. */
    public String getStreamInfo() {
        // With no stream type yet, the title also comes from the live station, so the bar can name
        // the saved or first station before anything has played.
        if (state.getStreamType() == null || state.isLiveStream()) {
            LiveResponse station = liveStation(state.getLiveStreamURL());
            return station != null && station.getName() != null ? station.getName() : "";
        }
        // The player's current window index picks the stream, so with an advert ahead of an item
        // the advert's title shows while it plays. The cast expects every non-live stream to be a
        // PodcastStreamItem.
        Stream stream = state.getStreams().get(rewindMediaPlayerService.getExoPlayer().getCurrentWindowIndex());
        String title = ((PodcastStreamItem) stream).getTitle();
        return title != null ? title : "";
    }

    public boolean isLocalMedia() {
        return state.isDownloaded();
    }

    public void stopPlayback() {
        rewindMediaPlayerService.stopPlayback();
    }

    public void pausePlayback() {
        rewindMediaPlayerService.pausePlayback();
    }

    public void resumePodcastPlayback() {
        rewindMediaPlayerService.resumePlayback();
    }

    public void setLiveStreamResponses(List<Stream> liveStreamResponses) {
        // Replaces the streams the play button falls back to.
        this.liveStreamResponses = liveStreamResponses;
    }

    public void startPlayback(List<Stream> streams, boolean live, int index) {
        // Starts as not downloaded.
        startPlayback(streams, live, false, index);
    }

    /** Plays streams from index; live ones are remembered as the live stream. */
    public void startPlayback(List<Stream> streams, boolean live, boolean isDownloaded, int index) {
        // An empty list leaves the state and the player untouched.
        if (streams.isEmpty()) return;
        // The state is filled in full before the player reads it, since the player is given only
        // this object.
        state.setStreams(streams);
        state.setStreamIndex(index);
        state.setLiveStream(live);
        state.setDownloaded(isDownloaded);
        // Only live playback records a url; other starts set it empty. liveStation then matches no
        // stream and falls back to the saved or first station.
        state.setLiveStreamURL(live ? streams.get(index).getUrl() : "");
        // Every start begins at the start of its stream.
        state.setContentPosition(0);
        rewindMediaPlayerService.startPlayback(state);
        showPlaybackBar();
        showState();
    }

    /** Plays the station from the stream with this URL, and remembers the station. */
    public void onLiveAudioItemClick(LiveResponse liveResponse, String streamUrl) {
        // Saved so liveStation falls back to this station when no url matches.
        settingsHelper.setSavedStreamId(liveResponse.getId());
        FunctionsKt.setAudioPlayingScreen(requireContext(), "feedId", "live_stream");
        int index = 0;
        // index stays 0 when no stream has the url, and becomes the last match when several do.
        for (int i = 0; i < liveResponse.getStreams().size(); i++) {
            if (liveResponse.getStreams().get(i).getUrl().equals(streamUrl)) index = i;
        }
        // The station's streams also become the play button's fallback.
        setLiveStreamResponses(liveResponse.getStreams());
        startPlayback(liveResponse.getStreams(), true, index);
    }

    public void onNextLiveAudioItemClick() {
        playLiveAt(1);
    }

    public void onPrevLiveAudioItemClick() {
        playLiveAt(-1);
    }

    private void playLiveAt(int step) {
        if (liveResponses == null || liveResponses.isEmpty()) return;
        // Steps around the list with wrap-around; adding size keeps the sum non-negative before
        // the modulo. With 3 stations, next from index 2 gives (2 + 1 + 3) % 3 = 0, and previous
        // from 0 gives (0 - 1 + 3) % 3 = 2. With one station both land on it again.
        int index = (liveResponses.indexOf(liveStation(state.getLiveStreamURL())) + step + liveResponses.size()) % liveResponses.size();
        LiveResponse next = liveResponses.get(index);
        // A station is always started from its first stream, so each station needs at least one
        // stream.
        onLiveAudioItemClick(next, next.getStreams().get(0).getUrl());
    }

    public void clearQueue() {
        // A new list rather than clear(), so a list handed out earlier by getPlaybackQueueList
        // keeps its items.
        playbackQueueList = new ArrayList<>();
        playbackQueueIndex = 0;
    }

    public void addToQueue(MixContentModel model) {
        playbackQueueList.add(model);
    }

    public void startQueue() {
        // Always begins at the first item, whatever playbackQueueIndex held.
        if (!playbackQueueList.isEmpty()) playQueueItem(0);
    }

    public void playNextSongFromQueue() {
        // Does nothing at the last item; the queue does not wrap.
        if (playbackQueueIndex + 1 < playbackQueueList.size()) playQueueItem(playbackQueueIndex + 1);
    }

    public void playPreviousSongFromQueue() {
        // Does nothing at the first item.
        if (playbackQueueIndex > 0) playQueueItem(playbackQueueIndex - 1);
    }

    public void updateQueueList(List<MixContentModel> list) {
        // Copied, so later changes to the caller's list don't reach the queue. The index is left
        // as it was; updatedPlaybackPosition sets it.
        playbackQueueList = new ArrayList<>(list);
    }

    public void updatedPlaybackPosition(int position) {
        // Not range-checked here; the next and previous steps count from it.
        playbackQueueIndex = position;
    }

    /** Plays the queue's item at index as the queue page does: its streams, and it alone shown as playing. */
    private void playQueueItem(int index) {
        MixContentModel model = playbackQueueList.get(index);
        Content content = MixContentUtil.getContent(model);
        // An item without content is skipped without moving the index, so next and previous keep
        // counting from the old item.
        if (content == null) return;
        playbackQueueIndex = index;
        podcastId = content.getId();
        playingItemFragment = TelemetryOrigin.MyPlayList.toString();
        audioStreamResponseList = PlaybackQueueFragment.buildStreamResponseList(model);
        // Identity comparison, so only this exact object is marked as playing.
        for (MixContentModel queued : playbackQueueList) queued.setPlaying(queued == model);
        // Tells listening screens which item now plays.
        Intent intent = new Intent("za.co.immedia.alchemy.action.NOTIFY_ITEM_CHANGED");
        intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", podcastId);
        intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_PLAYING", true);
        sendBroadcast(intent);
        // Queue items start at their first stream; whether the item is downloaded is taken from
        // MixDownloadUtil.
        startPlayback(audioStreamResponseList, false, MixDownloadUtil.isDownloaded(model), 0);
    }

    public void startPlayingAnimation() {
        // Fades from full to 20% opacity over 600 ms and back, repeating until showState clears
        // it.
        Animation pulse = new AlphaAnimation(1f, 0.2f);
        pulse.setDuration(600);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        binding.playingIndicator.startAnimation(pulse);
    }

    public RewindMediaPlayerJ getRewindMediaPlayerService() {
        return rewindMediaPlayerService;
    }

    public String getPodcastId() {
        return podcastId;
    }

    public void setPodcastId(String podcastId) {
        this.podcastId = podcastId;
    }

    public String getPlayingItemFragment() {
        return playingItemFragment;
    }

    public void setPlayingItemFragment(String playingItemFragment) {
        this.playingItemFragment = playingItemFragment;
    }

    public List<Stream> getAudioStreamResponseList() {
        return audioStreamResponseList;
    }

    public void setAudioStreamResponseList(List<Stream> audioStreamResponseList) {
        this.audioStreamResponseList = audioStreamResponseList;
    }

    public MixedTabSettings getMixTab() {
        return mixTab;
    }

    public void setMixTab(MixedTabSettings mixTab) {
        this.mixTab = mixTab;
    }

    public List<MixContentModel> getPlaybackQueueList() {
        return playbackQueueList;
    }

    public int getPlaybackQueueIndex() {
        return playbackQueueIndex;
    }

    @Override
    public void onStartPlayback() {
        // Also tells other screens that the playing title may have changed.
        showState();
        sendBroadcast(new Intent("za.co.immedia.alchemy.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE"));
    }

    @Override
    public void onPausePlayback() {
        showState();
    }

    @Override
    public void onStopPlayback() {
        showState();
    }

    @Override
    public void onResumePlayback() {
        showState();
    }

    @Override
    public void onPlaybackError() {
        showState();
    }

    /** After a queue item ends, the next one in the queue plays. */
    @Override
    public boolean checkForStreamData(RewindPlaybackState.StreamType streamType) {
        // Returns false, leaving the end to the player, unless a podcast ended, the queue screen
        // is the one playing audio, and a later queue item exists. E.g. at index 2 of a 3-item
        // queue, playback stops there.
        if (streamType != RewindPlaybackState.StreamType.PODCAST
                || ExtensionsKt.isAudioNotPlayingFromThisScreen(requireContext(), "queue")
                || playbackQueueIndex + 1 >= playbackQueueList.size()) {
            return false;
        }
        playQueueItem(playbackQueueIndex + 1);
        // Returns true once the next item has been started.
        return true;
    }

    @Override
    public void onDestroyView() {
        // Paired with the add in onViewCreated. binding is nulled so any later showState call
        // skips drawing.
        rewindMediaPlayerService.removePodcastPlayerStateListener(this);
        binding = null;
        super.onDestroyView();
    }
}
