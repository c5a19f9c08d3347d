/*
 * Process-wide singleton that owns the push connection and its configuration. init (or
 * withContext) stores the application context and the "mpush.cfg" preferences, which saveConfig,
 * bindAccount and loadConfig need. createConnection builds a PushConnection from loadConfig, and
 * the connect, disconnect, heartbeat and account calls act on it only while it exists. reset
 * destroys the connection and clears all state, so init must run again afterwards.
 */
package com.pelneto.mpush.sdk.core;

import apollo.uc.ui.ConnectionListener;
import apollo.uc.ui.DefaultLogHandler;
import apollo.uc.ui.PushConfig;
import apollo.uc.ui.PushConnection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;

public final class MPushClient {
    PushConnection connection;
    /**
     * The static initializer calls getInstance, so the field is set as soon as the class loads.
     */
    public static MPushClient instance = getInstance();

    private Context appContext;
    private SharedPreferences prefs;
    private PushConfig config;

    static MPushClient getInstance() {
        if (instance == null) {
            synchronized (MPushClient.class) {
                if (instance == null) {
                    instance = new MPushClient();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences("mpush.cfg", Context.MODE_PRIVATE);
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    public MPushClient withContext(Context context) {
        if (appContext == null) {
            init(context);
        }
        return this;
    }

    public boolean isConnected() {
        // True when a connection object has been built, not when a network link is up.
        return connection != null;
    }

    /**
     * prefs must be set by init first; here clientVersion is required too, although the message
     * names only two fields.
     */
    public void saveConfig(PushConfig config) {
        if (config.getPublicKey() == null || config.getAllotServer() == null || config.getClientVersion() == null) {
            throw new IllegalArgumentException("publicKey, allocServer can not be null");
        }
        SharedPreferences.Editor editor = prefs.edit()
                .putString("clientVersion", config.getClientVersion())
                .putString("deviceId", config.getDeviceId())
                .putString("publicKey", config.getPublicKey())
                .putBoolean("log", config.isLogEnabled())
                .putString("allotServer", config.getAllotServer());
        if (config.getAccount() != null) {
            editor.putString("account", config.getAccount());
        }
        if (config.getTags() != null) {
            editor.putString("tags", config.getTags());
        }
        editor.apply();
        // Caching the config lets loadConfig reuse it instead of rebuilding it from the stored
        // preferences.
        this.config = config;
    }

    public void startService() {
        if (isInitialized()) {
            appContext.startService(new Intent(appContext, MPushService.class));
        }
    }

    public void disconnect() {
        if (isConnected()) {
            connection.disconnect();
        }
    }

    public void connect() {
        if (isConnected()) {
            connection.connect();
        }
    }

    public void setConnectionEnabled(boolean enabled) {
        if (isConnected()) {
            connection.setNetworkAvailable(enabled);
        }
    }

    /**
     * 绑定用户账号
     *
     * @param userId
     * @param tags
     */
    public void bindAccount(final String userId, String tags) {
        if (isInitialized()) {
            prefs.edit().putString("account", userId).apply();
            prefs.edit().putString("tags", tags).apply();
            // A running connection gets the binding immediately; otherwise the account is put on
            // the cached config so the next build uses it, and the saved preference covers a later
            // reload.
            if (isConnected() && connection.isRunning()) {
                connection.bindAccount(userId, tags);
            } else {
                if (config != null) {
                    config.setAccount(userId);
                }
            }
        }
    }

    /**
     * 解绑用户账号
     */
    public void unbindAccount() {
        if (isInitialized()) {
            // Tags stay stored; only the account is removed.
            prefs.edit().remove("account").apply();
            if (isConnected() && connection.isRunning()) {
                connection.unbindAccount();
            } else if (config != null) {
                config.setAccount(null);
            }
        }
    }

    /**
     * Returns false and changes nothing when there is no running connection.
     */
    public boolean setHeartbeat(int heartbeat) {
        if (isConnected() && connection.isRunning()) {
            connection.setHeartbeat(heartbeat);
            return true;
        }
        return false;
    }

    @Nullable
    private PushConfig loadConfig() {
        // Rebuilds from preferences only when nothing is cached; account and tags are filled in
        // further down.
        if (config == null) {
            String clientVersion = prefs.getString("clientVersion", null);
            String deviceId = prefs.getString("deviceId", null);
            String publicKey = prefs.getString("publicKey", null);
            String allotServer = prefs.getString("allotServer", null);
            boolean log = prefs.getBoolean("log", false);
            config = PushConfig.create()
                    .setPublicKey(publicKey)
                    .setAllotServer(allotServer)
                    .setDeviceId(deviceId)
                    .setOsName("android")
                    .setOsVersion(Build.MANUFACTURER)
                    .setClientVersion(clientVersion)
                    .setLogger(new MPushLogger())
                    .setLogEnabled(log);
        }
        // Without clientVersion, publicKey and allotServer no connection can be built, so null is
        // returned and createConnection leaves the connection unchanged.
        if (config.getClientVersion() == null || config.getPublicKey() == null || config.getAllotServer() == null) {
            return null;
        }
        if (config.getSessionStorage() == null) {
            config.setSessionStorage(new SessionStore(prefs));
        }
        if (config.getOsVersion() == null) {
            config.setOsVersion(Build.VERSION.RELEASE);
        }
        // Missing account and tags are taken from preferences, which bindAccount keeps up to date.
        if (config.getAccount() == null) {
            config.setAccount(prefs.getString("account", null));
        }
        if (config.getTags() == null) {
            config.setTags(prefs.getString("tags", null));
        }
        // A default log handler is replaced with MPushLogger.
        if (config.getLogger() instanceof DefaultLogHandler) {
            config.setLogger(new MPushLogger());
        }
        return config;
    }

    synchronized void createConnection(ConnectionListener receiver) {
        PushConfig config = loadConfig();
        if (config != null) {
            // The listener is set on the config before build, so it becomes part of the new
            // connection.
            connection = config.setConnectionListener(receiver).build();
        }
    }

    synchronized void reset() {
        if (connection != null) {
            connection.destroy();
        }
        // Clears the shared instance's fields, so isInitialized and isConnected both turn false.
        instance.connection = null;
        instance.config = null;
        instance.prefs = null;
        instance.appContext = null;
    }
}
