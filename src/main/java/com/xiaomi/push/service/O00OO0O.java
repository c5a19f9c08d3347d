/*
 * Service task that calls O0000OOo() on the service's O0000Oo object and then clears that field.
 * Because the field is cleared, later runs skip the call entirely.
 */
package com.xiaomi.push.service;

class O00OO0O extends XMPushService.O0000Oo {
    final XMPushService O000000o;

    O00OO0O(XMPushService service, int id) {
        super(id);
        this.O000000o = service;
    }

    @Override
    public void O000000o() {
        if (this.O000000o.O0000Oo!=null) {
            this.O000000o.O0000Oo.O0000OOo();
            this.O000000o.O0000Oo = null;
        }
    }

    @Override
    public String O00000Oo() {
        return "disconnect for disable push";
    }

}
