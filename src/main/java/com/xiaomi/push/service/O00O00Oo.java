/*
 * Packet filter tied to XMPushService that accepts every packet, so whatever uses it receives all
 * traffic.
 */
package com.xiaomi.push.service;

import apollo.uc.ui.Packet;
import apollo.uc.ui.PacketFilter;

class O00O00Oo implements PacketFilter {
    final XMPushService O000000o;
    O00O00Oo(XMPushService service) {
        this.O000000o = service;
    }

    @Override
    public boolean accept(Packet packet) {
        return true;
    }
}
