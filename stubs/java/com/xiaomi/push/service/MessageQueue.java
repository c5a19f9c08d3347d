// Stand-in for the push SDK's queue of request messages (not served): each goes out over the connection as a
// packet to its channel with the Base64 of its payload, and its callback hears how that went.
package com.xiaomi.push.service;

import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

import apollo.uc.ui.BaseMessage;
import apollo.uc.ui.Packet;
import common.PushException;

class MessageQueue {
    private final List<BaseMessage> pending = new ArrayList<>();

    synchronized void add(BaseMessage message) {
        pending.add(message);
    }

    synchronized void O00000Oo(BaseMessage message) {
        pending.remove(message);
    }

    synchronized int size() {
        return pending.size();
    }

    synchronized void flush(Connection connection) {
        for (BaseMessage m : new ArrayList<>(pending)) {
            byte[] data = m.encode();
            boolean sent = false;
            if (data != null) {
                try {
                    connection.send(new Packet(m.channel, Base64.encodeToString(data, Base64.NO_WRAP)));
                    sent = true;
                    pending.remove(m);
                } catch (PushException ignored) {
                }
            }
            if (m.callback != null) {
                m.callback.onSent(m, sent);
            }
        }
    }
}
