/*
 * Service that starts itself, takes foreground state under notification id 1001 with an empty
 * Notification, then stops itself and removes the notification in onDestroy.
 */
package com.pelneto.mpush.sdk.core;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class MPushFakeService extends Service {

    public static void start(Service service) {
        service.startService(new Intent(service, MPushFakeService.class));
        // The calling service goes foreground under the same id 1001 that this service uses.
        service.startForeground(1001, new Notification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(1001, new Notification());
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
    }
}
