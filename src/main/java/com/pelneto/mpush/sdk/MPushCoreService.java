/*
 * Keeps one app-wide instance that listens for network-change broadcasts and stores a per-user
 * client timestamp. init must run before getInstance returns anything but null. start registers an
 * MPushReceiver for the three connectivity and wifi actions on the context held by the base class.
 * The timestamp is kept in KeyValueStore under the saved user id plus "-clientTime", so each user
 * has a separate value.
 */
package com.pelneto.mpush.sdk;

import apollo.uc.ui.BroadcastHelper;
import apollo.uc.ui.KeyValueStore;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelneto.mpush.sdk.core.MPushReceiver;

public class MPushCoreService extends BaseCoreService implements BroadcastHelper.BroadcastActionListener {

    public static MPushCoreService instance;
    private MPushReceiver receiver;

    private MPushCoreService(Context context) {
        super(context);
    }

    public static void init(Context context) {
        // Later calls keep the first instance and ignore their context.
        if (instance == null) {
            instance = new MPushCoreService(context);
        }
    }

    public static MPushCoreService getInstance() {
        return instance;
    }


    public void start() {
        registerReceivers();
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // A new receiver is created on every call, so calling start twice registers two receivers.
        receiver = new MPushReceiver();
        context.registerReceiver(receiver, intentFilter);

    }


    @Override
    public void onAction(String action, int resultCode, Bundle resultData) {

    }


    // Only moves the stored client time forward.
    public void setClientTime(Context context, long currentSystemTime) {
        // A missing value reads as -1, so the first save always succeeds; with 1000 stored, a call
        // with 900 leaves it unchanged.
        if (currentSystemTime > getClientTime(context)) {
            KeyValueStore.put(context, ChatApi.getSavedUserId(context) + "-clientTime", String.valueOf(currentSystemTime));
        }
    }

    public long getClientTime(Context context) {
        // Returns -1 when no value is stored for the current user; a non-numeric stored string
        // would make parseLong throw.
        return TextUtils.isEmpty(KeyValueStore.get(context, ChatApi.getSavedUserId(context) + "-clientTime"))
                ? -1L
                : Long.parseLong(KeyValueStore.get(context, ChatApi.getSavedUserId(context) + "-clientTime"));
    }

}
