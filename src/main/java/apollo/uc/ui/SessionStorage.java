package apollo.uc.ui;

/**
 * Keeps the push session for a fast reconnect.
 */
public interface SessionStorage {
    void saveSession(String session);

    String getSession();

    void clearSession();
}
