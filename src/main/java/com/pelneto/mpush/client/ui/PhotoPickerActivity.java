package com.pelneto.mpush.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.pelneto.mpush.client.R;
import com.pelneto.mpush.widget.photopicker.beans.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import apollo.uc.ui.PhotoGridAdapter;

/**
 * Shows the device's pictures (MediaStore, newest first) in a grid and returns the chosen files'
 * paths as "picker_result": with "select_mode" 1 up to "max_num" are marked and handed back by
 * "完成", otherwise a tap returns that one picture.
 */
public class PhotoPickerActivity extends Activity {
    private PhotoGridAdapter adapter;
    private Button commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpush_photopicker_activity);
        final int maxNum = getIntent().getIntExtra("max_num", 9);
        adapter = new PhotoGridAdapter(this, findPhotos());
        final int selectMode = getIntent().getIntExtra("select_mode", 0);
        adapter.setSelectionMode(selectMode);
        adapter.setMaxSelection(maxNum);
        commit = (Button) findViewById(R.id.mpush_photopicker_commit);
        adapter.setSelectionListener(new PhotoGridAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                int count = adapter.getSelectedPaths().size();
                commit.setEnabled(count > 0);
                commit.setText(getString(R.string.mpush_general_done) + (count > 0 ? "(" + count + "/" + maxNum + ")" : ""));
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(adapter.getSelectedPaths());
            }
        });
        GridView grid = (GridView) findViewById(R.id.photo_gridview);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectMode == 1) {
                    return;
                }
                ArrayList<String> one = new ArrayList<>();
                one.add(adapter.getPhoto(position).getPath());
                finishWith(one);
            }
        });
    }

    private List<Photo> findPhotos() {
        List<Photo> photos = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    photos.add(new Photo(path));
                }
            }
            cursor.close();
        }
        return photos;
    }

    private void finishWith(List<String> paths) {
        Intent result = new Intent();
        result.putStringArrayListExtra("picker_result", new ArrayList<>(paths));
        setResult(RESULT_OK, result);
        finish();
    }
}
