package apollo.uc.ui;

/**
 * Settings of a push connection (server key, allot address, device, account ...); build() makes
 * the connection.
 */
public class PushConfig {
    private String publicKey;
    private String allotServer;
    private String deviceId;
    private String osName;
    private String osVersion;
    private String clientVersion;
    private String account;
    private String tags;
    private Logger logger = new DefaultLogHandler();
    private boolean logEnabled;
    private SessionStorage sessionStorage;
    private ConnectionListener connectionListener;

    public static PushConfig create() {
        return new PushConfig();
    }

    public PushConnection build() {
        logger.setEnabled(logEnabled);
        return new PushConnection(this);
    }

    public String getPublicKey() {
        return publicKey;
    }

    public PushConfig setPublicKey(String publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public String getAllotServer() {
        return allotServer;
    }

    public PushConfig setAllotServer(String allotServer) {
        this.allotServer = allotServer;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public PushConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public String getOsName() {
        return osName;
    }

    public PushConfig setOsName(String osName) {
        this.osName = osName;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public PushConfig setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public PushConfig setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public PushConfig setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getTags() {
        return tags;
    }

    public PushConfig setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public Logger getLogger() {
        return logger;
    }

    public PushConfig setLogger(Logger logger) {
        this.logger = logger;
        return this;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public PushConfig setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
        return this;
    }

    public SessionStorage getSessionStorage() {
        return sessionStorage;
    }

    public PushConfig setSessionStorage(SessionStorage sessionStorage) {
        this.sessionStorage = sessionStorage;
        return this;
    }

    public ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public PushConfig setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        return this;
    }
}
