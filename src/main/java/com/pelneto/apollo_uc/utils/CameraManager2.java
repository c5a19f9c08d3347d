package com.pelneto.apollo_uc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.pelneto.apollo_uc.activity.UCCamerActivity;
import com.pelneto.core.service_component.application.AndroidApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 身份证拍照用的相机：打开、预览、闪光灯，拍照后把取景框内的部分存成文件，
 * 路径写入 UCCamerActivity.frontImagePath（正面，type 1）或 backImagePath（反面，type 2）
 */
public class CameraManager2 {

    private static CameraManager2 instance;
    private Camera camera;
    private boolean previewing;

    public interface CameraOpenCallback {
        void onCameraOpened();
    }

    public static synchronized CameraManager2 getInstance() {
        if (instance == null) {
            instance = new CameraManager2();
        }
        return instance;
    }

    public void openCamera(CameraOpenCallback callback) {
        if (camera == null) {
            camera = Camera.open();
        }
        if (callback != null) {
            callback.onCameraOpened();
        }
    }

    /**
     * 选择长宽比最接近 scale 的预览尺寸，竖屏显示
     */
    public void startPreview(SurfaceHolder holder, float scale) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size best = sizes.get(0);
            for (Camera.Size size : sizes) {
                if (Math.abs((float) size.width / size.height - scale) < Math.abs((float) best.width / best.height - scale)) {
                    best = size;
                }
            }
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.setDisplayOrientation(90);
        camera.startPreview();
        previewing = true;
    }

    /**
     * 停止预览并释放相机，再次使用前需 openCamera
     */
    public void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    public void resumePreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void takePicture(final int left, final int top, final int width, final int height, final int type) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                previewing = false;
                savePicture(data, left, top, width, height, type);
            }
        });
    }

    private void savePicture(byte[] data, int left, int top, int width, int height, int type) {
        File dir = AndroidApplication.getInstance().getExternalFilesDir(null);
        File file = new File(dir, type == 1 ? "idcard_front.jpg" : "idcard_back.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap picture = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (picture != null) {
                // 照片是横向的，转成竖屏后按取景框裁剪
                picture = BitmapUtils.rotateBitmap(picture, 90);
                int l = Math.max(0, Math.min(left, picture.getWidth() - 1));
                int t = Math.max(0, Math.min(top, picture.getHeight() - 1));
                int w = Math.max(1, Math.min(width, picture.getWidth() - l));
                int h = Math.max(1, Math.min(height, picture.getHeight() - t));
                Bitmap.createBitmap(picture, l, t, w, h).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                out.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (type == 1) {
            UCCamerActivity.frontImagePath = file.getAbsolutePath();
        } else if (type == 2) {
            UCCamerActivity.backImagePath = file.getAbsolutePath();
        }
    }

    public void turnOffFlash() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    /**
     * 手电筒开关：已开则关，未开则开
     */
    public void turnOnTorch() {
        if (camera == null) {
            return;
        }
        String mode = camera.getParameters().getFlashMode();
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH.equals(mode) ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
    }

    /**
     * 照片尺寸（相机方向，横向）；相机未打开时为 0
     */
    public Point getPictureSize2() {
        if (camera == null) {
            return new Point(0, 0);
        }
        Camera.Size size = camera.getParameters().getPictureSize();
        return new Point(size.width, size.height);
    }
}
