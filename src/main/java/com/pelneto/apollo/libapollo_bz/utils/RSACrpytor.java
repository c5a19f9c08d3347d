/*
 * Encrypts and decrypts strings with RSA through a shared instance that holds a Base64 public key
 * set by init. Both methods map the key from the URL-safe Base64 alphabet to the standard one,
 * parse it as X.509, and run a BouncyCastle cipher with no padding. The ciphertext travels as
 * URL-safe Base64 text. init must run before encrypt or decrypt, and both return null when any
 * step throws.
 */
package com.pelneto.apollo.libapollo_bz.utils;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

@SuppressWarnings("ALL")
public class RSACrpytor {
    static {
        // Registers BouncyCastle once at class load so that the "BC" provider lookup in
        // Cipher.getInstance can succeed.
        Security.addProvider(new BouncyCastleProvider());
    }

    public final static String ALGORITHM = "RSA";
    public final static String PROVIDER = "BC";
    /**
     * No block mode or padding is named, so the provider's raw RSA transform is used.
     */
    public final static String PADDING = "RSA/NONE/NoPadding";
    public final static Charset CHAR_SET = Charset.forName("utf-8");
    private final static String defaultCharset = "utf-8";
    private String sPublicKey;

    public final static int KEYSIZE = 256;

    public static volatile RSACrpytor sInstance;

    /**
     * Being synchronized, the lazy creation happens once even when callers race.
     */
    public synchronized static RSACrpytor getInstance() {
        if (sInstance == null) sInstance = new RSACrpytor();
        return sInstance;
    }

    /**
     * The key text is Base64 of an X.509 public key, in either the URL-safe or the standard
     * alphabet, since '-' and '_' are mapped back before decoding.
     */
    public void init(String pubKey) {
        this.sPublicKey = pubKey;
    }

    public String getPublicKey() {
        return sPublicKey;
    }

    public String encrypt(String dataSource, Charset charset) {
        String result = null;
        // With no key set, the result is the literal text below rather than ciphertext; failures
        // further down leave result null.
        if (TextUtils.isEmpty(sPublicKey)) {
            result = ("publickey is missing");
        } else {
            try {
                // 解析公钥
                byte[] pkBytes = Base64Utils.decode(sPublicKey.replace('-', '+').replace('_', '/'));
                X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(pkBytes);
                KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
                PublicKey theRealKey = keyFactory.generatePublic(x509KeySpec);
                //实例化Cipher
                Cipher cipher = Cipher.getInstance(PADDING, PROVIDER);
                // 初始化为加密模式
                cipher.init(Cipher.ENCRYPT_MODE, theRealKey);
                // A null charset falls back to the name "utf-8".
                byte[] cipherText = cipher.doFinal(dataSource.getBytes(charset == null ? defaultCharset : charset.name()));
                // Switches to the URL-safe alphabet, e.g. "a+b/" becomes "a-b_", the inverse of
                // the mapping applied when decoding.
                result = Base64Utils.encode(cipherText).replace('+', '-').replace('/', '_');
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 解密
    public String decrypt(String cipherText, Charset charset) {
        // Stays null if any step throws, including when init was never called and sPublicKey is
        // null.
        String decryptText = null;
        try {
            // init keeps only the public key, so it is parsed as one (X.509), as in encrypt
            byte[] pkBytes = Base64Utils.decode(sPublicKey.replace('-', '+').replace('_', '/'));
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(pkBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            PublicKey theRealKey = keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance(PADDING, PROVIDER);
            cipher.init(Cipher.DECRYPT_MODE, theRealKey);
            // Expects the URL-safe alphabet that encrypt produces.
            byte[] inBytes = Base64Utils.decode(cipherText.replace('-', '+').replace('_', '/'));
            byte[] descryptBytes = cipher.doFinal(inBytes);
            decryptText = new String(descryptBytes, charset == null ? defaultCharset : charset.name());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptText;
    }
}
