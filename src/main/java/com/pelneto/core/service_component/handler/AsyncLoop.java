/*
 * Each call starts a new background HandlerThread and returns its Looper, so every handler built
 * from it gets its own thread.
 */
package com.pelneto.core.service_component.handler;

import android.os.HandlerThread;
import android.os.Looper;

public class AsyncLoop implements LoopFactory {
    private static final String TAG = AsyncLoop.class.getSimpleName();

    @Override
    public Looper getLooper() {
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        return handlerThread.getLooper();
    }
}
