package com.pelneto.mpush.sdk;

/**
 * Badge events of the chat client, handed to the listeners its client holds.
 */
public class MEventReceiver {
    public interface ReceiverListener {
        void onBadgeChanged(android.content.Context context, int count);

        void onBadgeCleared(android.content.Context context);
    }
}
