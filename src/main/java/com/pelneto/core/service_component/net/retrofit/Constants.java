package com.pelneto.core.service_component.net.retrofit;

/**
 * 网络错误码与提示
 */
public class Constants {
    public static final int NO_NETWORK = -2;
    public static final int NETWORK_ERROR = -1;

    public static String getMessage(int code) {
        switch (code) {
            case NO_NETWORK:
                return "网络不可用，请检查网络设置";
            case 1:
                return "正在同步服务器时间，请稍后重试";
            default:
                return "网络异常，请稍后重试";
        }
    }
}
