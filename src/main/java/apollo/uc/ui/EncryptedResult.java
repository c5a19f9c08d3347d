/*
 * Holds the output of SecureEngineImpl.getResult: a status, the ciphertext of the whole input, a
 * hash field and the stored entry count. The length can be set but is never read back here.
 */
package apollo.uc.ui;

public class EncryptedResult {

    /**
     * SecureEngineImpl sets 0 here whenever it builds a result.
     */
    private int status;
    private int length;// 输入框的真实长度
    private String ciphertext;// 返回的密文
    private String hash;

    public String getCiphertext() {
        return ciphertext;
    }

    public void setCiphertext(String ciphertext) {
        this.ciphertext = ciphertext;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLength(int length) {
        this.length = length;
    }

}
