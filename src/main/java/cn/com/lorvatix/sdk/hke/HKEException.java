package cn.com.lorvatix.sdk.hke;

/**
 * Exception thrown by the HKE SDK.
 */
public class HKEException extends Exception {

    /** Network time in milliseconds */
    private long networkTimeMs;

    /** Creates a new HKE exception. */
    public HKEException() {
    }

    /** Creates a new HKE exception with the specified implementation-specific details. */
    public HKEException(String detailMessage) {
        super(detailMessage);
    }

    /** Creates a new HKE exception with the specified implementation-specific details. */
    public HKEException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /** Creates a new HKE exception with the specified implementation-specific details. */
    public HKEException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Package-private, so only SDK code sets it; it stays 0 unless set.
     */
    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    /** Returns the network time
     *
     * @return time (millis)
     */
    public long getNetworkTimeMs() {
        return networkTimeMs;
    }
}
