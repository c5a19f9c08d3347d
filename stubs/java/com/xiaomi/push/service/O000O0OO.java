// Stand-in for the push SDK's registry of client sessions by channel id (not served); its listeners hear when
// sessions come or go.
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class O000O0OO {
    private static final O000O0OO INSTANCE = new O000O0OO();
    private final List<ClientSessionManager.ClientSession> sessions = new ArrayList<>();
    private final List<O000000o> listeners = new ArrayList<>();

    public interface O000000o {
        void O000000o();
    }

    public static O000O0OO O000000o() {
        return INSTANCE;
    }

    public synchronized void addListener(O000000o listener) {
        listeners.add(listener);
    }

    public void add(ClientSessionManager.ClientSession session) {
        synchronized (this) {
            sessions.add(session);
        }
        changed();
    }

    // Removes every session of the channel.
    public void O000000o(String chid) {
        synchronized (this) {
            for (int i = sessions.size() - 1; i >= 0; i--) {
                if (sessions.get(i).chid.equals(chid)) {
                    sessions.remove(i).setState(ClientSessionManager.SessionState.unbind, 0);
                }
            }
        }
        changed();
    }

    public synchronized int O00000o0() {
        return sessions.size();
    }

    private void changed() {
        O000000o[] array;
        synchronized (this) {
            array = listeners.toArray(new O000000o[listeners.size()]);
        }
        for (O000000o l : array) {
            l.O000000o();
        }
    }
}
