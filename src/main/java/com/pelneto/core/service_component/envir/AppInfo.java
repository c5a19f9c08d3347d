package com.pelneto.core.service_component.envir;

import android.app.Application;
import android.util.DisplayMetrics;

import com.amap.api.location.AMapLocation;

import java.io.File;

/**
 * 屏幕与应用信息；尺寸按 750x1334 设计稿换算为像素
 */
public class AppInfo {
    private static final float DESIGN_WIDTH = 750f;
    private static final float DESIGN_HEIGHT = 1334f;
    private static final AppInfo sInstance = new AppInfo();
    /**
     * 最近一次定位结果与城市编码
     */
    public static AMapLocation location;
    public static String cityCode;
    private Application mApplication;
    private float mScaleX = 1f;
    private float mScaleY = 1f;

    public static AppInfo getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
        DisplayMetrics metrics = application.getResources().getDisplayMetrics();
        mScaleX = metrics.widthPixels / DESIGN_WIDTH;
        mScaleY = metrics.heightPixels / DESIGN_HEIGHT;
    }

    public float getX(int designPx) {
        return designPx * mScaleX;
    }

    public float getY(int designPx) {
        return Math.max(1, designPx * mScaleY);
    }

    public float getTitleHeight() {
        return getY(88);
    }

    public float getHeaderBtWidth() {
        return getX(88);
    }

    public float getHeaderBtHeigh() {
        return getY(88);
    }

    public float getHeaderBtMargin() {
        return getX(20);
    }

    public float getHeaderTextSize() {
        return getY(34);
    }

    /**
     * 标题栏文字按钮的边距，0 表示未设置（使用 dimen 资源）
     */
    public float getTitletextbtmargin() {
        return 0;
    }

    public File getHttpCacheDir() {
        File dir = new File(mApplication.getCacheDir(), "http");
        dir.mkdirs();
        return dir;
    }
}
