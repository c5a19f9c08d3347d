package com.growingio.android.sdk.collection;

/**
 * Stand-in for the GrowingIO analytics SDK's start options (not served): keeps what the app sets.
 */
public class Configuration {
    boolean useId;
    boolean trackAllFragments;
    String channel;
    boolean debugMode;

    public Configuration useID() {
        useId = true;
        return this;
    }

    public Configuration trackAllFragments() {
        trackAllFragments = true;
        return this;
    }

    public Configuration setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public Configuration setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }
}
