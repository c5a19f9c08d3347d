/*
 * Receives health-check alarms, connectivity and wifi broadcasts and notification-cancel intents,
 * and drives MPushClient from them. Nothing is done while no user id is saved. A static
 * networkState records the last network state seen, so repeated broadcasts for one change act
 * once. Health checks form a one-shot alarm chain that onReceive renews each time a check passes.
 */
package com.pelneto.mpush.sdk.core;

import com.pelneto.mpush.sdk.ChatApi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

public final class MPushReceiver extends BroadcastReceiver {
    /**
     * 4 * 60 * 1000 = 240000 ms; scheduleHealthCheck overwrites it with each interval it is given.
     */
    public static int healthCheckInterval = 4 * 60 * 1000;
    public static NetworkInfo.State networkState = NetworkInfo.State.UNKNOWN;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.e("onReceive", action);
        if (TextUtils.isEmpty(ChatApi.getSavedUserId(context))) {
            return;
        }
        if ("com.mpush.HEALTH_CHECK".equals(action)) {
            // The next alarm is set only when the connection is running and checkHealth returns
            // true; otherwise the chain stops until scheduleHealthCheck is called again.
            if (MPushClient.instance.isConnected()
                    && MPushClient.instance.connection.isRunning()
                    && MPushClient.instance.connection.checkHealth()) {
                scheduleHealthCheck(context, healthCheckInterval);
            }
        }
        //NET WORK CHANGED
        else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)
                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)
                || WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            if (isNetworkConnected(context)) {
                // A single network change can fire all three actions; comparing with the stored
                // state makes only the first one reconnect.
                if (networkState != NetworkInfo.State.CONNECTED) {
                    networkState = NetworkInfo.State.CONNECTED;
                    if (MPushClient.instance.isConnected()) {
                        MPushClient.instance.setConnectionEnabled(true);
                        MPushClient.instance.connect();
                    } else {
                        // Without a connection object, the client is initialized if needed and
                        // MPushService is started.
                        MPushClient.instance.withContext(context).startService();
                    }
                }
            } else {
                if (networkState != NetworkInfo.State.DISCONNECTED) {
                    networkState = NetworkInfo.State.DISCONNECTED;
                    // The network flag goes off before disconnecting, and the pending health check
                    // is cancelled.
                    MPushClient.instance.setConnectionEnabled(false);
                    MPushClient.instance.disconnect();
                    cancelHealthCheck(context);
                }
            }
        } else if ("com.mpush.NOTIFY_CANCEL".equals(action)) {

            NotificationHelper.instance.cancelFromIntent(intent);

        }
    }

    static void scheduleHealthCheck(Context context, int interval) {
        Intent intent = new Intent("com.mpush.HEALTH_CHECK");
        // Same action and request code 0 give the same PendingIntent, which cancelHealthCheck
        // relies on to find this alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarm = ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long triggerAtTime = SystemClock.elapsedRealtime() + interval;
        // ELAPSED_REALTIME_WAKEUP counts from boot time and can wake the device; set fires once,
        // so each passing check has to schedule the next one.
        alarm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, operation);
        healthCheckInterval = interval;
    }

    static void cancelHealthCheck(Context context) {
        Intent intent = new Intent("com.mpush.HEALTH_CHECK");
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(operation);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as not connected.
        NetworkInfo network = cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
