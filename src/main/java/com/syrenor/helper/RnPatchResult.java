/*
 * Holds the patch version data received for the React Native bundle and the local checks built on
 * it. The MD5 checks hash bundle.zip in the cache or files directory with EncodeUtils and compare
 * it to version.fileMd5. operation decides whether to download ("1") or delete ("2"). meetGray
 * keeps one random 0–99 value per install in shared preferences and tests it against the gray
 * percentage. Other methods store and compare the version in the same preference file, delete the
 * zip, clear the cache directory, or look for index.android.bundle.
 */
package com.syrenor.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pelneto.core.service_component.utils.FileUtils;
import com.pelneto.core.service_component.utils.SPUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Random;

/**
 * rn版本信息
 */

public class RnPatchResult implements Serializable {

    public RnVersionBean version;
    public static final String PATCH_FILE = "bundle";
    public static final String PATCH_INFO_URL = "http://203.0.113.10:8080/athena-web/version/fix";
    private static final String SP_NAME = "rnversion";
    private static final String SP_FILE = "rn.config";

    @Override
    public String toString() {
        return "RnPatchResult{" +
                "version=" + version +
                '}';
    }

    /*补丁解压目录*/
    public String getPatchDir(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /*补丁解压目录*/
    public String getPatchTmpDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /*md5校验*/
    public boolean verifyMd5(Context context) {
        boolean checkSuccess = false;
        // Without an expected MD5 the check returns false without touching the file.
        if (!TextUtils.isEmpty(version.fileMd5)) {
            File file = new File(getPatchDir(context), PATCH_FILE + ".zip");
            if (!file.exists()) {
                Log.e("Patch", version.fileMd5 + "|" + null);
                return false;
            }
            String md5 = EncodeUtils.getMD5(file);
            Log.e("Patch", version.fileMd5 + "|" + md5);
            // EncodeUtils produces lowercase hex and equals is case-sensitive, so fileMd5 must
            // also be lowercase to match.
            checkSuccess = version.fileMd5.equals(md5);
        }
        return checkSuccess;
    }

    /*temp md5校验*/
    public boolean verifyTmpMd5(Context context) {
        boolean checkSuccess = false;
        if (!TextUtils.isEmpty(version.fileMd5)) {
            // Same check as verifyMd5, but on the zip in the files directory instead of the cache
            // directory.
            File file = new File(getPatchTmpDir(context), PATCH_FILE + ".zip");
            if (!file.exists()) {
                Log.e("Patch", version.fileMd5 + "|" + null);
                return false;
            }
            String md5 = EncodeUtils.getMD5(file);
            Log.e("Patch", version.fileMd5 + "|" + md5);
            checkSuccess = version.fileMd5.equals(md5);
        }
        return checkSuccess;
    }

    /*标示为是否需要下载新补丁*/
    public boolean isNeedPatch() {
        boolean isNeed = false;
        try {
            // A missing or non-numeric operation throws inside the try and leaves the result
            // false.
            if (Integer.valueOf(version.operation) == 1) {
                isNeed = true;
            }
        } catch (Exception e) {

        }
        return isNeed;
    }

    /*判断是否需要删除补丁*/
    public boolean isNeedDelete() {
        boolean isNeed = false;
        try {
            if (Integer.valueOf(version.operation) == 2) {
                isNeed = true;
            }
        } catch (Exception e) {

        }
        return isNeed;
    }

    /*灰度计算*/
    public boolean meetGray(Context context) {
        // A stored -1 means no value yet; the first call draws a random number from 0 to 99 and
        // saves it, so later calls use the same value.
        int gray = (int) SPUtils.get(SP_FILE, context, SP_NAME, -1);
        if (gray == -1) {
            Random rand = new Random();
            gray = rand.nextInt(100);//获取随机数
            SPUtils.put(SP_FILE, context, SP_NAME, gray);
        }
        int grayPoint = 0;
        try {
            grayPoint = Integer.valueOf(version.gray);
        } catch (Exception e) {

        }
        // With gray "30" the threshold is 70, so stored values 71–99 pass (29 of 100). A missing
        // or non-numeric gray leaves grayPoint at 0, and the threshold of 100 is never exceeded.
        return gray > (100 - grayPoint);
    }

    /*检测rn版本是否是当前运行版本*/
    public boolean checkRnVersion(Context context) {
        int rnVersion = (int) SPUtils.get(SP_FILE, context, SP_NAME, -1);
        int number = -1;
        try {
            // A missing or non-numeric lastVerison leaves number at -1.
            number = Integer.valueOf(version.lastVerison);
        } catch (Exception e) {

        }
        return rnVersion == number;
    }

    /*存储rn版本信息*/
    public void cacheRnVersion(Context context) {
        SPUtils.put(SP_FILE, context, SP_NAME, version.lastVerison);
    }

    /*删除所有补丁相关配置*/
    public void deleteAll(Context context) {
        FileUtils.deleteFile(FileUtils.getInternalCacheDir(context), false);
        // Resetting the preference to -1 also means the next meetGray call draws a new random
        // value.
        SPUtils.put(SP_FILE, context, SP_NAME, -1);
    }

    /*删除补丁文件*/
    public void delete(Context context) {
        File pacthFile = new File(getPatchDir(context), PATCH_FILE + ".zip");
        if (pacthFile.exists()) {
            pacthFile.delete();
        }
    }

    public boolean findBundle(Context context) {
        // The bundle is looked for in the same cache directory that holds bundle.zip.
        File pacthFile = new File(getPatchDir(context) + "/index.android.bundle");
        return pacthFile.exists();
    }
}
