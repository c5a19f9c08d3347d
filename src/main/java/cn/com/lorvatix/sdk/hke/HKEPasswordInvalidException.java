package cn.com.lorvatix.sdk.hke;

/**
 * Class HKEPasswordInvalidException.
 *
 * 口令错误异常
 *
 */
public class HKEPasswordInvalidException  extends HKEException {
    /**
     * Stays 0 unless setLeftPasswordRetryTime is called.
     */
    private int leftPasswordRetryTime; // 剩余重试次数
    /**
     * Creates a new HKE exception.
     */
    public HKEPasswordInvalidException() {
        super();
    }

    /**
     * Creates a new HKE exception with the specified implementation-specific details.
     */
    public HKEPasswordInvalidException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Creates a new HKE exception with the specified implementation-specific details.
     */
    public HKEPasswordInvalidException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Creates a new HKE exception with the specified implementation-specific details.
     */
    public HKEPasswordInvalidException(Throwable throwable) {
        super(throwable);
    }

    /**
     * The getter keeps this spelling, and callers must use the same name.
     */
    public int getLeftPasswordRetryIime() {
        return leftPasswordRetryTime;
    }

    public void setLeftPasswordRetryTime(int leftPasswordRetryTime) {
        this.leftPasswordRetryTime = leftPasswordRetryTime;
    }
}
