/*
 * Abstract broadcast handler: subclasses implement onReceive, and the name and main-thread flag
 * given at construction are readable only by code in this package.
 */
package com.pelneto.core.service_component.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * 带名称的广播回调，可指定是否在主线程执行
 */
public  abstract class BroadcastCallback {
    private String mName;
    protected boolean mRunOnMainThread;

    public BroadcastCallback(String name, boolean runOnMainThread) {
        mName = name;
        mRunOnMainThread = runOnMainThread;
    }

    abstract public void onReceive(Context context, Intent intent);

    boolean getRunOnMainThread() {
        return mRunOnMainThread;
    }

    String getName() {
        return mName;
    }
}
