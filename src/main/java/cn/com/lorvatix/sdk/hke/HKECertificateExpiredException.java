/*
 * An HKEException subtype that marks an expired certificate; each constructor forwards to the
 * matching HKEException constructor, so it also carries the network time field.
 */
package cn.com.lorvatix.sdk.hke;

/**
 * Class HKECertificateExpiredException.
 *
 *  证书过期
 *
 */
public class HKECertificateExpiredException extends HKEException {

    public HKECertificateExpiredException() {
        super();
    }

    public HKECertificateExpiredException(String detailMessage) {
        super(detailMessage);
    }

    public HKECertificateExpiredException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HKECertificateExpiredException(Throwable throwable) {
        super(throwable);
    }
}
