package com.pelneto.core.service_component.exception.crash;

import android.content.Context;

import com.pelneto.core.service_component.application.AndroidApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 未捕获异常：写崩溃日志、交给配置上传，按配置重启或交回系统处理
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {
    private final Context mContext;
    private final ICrashConfiguration mConfiguration;
    private final Thread.UncaughtExceptionHandler mDefaultHandler;

    public AppCrashHandler(Context context, ICrashConfiguration configuration) {
        mContext = context;
        mConfiguration = configuration;
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File log = new File(mContext.getCacheDir(), "crash_" + System.currentTimeMillis() + ".log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(log))) {
            throwable.printStackTrace(writer);
        } catch (Exception ignored) {
        }
        mConfiguration.uploadCrashInfoToServer(log);
        if (mConfiguration.onSelfCompleteHandlerCrash()) {
            return;
        }
        if (mConfiguration.restartApp() && mContext instanceof AndroidApplication) {
            ((AndroidApplication) mContext).scheduleRestartApp(mConfiguration.restartDelayTime());
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, throwable);
        }
    }
}
