/*
 * Holds a reaction text and a mixed-feed reaction id in private fields that are read and written
 * only through getter and setter pairs.
 */
package za.co.immedia.alchemy.remote.model.mix;

/** A reaction sent for a mix item. */
public class MixContentReaction {
    /**
     * Both fields stay null until their setters are called.
     */
    private String reactionText;
    private String mixedFeedReactionId;

    public String getReactionText() {
        return reactionText;
    }

    public void setReactionText(String reactionText) {
        this.reactionText = reactionText;
    }

    public String getMixedFeedReactionId() {
        return mixedFeedReactionId;
    }

    public void setMixedFeedReactionId(String mixedFeedReactionId) {
        this.mixedFeedReactionId = mixedFeedReactionId;
    }
}
