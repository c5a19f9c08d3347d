// Stand-in for the bank security engine's native helper TpSafeUtils (a device library, not in the tree).
// It holds its own AES key, made fresh in each process, and ignores the key texts the caller passes (it
// does not read them): ae/ad encrypt and decrypt a text to and from Base64 with that key, te wraps a text
// for the server with a key drawn from the salt and its own key, hm is an HMAC-SHA256 keyed by the given
// text, hs a SHA-256 in hex. sc compares a Base64 SHA-1 digest with the digest of the signature it is
// given and answers 0 only when they are equal; it knows no signature of its own.
package com.symetor.crypto.tp.tool;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TpSafeUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final byte[] ENGINE_KEY = new byte[16];

    static {
        new SecureRandom().nextBytes(ENGINE_KEY);
    }

    private static String aes(int mode, byte[] key, String text) {
        if (text == null) {
            return null;
        }
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key, "AES"));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.encodeToString(c.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
            }
            return new String(c.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String ae(String token, byte[] iv, String plainText) {
        return aes(Cipher.ENCRYPT_MODE, ENGINE_KEY, plainText);
    }

    public static String ad(String token, byte[] iv, String cipherText) {
        return aes(Cipher.DECRYPT_MODE, ENGINE_KEY, cipherText);
    }

    public static String te(String token, byte[] salt, String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            if (salt != null) md.update(salt);
            md.update(ENGINE_KEY);
            byte[] key = new byte[16];
            System.arraycopy(md.digest(), 0, key, 0, 16);
            return aes(Cipher.ENCRYPT_MODE, key, text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String hm(String key, String data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(UTF8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public static String hs(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * signatureChars is a signature as android.content.pm.Signature.toCharsString() writes it (hex).
     */
    public static int sc(String expectedDigest, String signatureChars) {
        try {
            byte[] sig = new byte[signatureChars.length() / 2];
            for (int i = 0; i < sig.length; i++) {
                sig[i] = (byte) Integer.parseInt(signatureChars.substring(2 * i, 2 * i + 2), 16);
            }
            String digest = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(sig), Base64.NO_WRAP);
            return digest.equals(expectedDigest) ? 0 : 1;
        } catch (Exception e) {
            return -1;
        }
    }
}
