/*
 * Immutable, serializable view of one certificate stored on the phone, built through the
 * package-private Builder. The Builder takes raw values: int codes for key algorithm and usage,
 * validity times in seconds, and the encoded bytes. It converts the codes to CryptoConstants enums
 * and the times to milliseconds, and build() copies every field into the final instance. Getters
 * return new Date objects and a copy of the content, so callers cannot alter the stored state
 * through them.
 */
package cn.com.lorvatix.sdk.hke.data;

import android.util.Base64;

import cn.com.lorvatix.sdk.hke.util.CryptoConstants;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;

/**
 * 手机中证书实体
 */
public final class CFCACertificate implements Serializable {

    /**
     * Fixed version id. Changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6309889756842190700L;

    private static final String TAG = CFCACertificate.class.getSimpleName();

    /**
     * 证书序列号
     */
    private final String serialNumber;

    /**
     * 证书签发者DN
     */
    private final String issuerDN;

    /**
     * 证书生效日期
     */
    private final long notBeforeMSec;

    /**
     * 证书失效日期
     */
    private final long notAfterMSec;

    /**
     * 证书拥有者DN
     */
    private final String subjectDN;

    /**
     * 证书拥有者CN
     */
    private final String subjectCN;

    /**
     * 证书类型
     */
    private final CryptoConstants.KeyAlgorithm cert;

    /**
     * 证书密钥用法
     */
    private final CryptoConstants.KeyUsage usage;

    /**
     * 证书原文
     */
    private final byte[] content;

    private CFCACertificate(Builder builder) {
        serialNumber = builder.serialNumber;
        issuerDN = builder.issuerDN;
        notBeforeMSec = builder.notBeforeMSec;
        notAfterMSec = builder.notAfterMSec;
        subjectDN = builder.subjectDN;
        subjectCN = builder.subjectCN;
        cert = builder.cert;
        usage = builder.usage;
        content = builder.content;
    }


    /**
     * Only the RSA1024 and RSA2048 codes are matched; any other int, including unknown ones,
     * yields SM2.
     */
    private static CryptoConstants.KeyAlgorithm convertToCert(int type) {

        if (type == CryptoConstants.KeyAlgorithm.RSA1024.getValue()) {
            return CryptoConstants.KeyAlgorithm.RSA1024;
        } else if (type == CryptoConstants.KeyAlgorithm.RSA2048.getValue()) {
            return CryptoConstants.KeyAlgorithm.RSA2048;
        }
        return CryptoConstants.KeyAlgorithm.SM2;
    }

    /**
     * Matches the none, sign and encrypt codes; every other int yields USAGE_SIGN_AND_ENCRYPT.
     */
    private static CryptoConstants.KeyUsage convertToUage(int type) {

        if (type == CryptoConstants.KeyUsage.USAGE_NONE.getValue()) {
            return CryptoConstants.KeyUsage.USAGE_NONE;
        } else if (type == CryptoConstants.KeyUsage.USAGE_SIGN.getValue()) {
            return CryptoConstants.KeyUsage.USAGE_SIGN;
        } else if (type == CryptoConstants.KeyUsage.USAGE_ENCRYPT.getValue()) {
            return CryptoConstants.KeyUsage.USAGE_ENCRYPT;
        }
        return CryptoConstants.KeyUsage.USAGE_SIGN_AND_ENCRYPT;
    }


    public CryptoConstants.KeyAlgorithm getCert() {
        return cert;
    }

    /**
     * Returns a copy, so changes made by the caller do not reach the stored bytes. Content must be
     * non-null here.
     */
    public byte[] getContent() {
        return Arrays.copyOf(this.content, this.content.length);
    }

    /**
     * NO_WRAP yields a single line with no line breaks.
     */
    public String getContentBase64() {
        return Base64.encodeToString(this.content, Base64.NO_WRAP);
    }

    public String getIssuerDN() {
        return issuerDN;
    }

    public CryptoConstants.KeyUsage getKeyUsage() {
        return usage;
    }

    /**
     * A new Date is made on each call, since Date is mutable.
     */
    public Date getNotAfter() {
        return new Date(notAfterMSec);
    }

    public Date getNotBefore() {
        return new Date(notBeforeMSec);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSubjectCN() {
        return subjectCN;
    }

    public String getSubjectDN() {
        return subjectDN;
    }

    /**
     * Fields start as null or 0, and any setter left uncalled keeps that default in the built
     * certificate.
     */
    static class Builder {

        private String serialNumber;

        private String issuerDN;

        private long notBeforeMSec;

        private long notAfterMSec;

        private String subjectDN;

        private String subjectCN;

        private CryptoConstants.KeyAlgorithm cert;

        private CryptoConstants.KeyUsage usage;

        private byte[] content;


        Builder SN(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        Builder certType(int type) {
            this.cert = convertToCert(type);
            return this;
        }

        Builder content(byte[] content) {
            this.content = content;
            return this;
        }

        Builder issuerDN(String dn) {
            this.issuerDN = dn;
            return this;
        }


        /**
         * Takes seconds and stores milliseconds, so 90 becomes 90000.
         */
        Builder notAfter(long time) {
            this.notAfterMSec = time * 1000;
            return this;
        }

        Builder notBefore(long time) {
            this.notBeforeMSec = time * 1000;
            return this;
        }

        Builder subjectCN(String cn) {
            this.subjectCN = cn;
            return this;
        }


        Builder subjectDN(String dn) {
            this.subjectDN = dn;
            return this;
        }

        Builder usage(int type) {
            this.usage = convertToUage(type);
            return this;
        }

        /**
         * May be called more than once; each call makes a new certificate from the current values.
         */
        CFCACertificate build() {
            return new CFCACertificate(this);
        }


    }

}
