package com.pelneto.core.service_component.net.retrofit;

/**
 * 接口或业务错误，带错误码
 */
public class APIException extends RuntimeException {
    private final int code;

    public APIException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
