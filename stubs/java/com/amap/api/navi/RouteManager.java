// Stand-in for the navigation SDK (not served): the navigation state the view reads: camera and guide modes, the current route
// (the navigation control's), and progress along it.
package com.amap.api.navi;

import android.content.Context;

import com.amap.api.col.TbtNaviControl;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteManager {
    public static final int MODE_DEFAULT = 0;
    private static RouteManager instance;
    private final Context context;
    private int cameraMode = 1, guideMode;

    private RouteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RouteManager getInstance(Context context) {
        if (instance == null) instance = new RouteManager(context);
        return instance;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int mode) {
        cameraMode = mode;
    }

    public int getGuideMode() {
        return guideMode;
    }

    public void setGuideMode(int mode) {
        guideMode = mode;
    }

    public AMapNaviPath getCurrentPath() {
        return TbtNaviControl.getInstance(context).getNaviPath();
    }

    /** Percent of the route done, 0..100. */
    public int getProgress(int done, int all) {
        return all <= 0 ? 0 : Math.max(0, Math.min(100, done * 100 / all));
    }
}
