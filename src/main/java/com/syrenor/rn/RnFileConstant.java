package com.syrenor.rn;

import com.pelneto.core.service_component.application.AndroidApplication;

/**
 * 热更新js patch 本地文件目录等常量
 */
public class RnFileConstant {

    /**
     * 应用缓存目录（热更新把 bundle.zip 解压到这里）
     */
    public static final String JS_PATCH_LOCAL_FOLDER = AndroidApplication.getInstance().getCacheDir().getAbsolutePath();
    /**
     * 缓存目录下面的bundle(解压后的zip文件目录路径)
     */
    public static final String LOCAL_FOLDER = JS_PATCH_LOCAL_FOLDER + "/" + RnFileConstant.ZIP_NAME;

    /**
     * bundle zip包压缩后的名称
     */
    public static final String ZIP_NAME = "bundle";

    /**
     * rn中代码里使用的图片名称文本文件
     */
    public static final String PATCH_IMG_FILE = "patch_imgs.txt";

    /**
     * 存放bundle中使用的图片的目录
     */
    public static final String DRAWABLE_PATH = JS_PATCH_LOCAL_FOLDER + "/" + RnFileConstant.ZIP_NAME + "/drawable-mdpi/";
    /**
     * 热更新zip包在本地的路径
     */
    public static final String JS_PATCH_LOCAL_PATH = JS_PATCH_LOCAL_FOLDER + "/" + RnFileConstant.ZIP_NAME + "/" + RnFileConstant.ZIP_NAME + ".zip";
    /**
     * js bundle的本地文件名称
     */
    public static final String JS_BUNDLE_LOCAL_FILE = "index.android.bundle";

    /**
     * JS bundle的本地路径
     */
    public static final String JS_BUNDLE_LOCAL_PATH = JS_PATCH_LOCAL_FOLDER + "/" + RnFileConstant.ZIP_NAME + "/" + RnFileConstant.JS_BUNDLE_LOCAL_FILE;

    /**
     * 读取补丁包图片文件的名称: 读取js bundle使用的资源文件
     */
    public static final String PATCH_IMG_NAMES_PATH = JS_PATCH_LOCAL_FOLDER + "/wan/" + RnFileConstant.PATCH_IMG_FILE;


}
