// Stand-in for the push SDK's client sessions (not served): a session of one app's channel on the service, moving
// through unbind -> binding -> binded; its listeners hear each change, and a bind that takes too long times out.
package com.xiaomi.push.service;

import java.util.ArrayList;
import java.util.List;

public class ClientSessionManager {
    public enum SessionState { unbind, binding, binded }

    public static class ClientSession {
        public interface StateListener {
            void onStateChanged(SessionState newState, SessionState oldState, int reason);
        }

        final XMPushService service;
        final String chid;
        SessionState state = SessionState.unbind;
        private final List<StateListener> listeners = new ArrayList<>();
        final XMPushService.Job bindTimeoutJob = new XMPushService.Job(9) {
            @Override
            public void run() {
                setState(SessionState.unbind, 1);
            }

            @Override
            public String getDescription() {
                return "bind time out";
            }
        };

        public ClientSession(XMPushService service, String chid) {
            this.service = service;
            this.chid = chid;
            listeners.add(new BindTimeoutScheduler(this));
        }

        public void setState(SessionState newState, int reason) {
            SessionState old = state;
            state = newState;
            for (StateListener l : listeners) {
                l.onStateChanged(newState, old, reason);
            }
        }
    }
}
