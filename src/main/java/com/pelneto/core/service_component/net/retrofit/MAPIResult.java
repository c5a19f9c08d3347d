package com.pelneto.core.service_component.net.retrofit;

/**
 * 接口返回：code 为 200 时请求成功，busiCode 为业务码，data 为业务数据
 */
public class MAPIResult<T> {
    private int code;
    private String busiCode;
    private String msg;
    private String uid;
    private T data;
    private String version;
    private String updateUrl;

    public int getCode() {
        return code;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public T getData() {
        return data;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    @Override
    public String toString() {
        return "MAPIResult{code=" + code + ", busiCode=" + busiCode + ", msg=" + msg + ", uid=" + uid + ", data=" + data + "}";
    }
}
