/*
 * Service task that runs a fixed sequence of steps. It calls O00o00.O00000Oo, passes "5" to
 * O000O0OO, and resets the cache for its code. Next it hands the current message to the service's
 * O00000o_3, and last it passes its payload and target back to the service.
 */
package com.xiaomi.push.service;

import apollo.uc.ui.BaseMessage;
import apollo.uc.ui.CacheUtil;

class O00O0o extends XMPushService.O0000Oo {
    final XMPushService O00000o;
    final int O000000o;
    final byte[] O00000Oo;
    final String O00000o0;
    O00O0o(XMPushService service, int id, int code, byte[] payload, String target) {
        super(id);
        this.O00000o = service;
        this.O000000o = code;
        this.O00000Oo = payload;
        this.O00000o0 = target;
    }

    @Override
    public void O000000o() {
        O00o00.O00000Oo(this.O00000o);
        O000O0OO.O000000o().O000000o("5");
        CacheUtil.reset(this.O000000o);
        this.O00000o.O00000o_3.O00000Oo(BaseMessage.getCurrent());
        this.O00000o.O000000o(this.O00000Oo, this.O00000o0);
    }

    @Override
    public String O00000Oo() {
        return "clear account cache.";
    }

}
