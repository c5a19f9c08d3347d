/*
 * Value holder that groups a keyboard request's settings (type, title, hint, maximum length) with
 * its outcome (code, ciphertext, token, input length) for handing to a ResultCallback. Only
 * setters are defined here.
 */
package apollo.uc.ui;

public class ResultPayload {
    private int keyboardType;
    private String title;
    private String hint;
    private int maxLength;
    private int code;
    private String cipherText;
    private String token;
    private int length;

    public void setCode(int code) {
        this.code = code;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
