package com.pelneto.core.service_component.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 进程内广播
 */
public class LocalBroadCast {
    private static LocalBroadCast sInstance;
    private final LocalBroadcastManager mManager;

    private LocalBroadCast(Context context) {
        mManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadCast getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadCast(context);
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mManager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return mManager.sendBroadcast(intent);
    }
}
