package com.pelneto.mpush.widget.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelneto.mpush.widget.camera.CameraController;
import com.pelneto.mpush.widget.camera.JCameraView;

/**
 * The chat's capture screen: returns the picture taken or the video recorded as extras "result"
 * 101 (a picture) or 102 (a video) and "path".
 */
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JCameraView cameraView = new JCameraView(this);
        cameraView.setJCameraLisenter(new JCameraView.JCameraListener() {
            @Override
            public void captureSuccess(String path) {
                finishWith(101, path);
            }

            @Override
            public void recordSuccess(String path) {
                finishWith(102, path);
            }
        });
        setContentView(cameraView);
    }

    private void finishWith(int kind, String path) {
        Intent result = new Intent();
        result.putExtra("result", kind);
        result.putExtra("path", path);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onDestroy() {
        CameraController.getInstance().release();
        super.onDestroy();
    }
}
