/*
 * Base for broadcast listeners that register through the helper held by MPushCoreService, which
 * must already be initialized. Subclasses choose the actions in configureFilter.
 */
package com.pelneto.mpush.sdk;

import apollo.uc.ui.BroadcastHelper;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public abstract class NotifyReceiver implements BroadcastHelper.BroadcastActionListener {
    private BroadcastReceiver receiver;

    public void register() {
        // Registration happens once; repeat calls do nothing until unregister clears the receiver.
        if (receiver == null) {
            receiver = MPushCoreService.getInstance().getHelper().createReceiver(this);
            IntentFilter filter = new IntentFilter();
            configureFilter(filter);
            MPushCoreService.getInstance().getHelper().registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        MPushCoreService.getInstance().getHelper().unregisterReceiver(receiver);
        receiver = null;
    }

    public abstract void configureFilter(IntentFilter filter);
}
