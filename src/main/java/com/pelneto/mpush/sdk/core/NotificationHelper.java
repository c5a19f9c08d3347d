/*
 * Builds and posts status-bar notifications for incoming messages through one shared instance.
 * initialize must run first to supply the Context and NotificationManager, and the icon and ticker
 * setters shape later builds. showNotification reserves a fresh id in pendingCounts, tags the
 * content intent and a delete broadcast with it as msg_id, and posts under that id;
 * cancelFromIntent and cancelNotification use the same msg_id to drop the entry and remove the
 * notification.
 */
package com.pelneto.mpush.sdk.core;

import apollo.uc.ui.PushState;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.pelneto.mpush.sdk.domain.Message;

import java.util.HashMap;
import java.util.Map;

public final class NotificationHelper {

    /**
     * All callers share this instance, including its id counter and tracking map.
     */
    public static final NotificationHelper instance = new NotificationHelper();

    private Context  context;

    private NotificationManager notificationManager;
    
    private int smallIcon;
    
    private Bitmap largeIcon;
    
    private String ticker;
    
    /**
     * Next id to try; ids start at 1, so the 0 default in cancelFromIntent never matches a posted
     * notification.
     */
    private int nextId = 1;

    
    /**
     * Maps each posted id to its count; an id stays here until cancelNotification removes it, and
     * only ids found here are cancelled.
     */
    private final Map<Integer, Integer> pendingCounts = new HashMap<Integer, Integer>();

    /**
     * Vibration pattern in the platform's format: wait 300 ms, then vibrate 500 ms.
     */
    long[] vibratePattern = { 300, 500 };

    /**
     * When false, showNotification posts nothing and returns -1.
     */
    boolean enabled = true;

    /**
     * Must run before showNotification: without it context stays null, so an id is still reserved
     * and returned but nothing is posted.
     */
    public void initialize(Context context, boolean enabled) {
        this.enabled = enabled;
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationHelper setSmallIcon2(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationHelper setLargeIcon2(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public void setTicker2(String ticker) {
        this.ticker = ticker;
    }

    public void clearTicker() {
        this.ticker = null;
    }

    public int showNotification(Message message, Intent contentIntent, int soundResId) {
        int msgId = -1;
        // PushState 处于活动状态且已设置 ticker 时不显示通知
        if (enabled && message != null && contentIntent != null && !(PushState.isActive() && ticker != null)) {
            // Skips ids already tracked; because the chosen id is never in the map, count goes
            // from 0 to 1 below, so setNumber receives 1.
            do {
                msgId = nextId++;
            } while (pendingCounts.containsKey(msgId));
            Integer count = pendingCounts.get(msgId);
            if (count == null) {
                count = 0;
            }
            pendingCounts.put(msgId, ++count);

            // Delete broadcast sent when the notification is dismissed; it carries the same msg_id
            // key that cancelFromIntent reads.
            Intent cancelIntent = new Intent("com.mpush.NOTIFY_CANCEL");
            cancelIntent.putExtra("msg_id", msgId);

            contentIntent.putExtra("msg_id", msgId);

            if (context != null && notificationManager != null) {
                // Using msgId as the request code keeps each notification's PendingIntents
                // distinct; with flags 0 and a shared request code, the system would reuse an
                // earlier matching PendingIntent along with its old msg_id extra.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, msgId, contentIntent, 0);
                PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, msgId, cancelIntent, 0);
                CharSequence title = "示例助手";
                CharSequence text = "示例助手";
                String content = "您有新短消息,请注意查收!";
                Notification notification = buildNotification(
                    pendingIntent,
                    deletePendingIntent,
                    title.toString(),
                    text.toString(),
                    content,
                    count,
                    soundResId);
                notificationManager.notify(msgId, notification);
            }
        }
        // -1 means nothing was reserved: disabled, a null argument, or the ticker condition above.
        return msgId;
    }

    public void cancelNotification(Integer msgId) {
        // An unknown or already cancelled id finds no entry and is ignored.
        if (pendingCounts.remove(msgId) != null) {
            notificationManager.cancel(msgId);
        }
    }

    public void cancelFromIntent(Intent cancelIntent) {
        // A missing extra yields 0, which the check treats as no id.
        int msgId = cancelIntent.getIntExtra("msg_id", 0);
        if (msgId > 0) {
            cancelNotification(msgId);
        }
    }

    //********************** private ***********************

    @SuppressWarnings("deprecation")
    private Notification buildNotification(
        PendingIntent pendingIntent,
        PendingIntent deletePendingIntent,
        String ticker,
        String title,
        String content,
        int count,
        Integer soundResId) {

        // With null or 0, the system default sound plays. Otherwise the raw resource is played from
        // this app's package through an android.resource URI.
        if (soundResId == null || soundResId == 0) {
            return new NotificationCompat.Builder(context)
                    .setSmallIcon(smallIcon).setLargeIcon(largeIcon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(ticker)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setNumber(count)
                    .setAutoCancel(true) //点击后自动取消
                    .setOnlyAlertOnce(true) //每次只会响一次
                    .setVibrate(vibratePattern)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();
        }else {
            return new NotificationCompat.Builder(context)
                    .setSmallIcon(smallIcon).setLargeIcon(largeIcon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker(ticker)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deletePendingIntent)
                    .setNumber(count)
                    .setAutoCancel(true) //点击后自动取消
                    .setOnlyAlertOnce(true) //每次只会响一次
                    .setVibrate(vibratePattern)
                    .setSound(Uri.parse("android.resource://"+context.getPackageName()+"/"+soundResId))
                    .build();
        }
    }
}
