package com.pelneto.core.service_component.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈：记录当前、刚创建、刚暂停的界面
 */
public class ActivityManager {
    private static final ActivityManager sInstance = new ActivityManager();
    private final List<Activity> mStack = new ArrayList<>();
    private WeakReference<Activity> mCurrent;
    private WeakReference<Activity> mCreate;
    private WeakReference<Activity> mPause;

    public static ActivityManager getInstance() {
        return sInstance;
    }

    public Activity getCurrentActivity() {
        return mCurrent == null ? null : mCurrent.get();
    }

    public void setCurrentActivity(Activity activity) {
        mCurrent = new WeakReference<>(activity);
    }

    public Activity getCurrentCreateActivity() {
        return mCreate == null ? null : mCreate.get();
    }

    public void setCurrentCreateActivity(Activity activity) {
        mCreate = new WeakReference<>(activity);
        synchronized (mStack) {
            if (!mStack.contains(activity)) {
                mStack.add(activity);
            }
        }
    }

    public Activity getCurrentPauseActivity() {
        return mPause == null ? null : mPause.get();
    }

    public void setCurrentPauseActivity(Activity activity) {
        mPause = new WeakReference<>(activity);
    }

    public void onResume(Activity activity) {
        synchronized (mStack) {
            if (!mStack.contains(activity)) {
                mStack.add(activity);
            }
        }
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
        synchronized (mStack) {
            mStack.remove(activity);
        }
        if (getCurrentActivity() == activity) {
            mCurrent = null;
        }
    }

    /**
     * 栈底的界面
     */
    public Activity getRootActivity() {
        synchronized (mStack) {
            return mStack.isEmpty() ? null : mStack.get(0);
        }
    }

    /**
     * 关闭栈中除 className 之外的界面
     */
    public void destroyTaskStack(String className) {
        synchronized (mStack) {
            for (Activity activity : new ArrayList<>(mStack)) {
                if (!activity.getClass().getName().equals(className)) {
                    activity.finish();
                }
            }
        }
    }

    public void finishAll() {
        synchronized (mStack) {
            for (Activity activity : new ArrayList<>(mStack)) {
                activity.finish();
            }
        }
    }
}
