/*
 * Lazily created single holder of fixed defaults: a language tag, a protocol number and two
 * timeouts, both 20000. It has getters only and no setters, so these values stay as initialised
 * for the life of the instance.
 */
package com.amap.api.services.core;

public class SdkConfig {
    private static SdkConfig instance;
    private String language = "zh-CN";
    private int protocol = 1;
    private int connectionTimeout = 20000;
    private int soTimeout = 20000;

    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    public int getSoTimeout() {
        return this.soTimeout;
    }

    private SdkConfig() {
    }

    /**
     * Builds the instance on the first call and returns the same one afterwards; the private
     * constructor blocks any other instances.
     */
    public static SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public String getLanguage() {
        return this.language;
    }

    public int getProtocol() {
        return this.protocol;
    }
}
