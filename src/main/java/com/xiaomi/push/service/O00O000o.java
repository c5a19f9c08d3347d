/*
 * Service task that passes code 15 to the service's O0000Oo object and then clears that field.
 * Because the field is cleared, a repeated run does nothing.
 */
package com.xiaomi.push.service;

class O00O000o extends XMPushService.O0000Oo {
    final XMPushService O000000o;
    O00O000o(XMPushService service, int id) {
        super(id);
        this.O000000o = service;

    }

    @Override
    public void O000000o() {
        if (this.O000000o.O0000Oo!=null) {
            this.O000000o.O0000Oo.O00000Oo(15, null);
            this.O000000o.O0000Oo = null;
        }
    }

    @Override
    public String O00000Oo() {
        return "disconnect for service destroy.";
    }

}
