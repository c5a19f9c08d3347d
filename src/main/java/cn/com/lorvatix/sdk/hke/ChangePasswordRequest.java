/*
 * Carries the two old and two new encrypted strings for a password change. NativeApiConnection
 * passes them to native changePassword in field order, and on success the response value is 0,
 * which HKEWithPasswordApi's listener discards.
 */
package cn.com.lorvatix.sdk.hke;

public class ChangePasswordRequest extends Request<Integer> {

    private final String originalEncryptedPassword;

    private final String originalEncryptedClientRandom;

    private final String newEncryptedPassword;

    private final String newEncryptedClientRandom;

    /**
     * Package-private, so only this package builds it, and in the shown code changePassword has
     * already rejected empty values by then.
     */
    ChangePasswordRequest(String originalEncryptedPassword, String originalEncryptedClientRandom, String newEncryptedPassword, String newEncryptedClientRandom, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.originalEncryptedPassword = originalEncryptedPassword;
        this.originalEncryptedClientRandom = originalEncryptedClientRandom;
        this.newEncryptedPassword = newEncryptedPassword;
        this.newEncryptedClientRandom = newEncryptedClientRandom;
    }

    public String getOriginalEncryptedPassword() {
        return originalEncryptedPassword;
    }

    public String getOriginalEncryptedClientRandom() {
        return originalEncryptedClientRandom;
    }

    public String getNewEncryptedPassword() {
        return newEncryptedPassword;
    }

    public String getNewEncryptedClientRandom() {
        return newEncryptedClientRandom;
    }
}
