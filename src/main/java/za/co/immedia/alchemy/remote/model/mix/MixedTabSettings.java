package za.co.immedia.alchemy.remote.model.mix;

import java.io.Serializable;

import za.co.immedia.alchemy.mix.model.MixLayout;
import za.co.immedia.alchemy.mix.model.MixUI;

/** One of the tenant's mix tabs: its name, the feeds it shows and how. */
public class MixedTabSettings implements Serializable {
    public String name;
    public String feed;
    public String secondFeed;
    public boolean downloads;
    public MixLayout layout = MixLayout.DEFAULT;
    public MixUI ui = MixUI.REWIND;
    public boolean telemetry;
    public boolean preRoll;

    public boolean isDownloads() {
        return downloads;
    }

    public void setDownloads(boolean downloads) {
        this.downloads = downloads;
    }
}
