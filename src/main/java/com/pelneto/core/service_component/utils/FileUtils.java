package com.pelneto.core.service_component.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 删除文件或目录下的内容
     *
     * @param deleteSelf 是否连目录本身一起删除
     */
    public static void deleteFile(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child, true);
            }
        }
        if (deleteSelf || file.isFile()) {
            file.delete();
        }
    }

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    public static boolean save(String path, byte[] data) {
        if (data == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            LogUtils.e(e.toString());
            return false;
        }
    }
}
