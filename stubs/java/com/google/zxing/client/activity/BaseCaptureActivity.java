// Stand-in for the zxing capture wrapper's screen (com.google.zxing.client.activity, not served). The camera is a
// device that is not rebuilt: the screen gets a CameraManager for its frame, and decoded results come to dealDecode
// from whoever decodes (the album path of the subclass).
package com.google.zxing.client.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.google.zxing.client.camera.CameraManager;

public abstract class BaseCaptureActivity extends AppCompatActivity {
    protected CameraManager cameraManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraManager = new CameraManager(getApplication());
    }

    public abstract SurfaceView getSurfaceView();

    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    public void playBeepSoundAndVibrate(boolean beep, boolean vibrate) {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }
}
