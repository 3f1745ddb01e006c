/*
 * A plain mutable holder for one channel's update entry, filled through its setters and read
 * through its getters; toString prints every field for logging.
 */
package com.rentetor.bridge;

import java.util.ArrayList;

/**
 * One channel's entry of the update config: the versions that may play on and where to update.
 */
public class ChannelVersion {
    private String channelName;
    private String updataUrl;
    /**
     * Held by reference: the getter hands out this same list, so a caller that edits it changes
     * this entry.
     */
    private ArrayList<String> channelVersion;

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUpdataUrl() {
        return updataUrl;
    }

    public void setUpdataUrl(String updataUrl) {
        this.updataUrl = updataUrl;
    }

    public ArrayList<String> getChannelVersion() {
        return channelVersion;
    }

    public void setChannelVersion(ArrayList<String> channelVersion) {
        this.channelVersion = channelVersion;
    }

    @Override
    public String toString() {
        // Null fields print as the word null instead of throwing.
        return "ChannelVersion{channelName=" + channelName + ", updataUrl=" + updataUrl
                + ", channelVersion=" + channelVersion + "}";
    }
}
