package za.co.immedia.alchemy.remote.model.mix;

import java.io.Serializable;

import za.co.immedia.alchemy.mix.model.MixUI;

/**
 * An entry of a mix feed. Kotlin callers read the play flag as playing and isPlaying and write it
 * with setPlaying, and destructure the entry by position (feedId, ui and rewindTelemetry are the 26th
 * to 28th components), so it is a Java class with public fields and componentN methods.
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

    public String component1() { return id; }
    public String component2() { return publishedAt; }
    public boolean component3() { return premium; }
    public boolean component4() { return featured; }
    public boolean component5() { return sponsored; }
    public String component6() { return contentType; }
    public Meta component7() { return meta; }
    public String component8() { return artist; }
    public String component9() { return albumnYear; }
    public String component10() { return summary; }
    public String component11() { return tenantId; }
    public String component12() { return categoryId; }
    public String component13() { return createdAt; }
    public String component14() { return updatedAt; }
    public String component15() { return expiresAt; }
    public int component16() { return reactionCount; }
    public boolean component17() { return reacted; }
    public int component18() { return commentCount; }
    public int component19() { return shareCount; }
    public int component20() { return viewCount; }
    public int component21() { return downloadCount; }
    public int component22() { return position; }
    public String component23() { return externalId; }
    public boolean component24() { return playing; }
    public String component25() { return language; }
    public String component26() { return feedId; }
    public MixUI component27() { return ui; }
    public boolean component28() { return rewindTelemetry; }
}
