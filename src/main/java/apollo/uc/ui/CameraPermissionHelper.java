/*
 * Turns camera access into an onGranted or onDenied callback. Below Android M it opens camera 0 as
 * a probe and reports whether that worked; from M on it asks for the CAMERA runtime permission
 * through RxPermissions and relays the answer. A null callback is accepted and receives nothing.
 */
package apollo.uc.ui;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.os.Build;

import rx.functions.Action1;

public class CameraPermissionHelper {
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }

    public void requestCameraPermission(Activity activity, final PermissionCallback callback) {

        // Runtime permission requests don't exist before M, so actually opening the camera is the
        // test.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (isCameraAvailable()) {
                if (callback != null) {
                    callback.onGranted();
                }
            } else {
                if (callback != null) {
                    callback.onDenied();
                }
            }
            return;
        }

        new com.tbruyelle.rxpermissions.RxPermissions(activity)
                .request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {

                if(granted) {
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else if (callback != null) {
                    callback.onDenied();
                }
            }
        });

    }

    // Before runtime permissions, probe the camera by opening it.
    public static boolean isCameraAvailable() {
        Camera camera = null;
        boolean isCameraAvailable = true;
        try {
            // Only camera 0 is probed; any exception while opening, such as no camera or the
            // camera being in use, counts as unavailable.
            camera = Camera.open(0);
            camera.setDisplayOrientation(90);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            isCameraAvailable = false;
        }

        // camera is non-null here only because open succeeded; releasing it frees the device for
        // whoever asked.
        if (isCameraAvailable) {
            camera.release();
        }

        return isCameraAvailable;
    }
}
