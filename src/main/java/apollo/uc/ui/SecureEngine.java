package apollo.uc.ui;

/**
 * Manages the keyboard's slot state and applies encryption operations during keyboard updates.
 */
public interface SecureEngine {
    void append(String key);

    /**
     * Removes the most recent entry. How idx is used is up to the implementation.
     */
    void deleteLast(int idx);

    void clear();

    EncryptedResult getResult();
}
