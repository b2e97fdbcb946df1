package za.co.immedia.alchemy.remote.model.mix;

import java.io.Serializable;

import za.co.immedia.alchemy.mix.model.MixUI;

/**
 * An entry of a mix feed. Kotlin callers read the play flag as playing and isPlaying and write it
 * with setPlaying, so it is a Java class with public fields.
 */
public class MixContentModel implements Serializable {
    public String id = "";
    public String publishedAt;
    public boolean premium;
    public boolean featured;
    public boolean sponsored;
    public String contentType;
    public Meta meta;
    public String artist;
    public String albumnYear;
    public String summary;
    public String tenantId;
    public String categoryId;
    public String createdAt;
    public String updatedAt;
    public String expiresAt;
    public int reactionCount;
    public boolean reacted;
    public int commentCount;
    public int shareCount;
    public int viewCount;
    public int downloadCount;
    public int position;
    public String externalId;
    public boolean playing;
    public String language;
    public String feedId;
    public MixUI ui;
    public boolean rewindTelemetry;

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
