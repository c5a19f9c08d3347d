/*
 * Adds tint views behind the translucent status and navigation bars of an Activity. The
 * constructor works out which bars are translucent from the theme attributes and the window flags,
 * then measures the bars with SystemBarConfig. For each translucent bar it inserts a hidden view
 * of matching size into the decor view. setTintVisible and setTintResource act only on the
 * status-bar view, and do nothing when the status bar is not translucent.
 */
package apollo.uc.ui;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class StatusBarTinter {
    private final SystemBarConfig config;
    private boolean translucentStatus;
    private boolean tintVisible;
    private View statusBarView;
    private View navBarView;
    private boolean translucentNavigation;

    /**
     * Set once per process by the static block, which reads the system property qemu.hw.mainkeys
     * through reflection on KitKat and later. It stays null below that API level or when the
     * lookup throws.
     */
    private static String mainKeysProperty;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                mainKeysProperty = (String) get.invoke(null,
                        "qemu.hw.mainkeys");
            } catch (Throwable e) {
                mainKeysProperty = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTinter(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup) win.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                // The theme attributes give the starting values. The window flags checked next can
                // only turn a value on, never off.
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                translucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                translucentNavigation = true;
            }
        }
        config = new SystemBarConfig(activity, translucentStatus, translucentNavigation);
        // Clearing the flag before the views are added means no navigation-bar view is created,
        // and the status-bar view gets no right margin.
        if (!config.hasNavigationBar()) {
            translucentNavigation = false;
        }
        // Below KitKat both flags stay false, so no views are added and both setters do nothing.
        if (translucentStatus) {
            addStatusBarView(activity, decorView);
        }
        if (translucentNavigation) {
            addNavBarView(activity, decorView);
        }
    }

    public void setTintVisible(boolean visible) {
        tintVisible = visible;
        if (translucentStatus) {
            statusBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    public void setTintResource(int res) {
        if (translucentStatus) {
            statusBarView.setBackgroundResource(res);
        }

    }

    private void addStatusBarView(Context context, ViewGroup decorView) {
        statusBarView = new View(context);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT,
                this.config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // isTablet is also true in portrait, so this margin applies only in landscape with a
        // smallest width under 600 dp.
        if (translucentNavigation && !config.isTablet()) {
            // Pad the right side of the status bar to avoid the navigation bar.
            params.rightMargin = config.getNavigationBarWidth();
        }
        statusBarView.setLayoutParams(params);
        // Both views start semi-transparent black and hidden. setTintVisible can show the
        // status-bar view; nothing in this class makes the navigation-bar view visible.
        statusBarView.setBackgroundColor(0x99000000);
        statusBarView.setVisibility(View.GONE);
        decorView.addView(statusBarView);
    }

    /**
     * 在导航栏位置添加半透明背景视图，默认隐藏
     */
    private void addNavBarView(Context context, ViewGroup decorView) {
        navBarView = new View(context);
        ActionBar.LayoutParams params;
        // When isTablet is true, the view is a full-width strip along the bottom with the bar's
        // height. Otherwise it is a full-height strip on the right edge with the bar's width.
        if (config.isTablet()) {
            params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    config.getNavigationBarHeight());
            params.gravity=Gravity.BOTTOM;
        } else {
            params = new ActionBar.LayoutParams(
                    config.getNavigationBarWidth(),
                    ActionBar.LayoutParams.MATCH_PARENT);
            params.gravity=Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decorView.addView(navBarView);
    }

}
