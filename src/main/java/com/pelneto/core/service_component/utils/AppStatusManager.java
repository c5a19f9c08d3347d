package com.pelneto.core.service_component.utils;

/**
 * 应用状态：0 表示进程被杀后恢复（需要重启），1 表示正常启动
 */
public class AppStatusManager {
    private static final AppStatusManager sInstance = new AppStatusManager();
    private int appStatus = 0;

    public static AppStatusManager getInstance() {
        return sInstance;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
