/*
 * Base screen for the push client's MVP activities. It fills the parent's hooks from its own
 * abstract methods, prepares a translucent or tinted status bar, styles the top nav bar, and can
 * register a push receiver whose actions and filters are routed back to the subclass. onCreate
 * fixes the order: status bar padding, initWidgets, nav bar setup, receiver registration, then
 * initData. onDestroy undoes the registration. It also wraps runtime permission requests,
 * reporting through one static callback, and offers small fragment show and hide helpers.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.AudioRecorder;
import apollo.uc.ui.StatusBarTinter;

import android.Manifest;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPActivity;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.sdk.NotifyReceiver;
import com.pelneto.mpush.widget.camera.JCameraView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @解决布局的顶部的适配
 */
public abstract class BaseActivity<T extends BasePresenter> extends BaseMVPActivity {
    /**
     * Created in onCreate only when needReceiver() returns true; otherwise it stays null.
     */
    public NotifyReceiver pushReceiver;
    public NavBarLayout navBar;
    /**
     * Static, so every BaseActivity instance shares it; each requestPermissions call replaces it,
     * and the result handler reports to whichever callback was set last.
     */
    private static BaseActivityPermissionCallback permissionCallback;
    protected abstract int getLayoutId();

    protected abstract T createPresenter();

    protected abstract boolean needReceiver();

    protected abstract void addFilters(IntentFilter filter);

    protected abstract void initWidgets();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void setupNavBar(NavBarLayout navBar);

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected boolean isNeedHeader() {
        return false;
    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    protected int setContentViewBody() {
        return getLayoutId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //顶部栏
        navBar = (NavBarLayout) findViewById(R.id.mpush_layout_nav_bar);
        // It reads the first child of the content view, so the layout must already be set when it
        // runs; it also runs before initWidgets.
        applyStatusBarPadding();
        initWidgets();
        // A screen that closed itself while setting up its widgets sets up nothing more.
        if (isFinishing()) {
            return;
        }

        // The default white background, black title and white theme are applied first, so
        // setupNavBar can override them.
        navBar.setHomeAsUp(this);
        navBar.setBackgroundColor(getResources().getColor(R.color.mpush_white));
        navBar.setTitleColor(getResources().getColor(R.color.mpush_black));
        navBar.setThemeColor(getResources().getColor(R.color.mpush_white));
        setupNavBar(navBar);

        //解决布局的顶部的适配
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && immersive) {
            // Tinting happens only when a subclass overrides isStatusBarTransparent to return
            // true.
            if (isStatusBarTransparent()) {
                // create our manager instance after the content view is set
                StatusBarTinter tint = new StatusBarTinter(this);
                // enable status bar tint
                tint.setTintVisible(true);
                tint.setTintResource(R.drawable.mpush_bg_navbar_transparent);
            }
            Window window = getWindow();
            window.getDecorView().setFitsSystemWindows(true);
            // On Android N and later, the decor view's private semi-transparent status bar colour
            // is set to transparent by reflection; if the field is missing, the exception is
            // printed and setup carries on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    View decorView = window.getDecorView();
                    Field field = decorView.getClass().getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(decorView, Color.TRANSPARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The anonymous receiver forwards each action to onPushMessage and lets the subclass add
        // intent filters through addFilters.
        if (needReceiver()) {
            pushReceiver = new NotifyReceiver() {
                @Override
                public void onAction(String action, int msgType, Bundle payload) {
                    BaseActivity.this.onPushMessage(action, msgType, payload);
                }

                @Override
                public void configureFilter(IntentFilter filter) {
                    BaseActivity.this.addFilters(filter);
                }
            };
            pushReceiver.register();
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // needReceiver() is asked again here, so it must return the same value as during onCreate,
        // or the receiver stays registered.
        if (pushReceiver != null && needReceiver())
            pushReceiver.unregister();
    }

    protected boolean isStatusBarTransparent() {
        return false;
    }

    public void onPushMessage(String action, int msgType, Bundle payload) {
    }

    //是否沉浸式，即透明导航栏
    private boolean immersive = true;

    protected Fragment findFragment(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Does nothing for a null fragment or while the activity is finishing; commitAllowingStateLoss
     * lets the hide commit even after state was saved, but that change can then be lost on
     * restore.
     */
    protected void hideFragment2(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null && !isFinishing()) {
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

    protected void showFragment2(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    public interface BaseActivityPermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermission);
    }

    /**
     * 申请runtime权限
     *
     * @param permissions 需要申请的权限
     * @param callback    申请结果回调
     */
    public void requestPermissions(String[] permissions, BaseActivityPermissionCallback callback) {
        // Kept in the static field so that onRequestPermissionsResult can report to it later.
        permissionCallback = callback;
        List<String> permissionList = new ArrayList<>();
        // From API 23, only permissions not yet granted are requested, with request code 1; if
        // none are missing, onGranted fires at once with no dialog. Example: asking for CAMERA and
        // RECORD_AUDIO with CAMERA already granted requests only RECORD_AUDIO.
        if (Build.VERSION.SDK_INT >= 23) {
            //把所有需要申请的权限，未获得的就添加到列表
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
            //有权限没有通过，需要申请
            if (!permissionList.isEmpty()) {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);
            } else {
                //都权限已经申请过了
                permissionCallback.onGranted();
            }
        } else {
            // Below API 23 there is no runtime dialog, so each of the three permissions checked
            // here is probed by actually using it; any other permission in the array is not
            // checked and counts as granted.
            List<String> deniedPermission = new ArrayList<>();
            List<String> lists = Arrays.asList(permissions);
            //检测读取内存权限
            if (lists.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                try {
                    // Creating and deleting a temporary file under the camera save path tests
                    // storage writes; any exception marks the permission as denied.
                    File file = new File(JCameraView.savePath + "temp");
                    file.createNewFile();
                    file.delete();
                } catch (Exception e) {
                    deniedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            //检测拍照权限
            if (lists.contains(Manifest.permission.CAMERA)) {
                try {
                    // Opening and releasing the back camera tests camera access.
                    Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK).release();
                } catch (Exception e) {
                    deniedPermission.add(Manifest.permission.CAMERA);
                }
            }
            //检测录音权限
            if (lists.contains(Manifest.permission.RECORD_AUDIO)) {
                AudioRecorder audioRecord = new AudioRecorder();
                if (!audioRecord.canRecord(this)) {
                    deniedPermission.add(Manifest.permission.RECORD_AUDIO);
                }
            }
            // Exactly one callback fires: onDenied with the failed probes, or onGranted.
            if (deniedPermission.size() > 0) {
                permissionCallback.onDenied(deniedPermission);
            } else {
                permissionCallback.onGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1, the code requestPermissions uses, is handled; an empty grantResults
        // array, which the system gives when the request is interrupted, calls neither callback.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    List<String> deniedPermissionList = new ArrayList<>();
                    //点了拒绝授权的权限全部加入这条数组里
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissionList.add(permission);
                        }
                    }
                    if (deniedPermissionList.isEmpty()) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied(deniedPermissionList);
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Runs only on API 19 through 23, from KitKat up to but not including N. It makes the status
     * bar translucent, lays a white view of the system status bar height across the top of the
     * decor view, and makes the layout root fit system windows so its content is padded below that
     * bar.
     */
    public void applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return;
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = getResources().getDimensionPixelSize(resId);
        int height = result;
        View statusBarView = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.mpush_white));
        ((ViewGroup) w.getDecorView()).addView(statusBarView);


        // The first child of the content frame is the inflated layout root, so a content view must
        // already be set or this child is null.
        ViewGroup parent = (ViewGroup)
                ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        parent.setFitsSystemWindows(true);
        parent.setClipToPadding(true);
    }

}
