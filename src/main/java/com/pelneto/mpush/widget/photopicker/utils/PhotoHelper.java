package com.pelneto.mpush.widget.photopicker.utils;

import android.media.ExifInterface;

import com.pelneto.mpush.widget.photopicker.beans.Photo;

import java.io.File;

/**
 * Looks up a picture file and its EXIF rotation.
 */
public class PhotoHelper {
    public static Photo findPhoto(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        Photo photo = new Photo(path);
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                photo.setDegree(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                photo.setDegree(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                photo.setDegree(270);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photo;
    }
}
