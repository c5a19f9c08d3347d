// Stand-in for the navigation SDK (not served): its grab-bag of helpers: logging, keys from the app's manifest meta-data,
// distances and points along a line, and distance / time texts.
package com.amap.api.col;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.amap.api.navi.model.NaviLatLng;

public class LogUtil {
    public static NaviLatLng lastCoord;

    public static void logThrowable(Throwable t) {
        Log.w("AMapNavi", t);
    }

    public static void logError(Throwable t) {
        Log.e("AMapNavi", "error", t);
    }

    public static void printException(Throwable t) {
        logThrowable(t);
    }

    private static String meta(Context context, String name) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle b = ai.metaData;
            return b == null ? null : b.getString(name);
        } catch (Exception e) {
            return null;
        }
    }

    /** The API key the app declares (meta-data com.amap.api.v2.apikey); null without one. */
    public static String getMapKey(Context context) {
        return meta(context, "com.amap.api.v2.apikey");
    }

    public static String getAppKey(Context context) {
        return getMapKey(context);
    }

    public static String getAuthParam() {
        return "";
    }

    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public static NaviLatLng getCenter(double lat1, double lon1, double lat2, double lon2) {
        return new NaviLatLng((lat1 + lat2) / 2, (lon1 + lon2) / 2);
    }

    /** Metres between two points, rounded. */
    public static int calculateDistance(NaviLatLng a, NaviLatLng b) {
        double r = 6371000, la1 = Math.toRadians(a.getLatitude()), la2 = Math.toRadians(b.getLatitude());
        double dla = la2 - la1, dlo = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dla / 2) * Math.sin(dla / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return (int) Math.round(2 * r * Math.asin(Math.sqrt(h)));
    }

    /** The point a given number of metres from a towards b (on the straight line). */
    public static NaviLatLng getPointAtDistance(NaviLatLng a, NaviLatLng b, double metres) {
        double all = Math.max(1, calculateDistance(a, b)), f = metres / all;
        return new NaviLatLng(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f);
    }

    /** "850米" or "1.2公里". */
    public static String formatDistance(int metres) {
        if (metres < 1000) return metres + "米";
        return String.format(java.util.Locale.CHINA, "%.1f公里", metres / 1000f);
    }

    /** "5分钟" or "1小时5分钟". */
    public static String formatTime(int seconds) {
        int minutes = (seconds + 59) / 60;
        return minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
    }

    public static String formatText(String text) {
        return text;
    }

    /** The distance as coloured HTML: number in one colour, unit in the other. */
    public static String formatColored(int metres, String color, String unitColor) {
        return formatColored(formatDistance(metres), color, unitColor);
    }

    public static String formatColored(String text, String color, String unitColor) {
        return text.replaceAll("([0-9.]+)", "<font color=\"" + color + "\">$1</font>")
                .replaceAll("([^0-9.<>\"=/a-z#]+)(?=<|$)", "<font color=\"" + unitColor + "\">$1</font>");
    }
}
