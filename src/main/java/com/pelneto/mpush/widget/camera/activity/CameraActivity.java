package com.pelneto.mpush.widget.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pelneto.mpush.widget.camera.JCameraView;

import java.io.File;

/**
 * Takes a picture with the device's camera into JCameraView.savePath and returns it: extras
 * "result" 101 (a picture) and "path".
 */
public class CameraActivity extends Activity {
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(JCameraView.savePath);
        dir.mkdirs();
        output = new File(dir, System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && output.isFile()) {
            Intent result = new Intent();
            result.putExtra("result", 101);
            result.putExtra("path", output.getPath());
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
