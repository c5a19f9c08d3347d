// Stand-in for the push SDK's server-config holder (not served): the config last fetched from the resolver, kept
// Base64-encoded in preferences "XMPushServiceConfig"; a fetch runs one task at a time and tells the listeners.
package com.xiaomi.push.service;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import apollo.uc.ui.GlobalContext;
import apollo.uc.ui.ServerConfig;
import apollo.uc.ui.TaskUtil;
import common.Logger;

public class O000Oo0 {
    private static O000Oo0 instance;
    final List<O000000o> O00000Oo = new ArrayList<>();
    ServerConfig.ServerConfigParser O00000o0;
    TaskUtil.Task O00000o;

    public static abstract class O000000o {
        public abstract void O000000o(ServerConfig.ServerConfigParser config);
    }

    public static synchronized O000Oo0 O000000o() {
        if (instance == null) {
            instance = new O000Oo0();
        }
        return instance;
    }

    private O000Oo0() {
        String saved = prefs().getString("ServerConfig", null);
        try {
            if (saved != null) {
                O00000o0 = ServerConfig.ServerConfigParser.parseFrom(Base64.decode(saved, Base64.NO_WRAP));
            }
        } catch (Exception e) {
            Logger.debug("load server config failure: " + e.getMessage());
        }
    }

    private static SharedPreferences prefs() {
        return GlobalContext.getContext().getSharedPreferences("XMPushServiceConfig", 0);
    }

    public synchronized void addListener(O000000o listener) {
        O00000Oo.add(listener);
    }

    public synchronized void fetch() {
        if (O00000o == null) {
            O00000o = new O00O0Oo(this);
            TaskUtil.execute(O00000o);
        }
    }

    public int O00000o0() {
        return O00000o0 == null ? 0 : O00000o0.getVersion();
    }

    void O0000Oo0() {
        try {
            prefs().edit().putString("ServerConfig", Base64.encodeToString(O00000o0.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            Logger.debug("save server config failure: " + e.getMessage());
        }
    }
}
