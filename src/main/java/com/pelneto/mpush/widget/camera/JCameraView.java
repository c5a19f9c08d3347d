package com.pelneto.mpush.widget.camera;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.core.service_component.utils.FileUtils;

import java.io.File;

import apollo.uc.ui.CameraMachine;
import apollo.uc.ui.CaptureListener;

/**
 * The chat camera's screen: a preview, the capture button (tap for a picture, hold to record a
 * video), and once a picture is taken or a video recorded, "重拍" (take again) and "确定" (use it).
 * savePath is the folder pictures and videos are written to.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback, CaptureListener {
    public static String savePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "mpush" + File.separator;

    private final CameraMachine machine = new CameraMachine(this);
    private final ExVideoView videoView;
    private final ImageView photoView;
    private final CaptureButton captureButton;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private byte[] picture;
    private String video;
    private JCameraListener listener;

    public interface JCameraListener {
        void captureSuccess(String path);

        void recordSuccess(String path);
    }

    public JCameraView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new ExVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.getHolder().addCallback(this);
        photoView = new ImageView(context);
        photoView.setVisibility(GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (60 * getResources().getDisplayMetrics().density);
        captureButton = new CaptureButton(context, size);
        captureButton.setCaptureLisenter(this);
        addView(captureButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        cancelButton = addButton(context, "重拍", Gravity.BOTTOM | Gravity.LEFT);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machine.getState().onCapture(videoView, videoView.getHolder(), 0);
            }
        });
        confirmButton = addButton(context, "确定", Gravity.BOTTOM | Gravity.RIGHT);
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                machine.getState().onRelease();
            }
        });
    }

    private TextView addButton(Context context, String text, int gravity) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setVisibility(GONE);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    public void setJCameraLisenter(JCameraListener listener) {
        this.listener = listener;
    }

    public void showPicture(byte[] data) {
        picture = data;
        photoView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        photoView.setVisibility(VISIBLE);
        captureButton.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
    }

    public void showVideo(String path) {
        video = path;
        captureButton.setVisibility(GONE);
        cancelButton.setVisibility(VISIBLE);
        confirmButton.setVisibility(VISIBLE);
    }

    /**
     * Back to the preview after a picture (type 1) or a video (type 2, its file is deleted) was
     * dropped.
     */
    public void resetState(int type) {
        if (video != null) {
            new File(video).delete();
            video = null;
        }
        picture = null;
        photoView.setVisibility(GONE);
        cancelButton.setVisibility(GONE);
        confirmButton.setVisibility(GONE);
        captureButton.setVisibility(VISIBLE);
        captureButton.resetState();
    }

    /**
     * Keeps the picture (type 1): writes it under savePath and hands its path on; or hands the
     * video's (type 2) path on.
     */
    public void confirmState(int type) {
        if (type == 2) {
            String path = video;
            video = null;
            resetState(type);
            if (listener != null) {
                listener.recordSuccess(path);
            }
            return;
        }
        String path = savePath + System.currentTimeMillis() + ".jpg";
        new File(savePath).mkdirs();
        byte[] data = picture;
        resetState(type);
        if (data != null && FileUtils.save(path, data) && listener != null) {
            listener.captureSuccess(path);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        machine.getState().onPreviewStart(videoView, holder, 0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraController.getInstance().release();
    }

    @Override
    public void takePictures() {
        machine.getState().onCapture(videoView, videoView.getHolder(), 0);
    }

    @Override
    public void recordShort(long time) {
        machine.stopRecord(true);
        // The button releases after this returns; it takes presses again once reset.
        post(new Runnable() {
            @Override
            public void run() {
                resetState(2);
            }
        });
    }

    @Override
    public void recordStart() {
        machine.record(videoView.getHolder());
    }

    @Override
    public void recordEnd(long time) {
        machine.stopRecord(false);
    }

    @Override
    public void recordZoom(float zoom) {
    }

    @Override
    public void recordError() {
    }
}
