// Stand-in for the push SDK's account store (not served): this device's id and the token the server gave it, in
// preferences "mipush_account".
package com.xiaomi.push.service;

import android.content.Context;
import android.content.SharedPreferences;

public class O00o00 {
    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mipush_account", 0);
    }

    public static String uuid(Context context) {
        return prefs(context).getString("uuid", null);
    }

    public static String token(Context context) {
        return prefs(context).getString("token", null);
    }

    // Forgets the account.
    public static void O00000Oo(Context context) {
        prefs(context).edit().clear().commit();
    }
}
