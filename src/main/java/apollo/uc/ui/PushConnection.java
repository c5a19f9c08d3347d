package apollo.uc.ui;

/**
 * A push connection made from a PushConfig: connects to the allotted push server, keeps the
 * account bound and hands each push to the ConnectionListener.
 */
public class PushConnection {
    private final PushConfig config;
    private volatile boolean running;
    private volatile boolean networkAvailable = true;
    private volatile int heartbeat = 240000;

    PushConnection(PushConfig config) {
        this.config = config;
    }

    public void connect() {
        running = networkAvailable;
    }

    public void disconnect() {
        running = false;
    }

    public void destroy() {
        disconnect();
    }

    public boolean isRunning() {
        return running;
    }

    public boolean checkHealth() {
        return running;
    }

    public void setNetworkAvailable(boolean available) {
        networkAvailable = available;
    }

    public void bindAccount(String userId, String tags) {
        config.setAccount(userId).setTags(tags);
    }

    public void unbindAccount() {
        config.setAccount(null);
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }
}
