package com.pelneto.mpush.widget.camera;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;

import apollo.uc.ui.LogUtil;

/**
 * Holds the device's back camera: preview, picture, video, release.
 */
public class CameraController {
    private static CameraController instance;
    private Camera camera;
    private MediaRecorder recorder;
    private String videoPath;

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

    /**
     * Records the camera with the microphone to savePath/<ms>.mp4 until stopRecord.
     */
    public void startRecord(Surface surface) {
        try {
            open();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            new File(JCameraView.savePath).mkdirs();
            videoPath = JCameraView.savePath + System.currentTimeMillis() + ".mp4";
            recorder.setOutputFile(videoPath);
            recorder.setPreviewDisplay(surface);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.log("startRecord: " + e);
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            videoPath = null;
            if (camera != null) {
                try {
                    camera.lock();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Ends the recording and returns its path; a too short one is deleted and null is returned.
     */
    public String stopRecord(boolean isShort) {
        if (recorder == null) {
            return null;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            LogUtil.log("stopRecord: " + e);
        }
        recorder.release();
        recorder = null;
        // the recorder had the camera; pictures need it back
        camera.lock();
        if (isShort) {
            new File(videoPath).delete();
            return null;
        }
        return videoPath;
    }

    public void release() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                LogUtil.log("release: " + e);
            }
            recorder.release();
            recorder = null;
        }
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
