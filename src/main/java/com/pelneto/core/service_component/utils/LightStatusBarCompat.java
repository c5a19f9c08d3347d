package com.pelneto.core.service_component.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 浅色状态栏（深色图标），6.0 以上有效
 */
public class LightStatusBarCompat {

    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
