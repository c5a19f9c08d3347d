/*
 * Keeps one process-wide cloud config, loaded lazily from the private file "XMCloudCfg" on first
 * read and written back by saveConfig. Push config events enter through dispatchEvent, which
 * passes them to each registered ConfigListener. When an event carries a version newer than the
 * stored config, it first registers a CloudConfigListener with PushClientManager, at most once. A
 * device UUID is also cached in memory and in shared preferences.
 */
package com.xiaomi.push.service;

import common.AppGlobals;
import common.CloudConfigProto;
import common.ConfigMessages;
import common.Logger;
import common.PushClient;
import common.PushClientManager;
import common.StreamUtils;

import android.content.SharedPreferences;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CloudConfigManager {
    private static CloudConfigManager INSTANCE = new CloudConfigManager();
    private static String DeviceUUID = null;
    /**
     * Stays null until an event with a newer version arrives; once created it is registered with
     * PushClientManager and never replaced.
     */
    PushClient.Listener clientListener;
    /**
     * Null until the first getConfig or getConfigVersion call; after loadConfig it holds either
     * the parsed file or an empty config.
     */
    CloudConfigProto.CloudConfig config;
    List<ConfigListener> listeners = new ArrayList<>();

    public static abstract class ConfigListener {
        public void onPushEvent(ConfigMessages.PushConfig event) {
        }

        public void onConfigChanged(CloudConfigProto.CloudConfig config) {
        }
    }

    private CloudConfigManager() {
    }

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    // Reads the stored device UUID, creating and persisting one on first use.
    public static synchronized String getDeviceUuid() {
        String str;
        synchronized (CloudConfigManager.class) {
            if (DeviceUUID == null) {
                SharedPreferences prefs = AppGlobals.getContext().getSharedPreferences("XMPushServiceConfig", 0);
                DeviceUUID = prefs.getString("DeviceUUID", null);
                // If getDeviceId also returns null, nothing is persisted and DeviceUUID stays
                // null, so the next call repeats the lookup.
                if (DeviceUUID == null) {
                    DeviceUUID = AppGlobals.getDeviceId();
                    if (DeviceUUID != null) {
                        prefs.edit().putString("DeviceUUID", DeviceUUID).commit();
                    }
                }
            }
            str = DeviceUUID;
        }
        return str;
    }

    private void ensureConfigLoaded() {
        if (this.config == null) {
            loadConfig();
        }
    }

    private void ensureClientListener() {
        if (this.clientListener == null) {
            this.clientListener = new CloudConfigListener(this);
            PushClientManager.addListener(this.clientListener);
        }
    }

    // Falls back to an empty config when the stored one cannot be read.
    private void loadConfig() {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(AppGlobals.getContext().openFileInput("XMCloudCfg"));
            this.config = CloudConfigProto.CloudConfig.parseFrom(CodedInputStream.newInstance(bis));
            bis.close();
        } catch (Exception e) {
            Logger.debug("load config failure: " + e.getMessage());
        } finally {
            StreamUtils.closeQuietly(bis);
        }
        if (this.config == null) {
            this.config = new CloudConfigProto.CloudConfig();
        }
    }

    /**
     * Writes the config as protobuf over the file in private mode; does nothing if the config was
     * never loaded, and only logs on failure.
     */
    final void saveConfig() {
        try {
            if (this.config != null) {
                BufferedOutputStream bos = new BufferedOutputStream(AppGlobals.getContext().openFileOutput("XMCloudCfg", 0));
                CodedOutputStream output = CodedOutputStream.newInstance(bos);
                this.config.writeTo(output);
                output.flush();
                bos.close();
            }
        } catch (Exception e) {
            Logger.debug("save config failure: " + e.getMessage());
        }
    }

    void dispatchEvent(ConfigMessages.PushConfig e) {
        // getConfigVersion may load the config from disk first; events without a version never
        // register the client listener.
        if (e.hasVersion() && e.getVersion() > getConfigVersion()) {
            ensureClientListener();
        }
        ConfigListener[] array;
        // Copies the list under the lock so listeners can be added or cleared during callbacks,
        // and the callbacks run outside the lock.
        synchronized (this) {
            array = this.listeners.toArray(new ConfigListener[this.listeners.size()]);
        }
        for (ConfigListener l : array) {
            l.onPushEvent(e);
        }
    }

    public synchronized void addListener(ConfigListener listener) {
        this.listeners.add(listener);
    }

    synchronized void clearListeners() {
        this.listeners.clear();
    }

    public CloudConfigProto.CloudConfig getConfig() {
        ensureConfigLoaded();
        return this.config;
    }

    int getConfigVersion() {
        ensureConfigLoaded();
        return this.config != null ? this.config.getVersion() : 0;
    }
}
