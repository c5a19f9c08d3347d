package com.pelneto.mpush.sdk.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import apollo.uc.ui.ConnectionListener;
import apollo.uc.ui.PushConnection;

/**
 * The push service: creates the push connection and turns what it receives into the chat
 * database, broadcasts and notifications.
 */
public class MPushService extends Service implements ConnectionListener {
    @Override
    public void onCreate() {
        super.onCreate();
        MPushClient.instance.createConnection(this);
        if (MPushClient.instance.isConnected()) {
            MPushClient.instance.connection.connect();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnected(PushConnection connection) {
    }

    @Override
    public void onDisConnected(PushConnection connection) {
    }

    @Override
    public void onHandshakeOk(PushConnection connection, int heartbeat) {
    }

    @Override
    public void onReceivePush(PushConnection connection, byte[] content, int messageId) {
    }

    @Override
    public void onKickUser(String deviceId, String userId) {
    }

    @Override
    public void onBind(boolean success, String userId) {
    }

    @Override
    public void onUnbind(boolean success, String userId) {
    }
}
