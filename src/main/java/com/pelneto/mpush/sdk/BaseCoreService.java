package com.pelneto.mpush.sdk;

import android.content.Context;

import apollo.uc.ui.BroadcastHelper;

/**
 * Base of the chat core service: keeps the application context and the broadcast helper the
 * screens listen through.
 */
public abstract class BaseCoreService {
    protected Context context;
    private final BroadcastHelper helper;

    protected BaseCoreService(Context context) {
        this.context = context.getApplicationContext();
        this.helper = new BroadcastHelper(this.context);
    }

    public BroadcastHelper getHelper() {
        return helper;
    }
}
