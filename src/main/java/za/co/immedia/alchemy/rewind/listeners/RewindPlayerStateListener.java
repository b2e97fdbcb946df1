package za.co.immedia.alchemy.rewind.listeners;

import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;

/** Told by the player when playback starts, pauses, resumes, stops or fails. */
public interface RewindPlayerStateListener {
    void onStartPlayback();

    void onPausePlayback();

    void onStopPlayback();

    void onResumePlayback();

    void onPlaybackError();

    /** Asked when a stream of this type has ended: true if this listener started what plays next. */
    boolean checkForStreamData(RewindPlaybackState.StreamType streamType);
}
