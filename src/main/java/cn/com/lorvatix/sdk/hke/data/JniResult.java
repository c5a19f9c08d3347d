/*
 * Wraps the outcome of a native call: a status code, its data, and an HKEException built from the
 * code at construction. Code 0 means success and no exception. getOrThrow returns the data on
 * success; otherwise it logs and throws the prebuilt exception.
 */
package cn.com.lorvatix.sdk.hke.data;

import cn.com.lorvatix.sdk.hke.HKECertificateExpiredException;
import cn.com.lorvatix.sdk.hke.HKEException;
import cn.com.lorvatix.sdk.hke.HKEPasswordInvalidException;
import cn.com.lorvatix.sdk.hke.util.log.Logger;
import cn.com.lorvatix.sdk.hke.util.CryptoConstants;

/**
 * JNI 结果
 */
public class JniResult<T> {
    public static final Class<?> TAG = JniResult.class;

    /**
     * Codes from 8000 to 15999 are password errors, and the remainder is the number of retries
     * left.
     */
    public static int errorBase = 8000;

    private final int code;
    private final T data;
    private final HKEException exception;

    public JniResult(int code, T data, String errMsg) {
        this.code = code;
        this.data = data;
        this.exception = createException(this.code, errMsg);
    }

    private static String messageFor(int code, String originalMessage) {
        // Code 0 needs no text. Otherwise errMsg is used first, then the CryptoConstants text for
        // the code, then the fixed default.
        if (code == 0) {
            return "OK";
        }
        // Without the engine's text the code's own message is used, then the default text.
        return orDefaultMessage(originalMessage != null ? originalMessage : CryptoConstants.getMessage(code));
    }

    private static String orDefaultMessage(String originalMessage) {
        return originalMessage != null ? originalMessage : "未定义错误";
    }

    private static HKEException createException(int code, String errMsg) {
        HKEException exception = null;
        if (code == 0) {
            exception = null;
        }
        else if(code == 268501003) {
            // This single code maps to the expired-certificate exception.
            exception = new HKECertificateExpiredException(messageFor(code, errMsg));
        }
        else if (code / errorBase == 1) {
            // Without errMsg the message is looked up with the fixed password code rather than the
            // raw code.
            HKEPasswordInvalidException hkePasswordInvalidException = new HKEPasswordInvalidException(messageFor(CryptoConstants.passwordError, errMsg));
            // Example: 8003 / 8000 is 1, so 8003 gives a password exception with 8003 % 8000 = 3
            // retries left. Code 16000 or any negative code does not reach here.
            int retryTime = code % errorBase;
            hkePasswordInvalidException.setLeftPasswordRetryTime(retryTime);

            exception = hkePasswordInvalidException;
        }
        else {
            exception = new HKEException(messageFor(code, errMsg));
        }
        return exception;
    }

    /**
     * Every non-zero code built an exception at construction, so this throws a non-null exception.
     */
    public T getOrThrow() throws HKEException {
        if (!isSuccess()) {
            Logger.error(TAG, "Operation failed: " + this.exception.getLocalizedMessage());
            throw this.exception;
        }
        Logger.verbose(TAG, "Operation OK");
        return this.data;
    }

    public boolean isSuccess() {
        return this.code == 0;
    }

    public HKEException getException() {
        return exception;
    }
}
