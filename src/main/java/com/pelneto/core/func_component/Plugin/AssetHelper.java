package com.pelneto.core.func_component.Plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetHelper {

    /**
     * 拷贝asset 中的plugin 文件至目标地址
     */
    public static String copyAsset(Context context, String path, File targetFolder) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        File dexTarget = new File(targetFolder, path);
        if (!dexTarget.exists()) {
            boolean resultCreate = dexTarget.createNewFile();
            if (resultCreate) {
                in = context.getAssets().open(path);
                out = new FileOutputStream(dexTarget);
                copyFile(in, out);
                in.close();
                out.close();
            }
        }
        return dexTarget.getAbsolutePath();
    }

    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
