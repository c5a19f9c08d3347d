/*
 * Background task that downloads an encoded server config, Base64-decodes and parses it, and
 * stores it on the owning O000Oo0 manager. Its onComplete() clears the manager's O00000o field
 * whether or not the fetch succeeded. After a successful parse it also notifies the manager's
 * listeners with the new config.
 */
package com.xiaomi.push.service;

import android.util.Base64;

import apollo.uc.ui.GlobalContext;
import apollo.uc.ui.Logger3;
import apollo.uc.ui.ServerConfig;
import apollo.uc.ui.TaskUtil;

class O00O0Oo extends TaskUtil.Task {
    final O000Oo0 O00000Oo;
    /**
     * Set in fetch() only after a config parses and is stored. It stays false on any exception, so
     * onComplete() then skips notification.
     */
    boolean O000000o_3;
    O00O0Oo(O000Oo0 manager) {
        super();
        this.O000000o_3 = false;
        this.O00000Oo = manager;
    }

    @Override
    public void fetch() {
        try {
            String response = com.xiaomi.network.O0000Oo.O000000o(GlobalContext.getContext(),
                    "https://resolver.msg.xiaomi.net/psc/?t=a", null);
            ServerConfig.ServerConfigParser config = ServerConfig.ServerConfigParser.parseFrom(Base64.decode(response, 10));
            if(config != null) {
                this.O00000Oo.O00000o0 = config;
                this.O000000o_3 = true;
                this.O00000Oo.O0000Oo0();
            }
        } catch (Exception e) {
            Logger3.log("fetch config failure: " + e.getMessage());
        }
    }

    @Override
    public void onComplete() {
        this.O00000Oo.O00000o = null;
        if(this.O000000o_3) {
            O000Oo0.O000000o[] listeners;
            synchronized(this.O00000Oo) {
                // Copying the listeners under the manager's lock lets them run without holding it,
                // and changes to the list during notification do not affect this pass.
                listeners = this.O00000Oo.O00000Oo.toArray(new O000Oo0.O000000o[this.O00000Oo.O00000Oo.size()]);
            }

            for(O000Oo0.O000000o listener : listeners) {
                listener.O000000o(this.O00000Oo.O00000o0);
            }
        }

    }
}
