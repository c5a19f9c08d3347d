package com.pelneto.core.func_component.Share;

/**
 * 分享平台的应用标识，由应用启动时写入
 */
public class ShareConstants {
    public static String WeiXinKey;
    public static String XLWBGKEY;
    public static String QQ_ID;
}
