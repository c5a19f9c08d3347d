package com.pelneto.core.service_component.exception.crash;

import java.io.File;

public interface ICrashConfiguration {
    boolean restartApp();

    void uploadCrashInfoToServer(File logFile);

    int restartDelayTime();

    /**
     * @return true 表示应用已自行处理崩溃
     */
    boolean onSelfCompleteHandlerCrash();
}
