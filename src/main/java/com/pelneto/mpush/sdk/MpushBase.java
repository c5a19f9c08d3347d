package com.pelneto.mpush.sdk;

import java.util.ArrayList;

/**
 * The current chat client: its heartbeat setting and badge listeners.
 */
public abstract class MpushBase {
    public static MpushBase current;

    public abstract int getHeartbeat();

    public abstract ArrayList<MEventReceiver.ReceiverListener> getListeners();
}
