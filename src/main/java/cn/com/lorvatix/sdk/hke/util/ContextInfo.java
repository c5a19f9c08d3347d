/*
 * Reports the app's package name and version, and exposes Base64 public keys of an RSA pair and an
 * EC pair held in the Android keystore. The constructor opens the keystore and creates the
 * generators. Each public-key getter first looks up a certificate under a fixed alias, and
 * generates and stores a new pair only when none exists, so later calls return the same key. RSA
 * needs API 18 and EC needs API 23; below those levels, or after an exception inside a getter, the
 * getters return an empty string.
 */
package cn.com.lorvatix.sdk.hke.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import cn.com.lorvatix.sdk.hke.util.log.Logger;

public class ContextInfo {
    private final static String TAG = ContextInfo.class.getSimpleName();

    private Context context;
    private KeyStore keyStore;
    private KeyPairGenerator rsaGenerator;
    private KeyPairGenerator ecGenerator;

    /**
     * Failures here are only logged, leaving keyStore or the generators null; the getters' own
     * catch blocks then turn the resulting exceptions into an empty string.
     */
    public ContextInfo(Context context) {
        this.context = context;

        if (isApi18OrLater()) {
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                // The AndroidKeyStore must be loaded, here with null parameters, before it can be
                // queried.
                keyStore.load(null);
                rsaGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                if (isApi23OrLater()) {
                    ecGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                }
            } catch (Exception e) {
                Logger.error(TAG, "KeyStoreException failed:", e.getLocalizedMessage());
            }
        }
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /**
     * Returns "" when the package is not found.
     */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private boolean isApi18OrLater() {
        return (Build.VERSION.SDK_INT >= 18);
    }

    private boolean isApi23OrLater() {
        return (Build.VERSION.SDK_INT >= 23);
    }

    /**
     * Builds a self-signed certificate spec valid from now for 20 years, with serial number 1,
     * under the alias that getRsaPublicKey looks up. Generating the pair stores it in the keystore
     * under that alias. Returns null below API 18 or when the spec is rejected.
     */
    private KeyPair generateRsaKeyPair() {
        KeyPair keyPair = null;
        if (isApi18OrLater()) {
            Date now = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.setTime(now);
            calendar.add(Calendar.YEAR, 20);

            Date expiryTime = calendar.getTime();

            try {
                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias("CFCA_HKE_KEY_STORE")
                        .setSubject(new X500Principal("CN=CFCA Acquisition, O=CFCA, C=CN"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(now)
                        .setEndDate(expiryTime)
                        .build();

                rsaGenerator.initialize(spec);
            } catch (InvalidAlgorithmParameterException e) {
                Logger.error(TAG, "CreateRSAKeyPairs failed: " + e.getLocalizedMessage());
                return keyPair;
            }
            keyPair = rsaGenerator.generateKeyPair();
        }
        return keyPair;
    }

    /**
     * Creates a P-256 signing key usable with SHA-1, SHA-256 or no digest. Because user
     * authentication is required with a one-second validity, each private-key use must follow a
     * user authentication within the previous second. Returns null below API 23 or when the
     * parameters are rejected.
     */
    private KeyPair generateEcKeyPair() {
        if (isApi23OrLater()) {
            try {
                ecGenerator.initialize(new KeyGenParameterSpec.Builder("CFCA_HKE_SE_KEY_STORE",
                        KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                        .setDigests(KeyProperties.DIGEST_SHA1, KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_NONE)
                        .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                        .setUserAuthenticationRequired(true)
                        .setUserAuthenticationValidityDurationSeconds(1)
                        .build());
                return ecGenerator.generateKeyPair();
            } catch (InvalidAlgorithmParameterException e) {
                Logger.error(TAG, "CreateECCKeyPairs failed: " + e.getLocalizedMessage());
            }

        }
        return null;
    }

    /**
     * Returns the key from the stored certificate when one exists, otherwise the newly generated
     * one. It is encoded as X.509 SubjectPublicKeyInfo in single-line Base64 (NO_WRAP).
     */
    public String getRsaPublicKey() {
        String publicKeyBase64 = "";

        if (isApi18OrLater()) {
            try {
                Certificate mainCert = keyStore.getCertificate("CFCA_HKE_KEY_STORE");
                if (mainCert != null) {
                    PublicKey publicKey = mainCert.getPublicKey();
                    publicKeyBase64 = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
                } else {
                    KeyPair keyPair = generateRsaKeyPair();
                    if (keyPair != null) {
                        publicKeyBase64 = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG, "KeySotrePubKey failed: " + e.getLocalizedMessage());
            }
        }
        return publicKeyBase64;
    }

    /**
     * Follows the same lookup-or-generate path as getRsaPublicKey, for the EC alias; unlike the
     * RSA path, failures are logged with their stack trace.
     */
    public String getEcPublicKey() {
        String publicKeyBase64 = "";
        if (isApi23OrLater()) {
            try {
                Certificate mainCert = keyStore.getCertificate("CFCA_HKE_SE_KEY_STORE");
                if (mainCert != null) {
                    PublicKey publicKey = mainCert.getPublicKey();
                    publicKeyBase64 = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
                } else {
                    KeyPair keyPair = generateEcKeyPair();
                    if (keyPair != null) {
                        publicKeyBase64 = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);
                    }
                }
            } catch (Exception ex) {
                Logger.error(TAG, "SEPubKey failed: " + ex.getLocalizedMessage(), ex);
            }
        }
        return publicKeyBase64;
    }
}
