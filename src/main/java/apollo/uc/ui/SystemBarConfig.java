/*
 * Measures the system bars and the screen for an Activity once, at construction, and exposes the
 * results through getters. Sizes come from the platform's own dimen resources, looked up by name
 * in the "android" package, so any name the device lacks reads as 0. Whether a navigation bar
 * exists is decided from the platform's config_showNavigationBar flag, or failing that from the
 * lack of a permanent menu key. A navigation-bar height of zero then counts as having no
 * navigation bar.
 */
package apollo.uc.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewConfiguration;

public class SystemBarConfig {
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    private static final String NAV_BAR_HEIGHT_RES_NAME = "navigation_bar_height";
    private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME = "navigation_bar_height_landscape";
    private static final String NAV_BAR_WIDTH_RES_NAME = "navigation_bar_width";

    private final boolean portrait;
    private final float smallestWidthDp;
    private final int statusBarHeight;
    private final int actionBarHeight;
    private final boolean hasNavigationBar;
    private final int navigationBarHeight;
    private final int navigationBarWidth;
    private final boolean translucentStatus, translucentNavigation;

    SystemBarConfig(Activity activity, boolean translucentStatusBar,
                                        boolean traslucentNavBar) {
        Resources res = activity.getResources();
        // portrait must be assigned before readNavigationBarHeight runs, because that method
        // chooses the portrait or landscape resource from it.
        portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        smallestWidthDp = readSmallestWidthDp(activity);
        statusBarHeight = readDimen(res, STATUS_BAR_HEIGHT_RES_NAME);
        actionBarHeight = readActionBarHeight(activity);
        navigationBarHeight = readNavigationBarHeight(activity);
        navigationBarWidth = readNavigationBarWidth(activity);
        // This follows the height alone, so a device that has the feature but reports no height
        // resource counts as having no navigation bar.
        hasNavigationBar = navigationBarHeight > 0;
        translucentStatus = translucentStatusBar;
        translucentNavigation = traslucentNavBar;
    }

    @TargetApi(14)
    private int readActionBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TypedValue tv = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
            // actionBarSize resolves to a complex dimension, which is converted to pixels with the
            // display metrics. Below API 14 the height stays 0.
            result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return result;
    }

    @TargetApi(14)
    private int readNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (hasNavigationBarFeature(context)) {
                return readDimen(res, portrait ? NAV_BAR_HEIGHT_RES_NAME : NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME);
            }
        }
        return 0;
    }

    @TargetApi(14)
    private int readNavigationBarWidth(Context context) {
        Resources res = context.getResources();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (hasNavigationBarFeature(context)) {
                return readDimen(res, NAV_BAR_WIDTH_RES_NAME);
            }
        }
        return 0;
    }

    /**
     * 判断是否显示了底部导航条
     *  1. 判断系统资源文件中是否有配置
     *  2. 判断底部菜单按钮
     */
    @TargetApi(14)
    private boolean hasNavigationBarFeature(Context context) {
        boolean hasNavBar = false;
        Resources res = context.getResources();
        // Looks up the framework's own boolean resource by name; an id of 0 means the platform
        // does not define it.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            if ("1".equals(resourceId)) {
                hasNavBar = false;
            } else if ("0".equals(resourceId)) {
                hasNavBar = true;
            } else {
                hasNavBar = hasNav;
            }
        } else { // fallback
            // When that resource is missing, a device with no permanent hardware menu key is
            // treated as showing an on-screen navigation bar.
            hasNavBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNavBar;
    }

    private int readDimen(Resources res, String resName) {
        int id = 0;
        id = res.getIdentifier(resName, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, so a missing resource reads as 0 pixels
        // instead of throwing.
        if (id > 0) return res.getDimensionPixelSize(id);
        return 0;
    }

    @SuppressLint("NewApi")
    private float readSmallestWidthDp(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 16) {
            // From API 16, getRealMetrics measures the full display including system decorations.
            // Earlier versions use getMetrics, which excludes them.
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        // Example: a 1080 x 1920 pixel display at density 3.0 is 360 x 640 dp, so smallestWidthDp
        // is 360.
        float widthDp = metrics.widthPixels / metrics.density;
        float heightDp = metrics.heightPixels / metrics.density;
        return Math.min(widthDp, heightDp);
    }

    public boolean isTablet() {
        // True at a smallest width of 600 dp or more, and also in any portrait orientation
        // whatever the width. A 360 dp phone in landscape returns false.
        return smallestWidthDp >= 600 || portrait;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public boolean hasNavigationBar() {
        return hasNavigationBar;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public int getNavigationBarWidth() {
        return navigationBarWidth;
    }
}
