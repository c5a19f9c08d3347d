package com.pelneto.mpush.widget.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import apollo.uc.ui.LogUtil;

/**
 * Holds the device's back camera: preview, picture, release.
 */
public class CameraController {
    private static CameraController instance;
    private Camera camera;

    public interface FocusCallback {
        void focusSuccess();
    }

    public interface TakePictureCallback {
        void captureResult(byte[] data);
    }

    public static synchronized CameraController getInstance() {
        if (instance == null) {
            instance = new CameraController();
        }
        return instance;
    }

    public void startPreview(ExVideoView videoView, SurfaceHolder holder, float ratio) {
        try {
            open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            LogUtil.log("startPreview: " + e);
        }
    }

    public void takePicture(final TakePictureCallback callback) {
        open();
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                callback.captureResult(data);
            }
        });
    }

    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void open() {
        if (camera == null) {
            camera = Camera.open();
        }
    }
}
