/*
 * Lazily creates one shared instance that reads boolean settings. Each read checks an in-memory
 * map of per-name string values first and then the app's shared preferences of the same name.
 * Reads are synchronized on the instance, and any failure falls back to the caller's default.
 */
package com.xiaomi.push.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import apollo.uc.ui.Logger3;

public class O000o000 {
    /**
     * Volatile so the double-checked locking below never hands out a half-built instance.
     */
    private static volatile O000o000 O000000o;
    private Context O00000Oo;
    private Handler O00000o0;
    private Map<String, Map<String, String>> O00000o;

    private O000o000(Context context) {
        this.O00000Oo = context;
        this.O00000o0 = new Handler(Looper.getMainLooper());
        this.O00000o = new HashMap<>();
    }

    /**
     * Only the first caller's context is kept, and later contexts are ignored.
     */
    public static O000o000 O000000o(Context context) {
        if(O000000o == null) {
            synchronized(O000o000.class) {
                if(O000000o == null) {
                    O000000o = new O000o000(context);
                }
            }
        }

        return O000000o;
    }

    // A non-empty cached value takes precedence over the stored shared preference.
    public synchronized boolean O000000o(String name, String key, boolean defaultValue) {
        if(this.O00000o != null) {
            try {
                Map<String, String> values = this.O00000o.get(name);
                if(values != null && !TextUtils.isEmpty(values.get(key))) {
                    // Any non-empty value other than "true" (ignoring case) parses as false, so
                    // "yes" gives false.
                    return Boolean.parseBoolean(values.get(key));
                }

                defaultValue = this.O00000Oo.getSharedPreferences(name, 0).getBoolean(key, defaultValue);
            } catch (Throwable e) {
                Logger3.logError(e);
            }
        }

        return defaultValue;
    }

}
