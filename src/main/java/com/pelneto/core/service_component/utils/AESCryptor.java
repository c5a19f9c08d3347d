package com.pelneto.core.service_component.utils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding，密文 Base64
 */
public class AESCryptor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.e("AES encrypt: " + e);
            return null;
        }
    }

    public static String decrypt(String content, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), UTF_8);
        } catch (Exception e) {
            LogUtils.e("AES decrypt: " + e);
            return null;
        }
    }
}
