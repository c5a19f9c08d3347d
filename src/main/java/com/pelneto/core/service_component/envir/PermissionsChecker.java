/*
 * Checks and requests Android runtime permissions for an Activity and reports the outcome through
 * IPermission. permissionCheck calls permissionGranted when nothing is missing and
 * permissionDenied below Android 6.0. Otherwise it requests the permissions with code 100 through
 * a Fragment or the Activity. The caller passes the resulting grant array to
 * handlePermissionRequest. On any denial, that method clears mRequireCheck and shows a
 * non-cancelable dialog that opens the app's settings. The next permissionCheck call is then
 * skipped once and resets the flag.
 */
package com.pelneto.core.service_component.envir;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelneto.core.R;
import com.pelneto.core.service_component.utils.ObjectUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionsChecker {
    public static final int REQUEST_PERMISSION_CODE = 100;
    private static final String TAG = PermissionsChecker.class.getSimpleName();
    /**
     * Held weakly so the checker does not keep the activity alive; each use checks for null or a
     * finishing activity.
     */
    private final WeakReference<Activity> mContext;
    /**
     * True lets the next permissionCheck run. A denial sets it false, and the next permissionCheck
     * consumes that by returning early and setting it back to true.
     */
    private AtomicBoolean mRequireCheck = new AtomicBoolean(true);


    public interface IPermission {
        void permissionGranted();

        void permissionDenied();
    }

    private IPermission mIPermission;

    public PermissionsChecker(Activity context, IPermission iPermission) {
        mContext = new WeakReference<>(context);
        mIPermission = iPermission;
    }

    /**
     * 判断权限集合
     *
     * @param permissions 可变参数，有一个没有权限就返回 true。
     * @return
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; an empty argument list returns false, which
        // permissionCheck treats as all granted.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    public boolean lacksPermission(final String permission) {
        final Activity activity = mContext.get();
        // A cleared or finishing activity counts as missing the permission.
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return ContextCompat.checkSelfPermission(activity, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    private boolean api23L() {
        // True below Android 6.0 (API 23), where permissions cannot be requested at run time.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 是否提示权限说明
     */
    public boolean shouldOpenRationale(Activity context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(context, permission);
    }

    /**
     * 检查并申请权限
     *
     * @param permissions 可变参数，多个权限
     */
    public void permissionCheck(final String... permissions) {
        // A null fragment makes the request go through ActivityCompat on the activity.
        permissionCheck(null, permissions);
    }

    /**
     * @param permissions 可变参数，多个权限
     */
    public void permissionCheck(Fragment fragment, final String... permissions) {
        for (String permission : permissions) {
            // The rationale result is only logged and does not change the flow below.
            boolean shouldOpen = shouldOpenRationale(mContext.get(), permission);
            Log.d(TAG, String.valueOf(shouldOpen));
        }
        // 上次申请被拒绝时跳过本次检查，并恢复检查标记
        if (!mRequireCheck.get()) {
            mRequireCheck.set(true);
            return;
        }

        final IPermission iPermission = mIPermission;

        // When everything is already held, only the granted callback runs and no request is made.
        if (!lacksPermissions(permissions)) {
            if (iPermission != null) {
                iPermission.permissionGranted();
            }
            return;
        }

        // Below Android 6.0 a missing permission cannot be requested, so it is reported as denied
        // straight away.
        if (api23L()) {
            if (iPermission != null) {
                iPermission.permissionDenied();
            }
        } else {
            final Activity context = getActivity();
            // If the activity is gone, neither a request nor a callback happens.
            if (context != null) {
                if (fragment != null) {
                    // The result arrives in the fragment's or activity's
                    // onRequestPermissionsResult with REQUEST_PERMISSION_CODE, in the form
                    // handlePermissionRequest expects.
                    fragment.requestPermissions(permissions, REQUEST_PERMISSION_CODE);
                } else {
                    ActivityCompat.requestPermissions(context, permissions, REQUEST_PERMISSION_CODE);
                }
            }
        }
    }

    @Nullable
    private Activity getActivity() {
        final Activity context = mContext.get();
        if (context == null || context.isFinishing()) {
            return null;
        }
        return context;
    }

    public void handlePermissionRequest(int requestCode, final int[] grantResults) {
        // Results for other request codes, and null or empty grant arrays, are ignored and leave
        // the flag unchanged.
        if (requestCode != REQUEST_PERMISSION_CODE || grantResults == null || grantResults.length < 1) {
            return;
        }
        boolean state = true;
        // A single refusal decides the outcome; for example, [GRANTED, DENIED] stops at the second
        // entry with state false.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                mRequireCheck.set(false);
                state = false;
                break;
            }
        }
        // All granted only re-arms the flag; no IPermission callback is made from here.
        if (state) {
            mRequireCheck.set(true);
            return;
        }

        if (!api23L()) {
            final Activity activity = getActivity();
            if (activity != null) {
                final AlertDialog dialog = build(activity);
                if (!(dialog instanceof AlertDialog)) {
                    dialog.show();
                    return;
                }
                // The dialog is shown through VdsAgent.showDialog rather than by calling show()
                // directly.
                VdsAgent.showDialog((AlertDialog) dialog);
            }
        }
    }

    public AlertDialog build(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.core_help);
        builder.setMessage(R.string.core_string_pemission_help_text);
        builder.setPositiveButton(activity.getString(R.string.core_settings), new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                // Reports the click to VdsAgent before opening the settings screen.
                VdsAgent.onClick(this, dialog, which);
                openAppSettings(activity);
            }
        });
        // Back presses and outside touches cannot close the dialog, so the user's only choice is
        // the settings button.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void openAppSettings(Context context) {
        ObjectUtils.requireNoNull(context, "context must be not null.");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; an
        // Activity context starts it in the current task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Produces a URI such as "package:" followed by this app's package name, which points the
        // details screen at this app.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // A missing settings screen or any other failure is only printed, so the caller never sees
        // an exception.
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }
}
