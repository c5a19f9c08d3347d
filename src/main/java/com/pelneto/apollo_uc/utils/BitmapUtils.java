package com.pelneto.apollo_uc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * 身份证照片的读取与旋转
 */
public class BitmapUtils {

    /**
     * 按默认选项读取图片文件；文件不存在或无法解码时返回 null
     */
    public static Bitmap decodeFileDefault(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
