/*
 * Computes hex digests of files, streams and byte arrays with MessageDigest. File input goes
 * through getDigest(File, …), which opens a stream for getDigest(InputStream, …). That method
 * reads the stream in 8 KB chunks, closes it in all cases and hex-encodes the result with
 * bytesToHex. The stream and file paths return null on failure, but toMd5 returns an empty string.
 */
package com.syrenor.helper;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取 SHA1
 * 获取 MD5
 */

public class EncodeUtils {

    private static final String TAG = "EncodeUtils";

    public static String getDigest(File file, String algorithm) {
        String sign = null;
        try {
            // If the file can't be opened, the error is logged and null is returned without
            // computing a digest.
            sign = getDigest(new FileInputStream(file), algorithm);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
        return sign;
    }

    /**
     * The stream is closed in the finally block even when reading fails, so callers must not use
     * it afterwards. A null stream, an unknown algorithm or an IOException all give null.
     */
    static String getDigest(InputStream fileInputStream, String algorithm) {
        String digestString = null;
        byte[] buffer = new byte[8192];
        int len;
        MessageDigest digest;
        try {
            if (fileInputStream != null) {
                digest = MessageDigest.getInstance(algorithm);
                // Only len bytes of each read are fed to the digest, because the last chunk
                // usually fills only part of the 8192-byte buffer.
                while ((len = fileInputStream.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                byte[] digestBytes = digest.digest();
                digestString = bytesToHex(digestBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return digestString;
    }

    public static String toMd5(byte[] bytes) {
        // The default result is "", so a null array and any thrown error both return an empty
        // string rather than null.
        String msg = "";
        try {
            if (bytes != null) {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(bytes);

                byte[] signDigest = digest.digest();
                msg = bytesToHex(signDigest);
            }
        } catch (Throwable throwable) {
            Log.e(TAG, throwable.toString());
        }
        return msg;
    }

    public static String getSHA1(File file) {
        return getDigest(file, "SHA1");
    }

    public static String getMD5(File file) {
        return getDigest(file, "MD5");
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        String tmp;
        if (bytes == null) {
            return stringBuilder.toString();
        }
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte into 0–255, e.g. -1 becomes "ff" instead of
            // "ffffffff".
            tmp = Integer.toHexString(b & 0xFF);
            if (tmp.length() == 1) {
                // Single-digit values get a leading zero, e.g. 0x0A becomes "0a", so each byte
                // yields exactly two lowercase hex characters.
                stringBuilder.append("0");
            }
            stringBuilder.append(tmp);
        }
        return stringBuilder.toString();
    }
}
