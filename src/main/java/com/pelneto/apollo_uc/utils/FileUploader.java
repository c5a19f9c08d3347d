package com.pelneto.apollo_uc.utils;

import apollo.uc.ui.MultipartUploader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 同步上传文件：params 中每个值是以";"分隔的本地文件路径，按顺序作为文件部分上传，
 * fileType 中的项作为表单字段一并提交；返回服务端的响应内容
 */
public class FileUploader {

    public static String upload(String url, Map<String, String> fileType, Map<String, String> params, String mime) {
        Map<String, File> files = new LinkedHashMap<String, File>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String[] paths = entry.getValue().split(";");
            for (int i = 0; i < paths.length; i++) {
                files.put(entry.getKey() + i, new File(paths[i]));
            }
        }
        try {
            return MultipartUploader.upload(url, null, new HashMap<String, String>(fileType), files);
        } catch (Exception e) {
            return "error";
        }
    }
}
