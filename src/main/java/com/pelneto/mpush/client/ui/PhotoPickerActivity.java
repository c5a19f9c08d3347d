package com.pelneto.mpush.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Picks pictures with the device's picker and returns their file paths as "picker_result" (at
 * most "max_num").
 */
public class PhotoPickerActivity extends Activity {
    private int maxNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNum = getIntent().getIntExtra("max_num", 9);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxNum > 1);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = new ArrayList<>();
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && paths.size() < maxNum; i++) {
                    addPath(paths, data.getClipData().getItemAt(i).getUri());
                }
            } else {
                addPath(paths, data.getData());
            }
            Intent result = new Intent();
            result.putStringArrayListExtra("picker_result", paths);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    private void addPath(ArrayList<String> paths, Uri uri) {
        if (uri == null) {
            return;
        }
        if ("file".equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
    }
}
