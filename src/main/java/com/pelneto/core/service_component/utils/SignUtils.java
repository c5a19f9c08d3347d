package com.pelneto.core.service_component.utils;

public class SignUtils {

    /**
     * 请求签名：参数串的 MD5
     */
    public static String doMD5Sign(String content) {
        return DigestUtils.md5Encrypt(content);
    }
}
