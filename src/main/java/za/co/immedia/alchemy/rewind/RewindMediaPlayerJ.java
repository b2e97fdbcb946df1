/*
 * Drives a single ExoPlayer for the app's audio. It mirrors playback into the shared
 * RewindPlaybackState singleton and reports each change to keyed listeners and, for some changes,
 * to app broadcasts. startPlayback hands ExoPlayer one media source per stream in a single call.
 * ExoPlayer's callbacks then move the state from BUFFERING to PLAYING and reclassify the stream
 * type at each item change. When the last item ends, playback repeats, a listener continues it, or
 * it stops. pausePlayback, resumePlayback and stopPlayback act only from the matching state and do
 * nothing before the first startPlayback.
 */
package za.co.immedia.alchemy.rewind;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.C;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem;
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState.State;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState.StreamType;
import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.utils.Utility;
import za.co.immedia.helperkit.utils.SharedPreferenceManager;

/**
 * The one audio player (ExoPlayer): plays the streams of a RewindPlaybackState in turn (an advert first,
 * then the item), keeps the state up to date and tells its listeners, each kept under a key.
 */
public class RewindMediaPlayerJ implements Player.Listener {

    /**
     * Created on the first getInstance call and then kept.
     */
    private static RewindMediaPlayerJ instance;

    /**
     * A LinkedHashMap notifies listeners and asks checkForStreamData in the order their keys were
     * first added; putting an existing key replaces the listener but keeps its place.
     */
    private final Map<String, RewindPlayerStateListener> listeners = new LinkedHashMap<>();
    private final RewindPlaybackState state = RewindPlaybackState.getInstance();
    private final Context context = App.getAppContext();
    /**
     * Null until the first startPlayback, then created once and reused.
     */
    private SimpleExoPlayer exoPlayer;

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized RewindMediaPlayerJ getInstance() {
        if (instance == null) {
            instance = new RewindMediaPlayerJ();
        }
        return instance;
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    /** Adds (or replaces) the listener kept under key; with notifyState it hears at once that playback runs. */
    public void addPodcastPlayerStateListener(RewindPlayerStateListener listener, String key, boolean notifyState) {
        listeners.put(key, listener);
        // Only PLAYING triggers the immediate call; a listener added while BUFFERING hears the
        // start later through onPlaybackStateChanged.
        if (notifyState && state.getStreamState() == State.PLAYING) {
            listener.onStartPlayback();
        }
    }

    public void removePodcastPlayerStateListener(RewindPlayerStateListener listener) {
        // Removes by value, so no key is needed; values().remove drops only the first entry
        // holding this listener.
        listeners.values().remove(listener);
    }

    /** Plays the state's streams from its stream index, at its content position. */
    public void startPlayback(RewindPlaybackState playbackState) {
        // The player is built and this object registered on it only once, so later calls never
        // register a second listener.
        if (exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(context).build();
            exoPlayer.addListener(this);
        }
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Utility.getUserAgent());
        List<MediaSource> sources = new ArrayList<>();
        for (Stream stream : playbackState.getStreams()) {
            // Podcast items play from their HLS address; any other stream plays from its plain
            // url.
            PodcastStreamItem item = stream instanceof PodcastStreamItem ? (PodcastStreamItem) stream : null;
            Uri uri = Uri.parse(item != null ? item.getHlsUrl() : stream.getUrl());
            // For podcast items every type but "Local" is treated as HLS. Other streams are HLS
            // only when ExoPlayer infers it from the URI, for example a path ending in .m3u8.
            boolean hls = item != null ? !"Local".equals(item.getType()) : Util.inferContentType(uri) == C.TYPE_HLS;
            MediaItem mediaItem = MediaItem.fromUri(uri);
            sources.add(hls ? new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
                    : new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem));
        }
        // BUFFERING is set first so that onPlaybackStateChanged turns it into PLAYING once the
        // player is ready.
        playbackState.setStreamState(State.BUFFERING);
        // The start position is in milliseconds. With streams [advert, episode], index 1 and
        // position 30000 skip the advert and start the episode 30 s in.
        exoPlayer.setMediaSources(sources, playbackState.getStreamIndex(), playbackState.getContentPosition());
        exoPlayer.prepare();
        exoPlayer.play();
        // Reads the singleton's streams, not playbackState, so the argument is expected to be that
        // same shared instance.
        updateStreamType();
    }

    public void pausePlayback() {
        // A pause from BUFFERING, PAUSED or STOPPED is ignored and sends no event.
        if (exoPlayer == null || state.getStreamState() != State.PLAYING) return;
        exoPlayer.pause();
        state.setStreamState(State.PAUSED);
        // Other components hear of the pause through this broadcast as well as through the
        // listeners.
        context.sendBroadcast(new Intent("action_pause"));
        for (RewindPlayerStateListener listener : listeners()) listener.onPausePlayback();
    }

    public void resumePlayback() {
        // Only a PAUSED player resumes, mirroring pausePlayback.
        if (exoPlayer == null || state.getStreamState() != State.PAUSED) return;
        exoPlayer.play();
        state.setStreamState(State.PLAYING);
        context.sendBroadcast(new Intent("action_resume"));
        for (RewindPlayerStateListener listener : listeners()) listener.onResumePlayback();
    }

    public void stopPlayback() {
        // Returning when already STOPPED means listeners hear onStopPlayback once per session.
        if (exoPlayer == null || state.getStreamState() == State.STOPPED) return;
        exoPlayer.stop();
        exoPlayer.clearMediaItems();
        state.setStreamState(State.STOPPED);
        for (RewindPlayerStateListener listener : listeners()) listener.onStopPlayback();
        // The type is cleared after the listeners run, so onStopPlayback can still read which kind
        // of stream stopped.
        state.setStreamType(null);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // The BUFFERING check fires the start event once per startPlayback; later rebuffering
        // while PLAYING or PAUSED sends nothing.
        if (playbackState == Player.STATE_READY && state.getStreamState() == State.BUFFERING) {
            state.setStreamState(State.PLAYING);
            context.sendBroadcast(new Intent("za.co.immedia.alchemy.service.MediaPlayerService.action.playback.started"));
            for (RewindPlayerStateListener listener : listeners()) listener.onStartPlayback();
        } else if (playbackState == Player.STATE_ENDED && state.getStreamState() == State.PLAYING) {
            onStreamEnded();
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        StreamType before = state.getStreamType();
        updateStreamType();
        // Listeners hear onStartPlayback again only when the kind changes, for example ADVERT to
        // PODCAST as the advert ends; two podcast items in a row send nothing.
        if (state.getStreamState() == State.PLAYING && before != state.getStreamType()) {
            for (RewindPlayerStateListener listener : listeners()) listener.onStartPlayback();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        exoPlayer.clearMediaItems();
        state.setStreamState(State.STOPPED);
        for (RewindPlayerStateListener listener : listeners()) listener.onPlaybackError();
        // Cleared after notifying, as in stopPlayback.
        state.setStreamType(null);
    }

    /** Repeat plays the item again; otherwise a listener may start what follows, or playback stops. */
    private void onStreamEnded() {
        // Repeat is read from preferences at each end and never applies to live streams. Seeking
        // to 0 in the current window replays that item, not the whole list.
        if (!state.isLiveStream() && new SharedPreferenceManager(context).getBoolean("PLAYLIST_REPEAT")) {
            exoPlayer.seekTo(exoPlayer.getCurrentWindowIndex(), 0);
            return;
        }
        // The first listener that returns true ends the search; later listeners are not asked.
        for (RewindPlayerStateListener listener : listeners()) {
            if (listener.checkForStreamData(state.getStreamType())) return;
        }
        stopPlayback();
    }

    private void updateStreamType() {
        // Maps ExoPlayer's current window back to the stream list, which relies on startPlayback
        // building one source per stream in the same order.
        Stream stream = state.getStreams().get(exoPlayer.getCurrentWindowIndex());
        // Live takes precedence, so a live state is LIVE even when the item is a PodcastStreamItem
        // of type "Advert".
        if (state.isLiveStream()) {
            state.setStreamType(StreamType.LIVE);
        } else if (stream instanceof PodcastStreamItem && "Advert".equals(((PodcastStreamItem) stream).getType())) {
            state.setStreamType(StreamType.ADVERT);
        } else {
            state.setStreamType(StreamType.PODCAST);
        }
    }

    /**
     * Notifies from a copy so a listener can add or remove listeners mid-loop without a
     * ConcurrentModificationException.
     */
    private List<RewindPlayerStateListener> listeners() {
        return new ArrayList<>(listeners.values());
    }
}
