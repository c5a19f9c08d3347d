/*
 * Service task that first runs O00000o.O000000o on the service. Only when AccountUtil reports the
 * account ready does it call the service's O000000o(true).
 */
package com.xiaomi.push.service;

import apollo.uc.ui.AccountUtil;

class O00O0OOo extends XMPushService.O0000Oo {
    final XMPushService O000000o;
    O00O0OOo(XMPushService service, int id) {
        super(id);
        this.O000000o = service;
    }

    @Override
    public void O000000o() {
        O00000o.O000000o(this.O000000o);
        if(AccountUtil.isReady(this.O000000o)) {
            this.O000000o.O000000o(true);
        }
    }

    @Override
    public String O00000Oo() {
        return "prepare the mi push account.";
    }
}
