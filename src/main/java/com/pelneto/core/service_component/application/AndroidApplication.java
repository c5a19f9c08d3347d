/*
 * Base application class that sets up process-wide state while the base context is attached, then
 * registers itself for every activity's lifecycle events. Create, save-state and destroy events
 * are relayed to observers that other code registers, and ActivityManager is kept told of the
 * current, paused, stopped and destroyed activity. Pause timestamps kept in SPUtils let a later
 * resume detect a return after more than two minutes away and call the overridable appIsForeground
 * hook. Outside debug builds it installs a crash handler and supplies the crash settings itself.
 * Trim-memory events go to memory listeners, and a set of overridable methods supply environment
 * and UI defaults.
 */
package com.pelneto.core.service_component.application;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.pelneto.core.R;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.envir.Debug;
import com.pelneto.core.service_component.exception.crash.AppCrashHandler;
import com.pelneto.core.service_component.exception.crash.ICrashConfiguration;
import com.pelneto.core.service_component.imageloader.IImageLoaderProtocol;
import com.pelneto.core.service_component.imageloader.ImageLoaderManager;
import com.pelneto.core.service_component.listener.IActionCallBack;
import com.pelneto.core.service_component.utils.ActivityManager;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.third_lib.EventBusIndex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AndroidApplication extends Application implements Application.ActivityLifecycleCallbacks, ICrashConfiguration {

    /**
     * Set in attachBaseContext, so getInstance returns null before the base context is attached.
     */
    private static AndroidApplication sInstance;
    private static final String DEVICE_IMEI = "imei";
    private static final String LAST_USE = "last_use";
    /**
     * 当前运行的包名
     */
    public static String sMainProcessName;
    /**
     * Memory listeners, reached by onTrimMemory; registration and removal lock on this list.
     */
    private List<IMemoryInfo> sMemInfoList = new ArrayList<>();

    private List<Application.ActivityLifecycleCallbacks> mCallbacks = new ArrayList<>();

    public static AndroidApplication getInstance() {
        return sInstance;
    }

    public String imei;
    private AppCrashHandler mAppCrashHandler;

    // 获取具体的imageloader
    public IImageLoaderProtocol getGlideInstance() {
        return ImageLoaderManager.getInstance();
    }

    public AppCrashHandler getAppCrashHandler() {
        return mAppCrashHandler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Assigned first so that anything called later in this method can already reach the
        // instance through getInstance.
        sInstance = this;
        sMainProcessName = base.getPackageName();
        AppInfo.getInstance().init(this);
        // Loads the stored value into the public imei field; the return value is not needed here.
        getImei();
        Debug.init(base);
        // Installs the default bus with the generated index; this must happen before anything
        // calls EventBus.getDefault() (a subclass's start work below does), or a bus without the
        // index is created instead.
        EventBus.builder()
                .addIndex(new EventBusIndex())
                .installDefaultEventBus();   //创建生成辅助类
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);

        // Debug.init has already run in attachBaseContext, so this check sees an initialized flag;
        // in debug builds mAppCrashHandler stays null and getAppCrashHandler returns null.
        if (!Debug.isDebug()) {
            //加入android版闪退处理功能.
            mAppCrashHandler = new AppCrashHandler(this, this);
            Thread.setDefaultUncaughtExceptionHandler(mAppCrashHandler);
        }
    }

    /**
     * 注册一个observer， 获取activity生命周期的回调
     *
     * @param callbacks
     */
    public void addActivityLifecycleCallback(ActivityLifecycleCallbacks
            callbacks) {
        mCallbacks.add(callbacks);
    }

    /**
     * 移除一个activity生命周期的回调
     *
     * @param callbacks
     */
    public void removeActivityLifecycleCallback(ActivityLifecycleCallbacks callbacks) {
        mCallbacks.remove(callbacks);
    }

    //收集所有事件,避免多线程访问的问题
    private Object[] collectActivityLifecycleCallbacks() {
        // Returns null instead of an empty array when nothing is registered, which is why every
        // dispatcher checks for null. The array is a copy, so a callback that adds or removes
        // observers while events are being relayed does not change the loop it is running in.
        Object[] callbacks = null;
        synchronized (mCallbacks) {
            if (mCallbacks.size() > 0) {
                callbacks = mCallbacks.toArray();
            }
        }
        return callbacks;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Object[] collectActivityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (collectActivityLifecycleCallbacks != null) {
            for (int i = 0; i < collectActivityLifecycleCallbacks.length; i++) {
                ActivityLifecycleCallbacks callbacks = (ActivityLifecycleCallbacks) collectActivityLifecycleCallbacks[i];
                callbacks.onActivityCreated(activity, savedInstanceState);
            }
        }
        // Recorded only after every observer has received the create event.
        ActivityManager.getInstance().setCurrentCreateActivity(activity);
    }

    @Override public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityManager.getInstance().setCurrentActivity(activity);
        ActivityManager.getInstance().onResume(activity);
        // Reads the elapsedRealtime value saved by the last onActivityPaused; with nothing saved
        // the default -1 makes the gap larger than two minutes, so only the activity check
        // decides.
        long latelyTime = (long) SPUtils.get(LAST_USE, activity, LAST_USE, -1L);
        long currentTime = SystemClock.elapsedRealtime();
        //超过2分钟，且当前resume的界面等于停靠的界面
        if (currentTime - latelyTime > 1000 * 60 * 2 && activity == ActivityManager.getInstance().getCurrentPauseActivity()) {
            appIsForeground();
        }

    }


    /**
     * 程序从后台切换到前台时使用，需要重载
     */
    protected void appIsForeground() {

    }


    @Override
    public void onActivityPaused(Activity activity) {
        ActivityManager.getInstance().setCurrentPauseActivity(activity);
        // Both times use elapsedRealtime, so the gap is measured from the same clock even if the
        // wall clock changes.
        SPUtils.put(LAST_USE, activity, LAST_USE, SystemClock.elapsedRealtime());
    }

    @Override public void onActivityStopped(Activity activity) {
        ActivityManager.getInstance().onStop(activity);
    }


    @Override public void onActivityDestroyed(Activity activity) {
        // ActivityManager is told before the observers run, which is the reverse of the order in
        // onActivityCreated.
        ActivityManager.getInstance().onDestroy(activity);
        Object[] collectActivityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (collectActivityLifecycleCallbacks != null) {
            for (int i = 0; i < collectActivityLifecycleCallbacks.length; i++) {
                ActivityLifecycleCallbacks callbacks = (ActivityLifecycleCallbacks) collectActivityLifecycleCallbacks[i];
                callbacks.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Object[] collectActivityLifecycleCallbacks = collectActivityLifecycleCallbacks();
        if (collectActivityLifecycleCallbacks != null) {
            for (int i = 0; i < collectActivityLifecycleCallbacks.length; i++) {
                ActivityLifecycleCallbacks callbacks = (ActivityLifecycleCallbacks) collectActivityLifecycleCallbacks[i];
                callbacks.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    /**
     * Crash-handler settings by default: no restart, no log upload, zero restart delay, and no
     * crash handling done by the app itself; subclasses override these.
     */
    @Override
    public boolean restartApp() {
        return false;
    }

    @Override
    public void uploadCrashInfoToServer(File logFile) {
    }

    @Override
    public int restartDelayTime() {
        return 0;
    }

    @Override
    public boolean onSelfCompleteHandlerCrash() {
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        sInstance = this;
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only levels at or above TRIM_MEMORY_RUNNING_LOW reach listeners; milder levels are
        // ignored.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            try {
                // Walking from the end lets a listener unregister itself during its callback
                // without skipping the next one. The outer catch covers an index going stale if
                // the list shrinks further.
                for (int i = sMemInfoList.size() - 1; i >= 0; i--) {
                    try {
                        sMemInfoList.get(i).goodTimeToReleaseMemory(level);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    // 内存回调监听
    public interface IMemoryInfo {
        public void goodTimeToReleaseMemory(int level);
    }

    public void registerMemoryListener(IMemoryInfo info) {
        // Null is ignored, and a listener equal to one already registered is not added again, so
        // each one is notified at most once.
        if (info != null) {
            synchronized (sMemInfoList) {
                if (!sMemInfoList.contains(info)) {
                    sMemInfoList.add(info);
                }
            }
        }
    }

    public void unregisterMemoryListener(IMemoryInfo info) {
        if (info != null) {
            synchronized (sMemInfoList) {
                int index = sMemInfoList.indexOf(info);
                if (index != -1) {
                    sMemInfoList.remove(index);
                }
            }
        }
    }

    /**
     * 重启应用
     *
     * @param delay
     */
    public void scheduleRestartApp(int delay) {
        // Builds a launcher intent limited to this package and asks AlarmManager to start it delay
        // milliseconds after the current wall-clock time. RTC does not wake the device, and this
        // method does not end the running process.
        Intent mStartActivity = new Intent(Intent.ACTION_MAIN);
        mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
        mStartActivity.setPackage(getPackageName());
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mStartActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, mPendingIntent);
    }


    public String getImei() {
        // The stored value is read back as a string, with an empty string when nothing has been
        // saved.
        imei = SPUtils.get(DEVICE_IMEI, this, DEVICE_IMEI, "").toString();
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
        // Saved under the same file and key that getImei reads, so the value lasts across process
        // restarts.
        SPUtils.put(DEVICE_IMEI, this, DEVICE_IMEI, imei);
    }

    /**
     * 服务器环境，子类可重载
     *
     * @return
     */
    public int getServerEnvir() {
        return 3;
    }

    /**
     * 加载密码验证的钥匙
     *
     * @return
     */
    public String getEnvirVerificationKey() {
        return null;
    }

    /**
     * 设置header背景
     *
     * @return
     */
    public Drawable setAppHeaderBackground() {
        return null;
    }

    /**
     * 设置header title 的颜色
     *
     * @return
     */
    public int setAppHeaderTitleColor() {
        return Color.WHITE;
    }

    /**
     * 设置loading条的样式
     *
     * @return
     */
    public Map<String, Integer> getLoadingAnimation() {
        return null;
    }


    /*
     * 设置返回到原生系统可返回的code
     *
     * @return
     */

    public List<String> getPass2BZCode() {
        // A new list is built on each call, so callers may change it without affecting later
        // calls.
        List<String> result = new ArrayList<>();
        result.add("1");
        return result;
    }

    /**
     * header是否需要底部分割线
     *
     * @return 默认需要
     */
    public boolean isHeaderNeedBottomLine() {
        return true;
    }

    /**
     * 修改status颜色或隐藏
     *
     * @return
     */
    public int setStatusBarColor() {
        // Returns a color resource id, unlike setAppHeaderTitleColor, which returns a color value.
        return R.color.core_c_FFFFFF; // 默认为白色
    }

    /**
     * 自定义error、loading、empty的页面
     * @return View
     */
    public View setLevelDialogView(IActionCallBack back, boolean isShowBack, String showText) {
        // Returns null by default; subclasses override it to supply their own page view.
        return null;
    }
}
