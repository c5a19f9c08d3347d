package com.pelneto.core.service_component.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * null 转为空串
     */
    public static String getString(String str) {
        return str == null ? "" : str;
    }

    /**
     * 按字节长度截断（汉字算两个），超长时以...结尾
     */
    public static String spilt(String str, int maxLength) {
        if (str == null) {
            return "";
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 0xff ? 2 : 1;
            if (length > maxLength) {
                return str.substring(0, i) + "...";
            }
        }
        return str;
    }
}
