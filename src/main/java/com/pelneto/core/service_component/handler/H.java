/*
 * Wraps the platform Handler so a HandlerCallback can receive messages without subclassing, on a
 * given Looper, the main Looper, or one from a LoopFactory. A Callback passed to the base class
 * still sees each message first and can consume it. Otherwise handleMessage hands the message to
 * the HandlerCallback, or to the base handler if none is set. clear ends the handler's use by
 * dropping queued work and quitting any non-main Looper.
 */
package com.pelneto.core.service_component.handler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 通过系统的Handler、HandlerCallback、Callback、LoopFactory
 * 封装
 */
public class H extends Handler {

    /**
     * Null unless a constructor supplies it, and set back to null by clear.
     */
    private HandlerCallback mHandlerCallback;

    public H(Looper looper, HandlerCallback handlerCallback) {
        super(looper);
        this.mHandlerCallback = handlerCallback;
    }

    public H(Looper looper) {
        super(looper);
    }

    public H(Looper looper, Callback callback) {
        super(looper, callback);
    }

    public H(Looper looper, Callback callback, HandlerCallback handlerCallback) {
        super(looper, callback);
        this.mHandlerCallback = handlerCallback;
    }

    public H(Callback callback) {
        super(Looper.getMainLooper(), callback);
    }

    public H(Callback callback, HandlerCallback handlerCallback) {
        super(Looper.getMainLooper(), callback);
        this.mHandlerCallback = handlerCallback;
    }

    public H(HandlerCallback handlerCallback) {
        super(Looper.getMainLooper());
        this.mHandlerCallback = handlerCallback;
    }

    public H() {
        super(Looper.getMainLooper());
    }

    public H(LoopFactory loopFactory, HandlerCallback handlerCallback) {
        super(loopFactory.getLooper());
        this.mHandlerCallback = handlerCallback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (mHandlerCallback != null) {
            mHandlerCallback.dispatchMessage(msg);
        } else {
            super.handleMessage(msg);
        }
    }

    /**
     * Takes a pooled Message from Message.obtain and fills it; the caller still has to send it.
     */
    public static Message getMsg(int what, Object object, int arg1, int arg2) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = object;
        message.arg1 = arg1;
        message.arg2 = arg2;
        return message;
    }

    public void clear() {
        // A null token removes every pending callback and message of this handler.
        removeCallbacksAndMessages(null);
        Looper looper = getLooper();
        // The main Looper is never quit, since the app's main thread runs it.
        if (looper != null && looper != Looper.getMainLooper()) {
            // quitSafely, available from API 18, still runs messages already due; quit drops all
            // pending ones.
            if (Build.VERSION.SDK_INT >= 18) {
                looper.quitSafely();
            } else {
                looper.quit();
            }
        }
        mHandlerCallback = null;
    }
}
