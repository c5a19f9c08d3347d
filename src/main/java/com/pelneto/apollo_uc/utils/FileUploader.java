package com.pelneto.apollo_uc.utils;

import apollo.uc.ui.MultipartUploader;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Synchronous multipart upload of the ";"-joined file paths in the "uploadFiles" parameter, with
 * the other entries sent as form fields; returns the server's reply body ("error" on failure).
 * The request itself is MultipartUploader's.
 */
public class FileUploader {

    public static String upload(String url, Map<String, String> fileType, Map<String, String> params, String mime) {
        Map<String, String> fields = new HashMap<>(fileType);
        Map<String, File> files = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if ("uploadFiles".equals(e.getKey())) {
                String[] paths = e.getValue().split(";");
                for (int i = 0; i < paths.length; i++) {
                    files.put("file" + i, new File(paths[i]));
                }
            } else {
                fields.put(e.getKey(), e.getValue());
            }
        }
        try {
            return MultipartUploader.upload(url, new HashMap<String, String>(), fields, files);
        } catch (Exception e) {
            return "error";
        }
    }
}
