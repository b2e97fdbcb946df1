/*
 * Holds the shared playback state as a process-wide singleton: the stream list and start index,
 * live and downloaded flags, a live URL, a start position, the play state and the stream type. It
 * only stores values. The player writes streamState and streamType, and it reads streams,
 * streamIndex, contentPosition and liveStream when it starts and at each change. Apart from
 * getInstance, no method is synchronized.
 */
package za.co.immedia.alchemy.rewind.model;

import java.util.ArrayList;
import java.util.List;

/** What the player holds: the streams handed to it, the one to start from, what kind it is and whether it plays. */
public class RewindPlaybackState {

    public enum State { STOPPED, BUFFERING, PLAYING, PAUSED }

    public enum StreamType { LIVE, PODCAST, ADVERT }

    private static RewindPlaybackState instance;

    /**
     * Starts empty, not null; setStreams keeps the list object it is given, so later changes to
     * that list show here.
     */
    private List<Stream> streams = new ArrayList<>();
    private int streamIndex;
    private boolean liveStream;
    private boolean downloaded;
    private String liveStreamURL = "";
    private long contentPosition;
    /**
     * Starts STOPPED, so a stopPlayback before any playback returns early.
     */
    private State streamState = State.STOPPED;
    /**
     * Null until the player classifies a stream, and set back to null on stop or error.
     */
    private StreamType streamType;

    public static synchronized RewindPlaybackState getInstance() {
        if (instance == null) {
            instance = new RewindPlaybackState();
        }
        return instance;
    }

    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public boolean isLiveStream() {
        return liveStream;
    }

    public void setLiveStream(boolean liveStream) {
        this.liveStream = liveStream;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getLiveStreamURL() {
        return liveStreamURL;
    }

    public void setLiveStreamURL(String liveStreamURL) {
        this.liveStreamURL = liveStreamURL;
    }

    public long getContentPosition() {
        return contentPosition;
    }

    public void setContentPosition(long contentPosition) {
        this.contentPosition = contentPosition;
    }

    public State getStreamState() {
        return streamState;
    }

    public void setStreamState(State streamState) {
        this.streamState = streamState;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }

    /**
     * False while streamType is null, that is before playback and after a stop or error.
     */
    public boolean isPodcastOrAdvertStreamType() {
        return streamType == StreamType.PODCAST || streamType == StreamType.ADVERT;
    }
}
