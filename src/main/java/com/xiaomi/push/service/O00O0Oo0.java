/*
 * Callback that makes the service run O0000o00(). When O000O0OO's O00000o0() then returns zero or
 * less, it queues an O0000OOo task with code 12.
 */
package com.xiaomi.push.service;

class O00O0Oo0 implements O000O0OO.O000000o {
    final XMPushService O000000o;
    O00O0Oo0(XMPushService service) {
        this.O000000o = service;
    }

    @Override
    public void O000000o() {
        this.O000000o.O0000o00();
        if (O000O0OO.O000000o().O00000o0() <= 0) {
            XMPushService.O0000OOo task = this.O000000o.new  O0000OOo(12, null);
            this.O000000o.O000000o(task);
        }
    }
}
