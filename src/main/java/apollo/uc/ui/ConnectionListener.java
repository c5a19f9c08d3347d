package apollo.uc.ui;

/**
 * Events of a push connection.
 */
public interface ConnectionListener {
    void onConnected(PushConnection connection);

    void onDisConnected(PushConnection connection);

    void onHandshakeOk(PushConnection connection, int heartbeat);

    void onReceivePush(PushConnection connection, byte[] content, int messageId);

    void onKickUser(String deviceId, String userId);

    void onBind(boolean success, String userId);

    void onUnbind(boolean success, String userId);
}
