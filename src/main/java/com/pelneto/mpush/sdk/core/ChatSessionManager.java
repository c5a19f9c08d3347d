package com.pelneto.mpush.sdk.core;

/**
 * The chat that is open on screen (peer user id for a single room, room id for a group), or none.
 */
public class ChatSessionManager {
    public static final ChatSessionManager session = new ChatSessionManager();
    private volatile String current;

    public void enterChat(String id) {
        current = id;
    }

    public void leaveChat() {
        current = null;
    }

    public String getCurrent() {
        return current;
    }
}
