package com.syrenor.rn;

import android.content.Context;

import com.pelneto.core.service_component.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * rn 热更新文件操作：复制、删除、解压 bundle.zip，读取 bundle 文本
 */
public class RnFileUtils {

    /**
     * 随机串（a-z0-9）
     */
    public static String generateKey(int length) {
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    public static void copyfile(File fromFile, File toFile, boolean rewrite) {
        if (!fromFile.exists() || !fromFile.isFile() || (toFile.exists() && !rewrite)) {
            return;
        }
        if (!toFile.getParentFile().exists()) {
            toFile.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(fromFile); OutputStream out = new FileOutputStream(toFile)) {
            copy(in, out);
        } catch (IOException e) {
            LogUtils.e("rn copyfile " + e.toString());
        }
    }

    /**
     * 把 dir/bundle.zip 解压到 dir（zip 里是 bundle 目录），zip 留作下次 md5 比对
     */
    public static void decompression(String dir) {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(dir, RnFileConstant.ZIP_NAME + ".zip")))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                if (!file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(zip, out);
                }
            }
        } catch (IOException e) {
            LogUtils.e("rn decompression " + e.toString());
        }
    }

    public static String getJsBundleFromAssets(Context context) {
        try (InputStream in = context.getAssets().open(RnFileConstant.JS_BUNDLE_LOCAL_FILE)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getStringFromPat(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
    }
}
