package com.pelneto.core.service_component.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 解析 HTTP 头里的 GMT 时间，失败返回 0
     */
    public static long parseGMT(String gmt) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(gmt).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
