/*
 * Abstract access point to a global push manager; getInstance returns null until instance is
 * assigned.
 */
package com.pelneto.mpush.sdk;

import java.util.ArrayList;

public abstract class PushManager {

    public static PushManager instance;

    public static PushManager getInstance() {
        return instance;
    }

    public abstract int getStatus();

    public abstract ArrayList<MEventReceiver.ReceiverListener> getListeners();

}
