/*
 * Returns an installation identifier computed by the native "hke" library, which is loaded when
 * the class is first used.
 */
package cn.com.lorvatix.sdk.hke.util;

import android.content.Context;

public class Installation {
    static {
        System.loadLibrary("hke");
    }

    public static native String id(Context context);
}
