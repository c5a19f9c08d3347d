package com.pelneto.core.service_component.executer;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 把任务投递到主线程
 */
public class UiThreadManager {
    private static final UiThreadManager sInstance = new UiThreadManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static UiThreadManager getInstance() {
        return sInstance;
    }

    public static void postRunnable(ThreadPoolTask task) {
        sInstance.mHandler.post(task);
    }

    public static void postRunnable(ThreadPoolTask task, long delay) {
        sInstance.mHandler.postDelayed(task, delay);
    }

    public void postRunnable(Activity activity, ThreadPoolTask task) {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        mHandler.post(task);
    }
}
