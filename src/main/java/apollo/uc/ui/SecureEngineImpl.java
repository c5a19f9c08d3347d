/*
 * Collects keystrokes as individually encrypted entries and turns them into one ciphertext on
 * request. append encrypts each key into the next slot and deleteLast drops the newest one.
 * getResult joins the decrypted entries through the crypto tool, encrypts the joined text, and
 * then empties the buffer, so each batch of input yields one result.
 */
package apollo.uc.ui;

import com.symetor.crypto.tp.tool.CryptoToolImpl;

public class SecureEngineImpl implements SecureEngine {
    private boolean hasInput = true;
    /**
     * Static and mutable; it is read whenever the entry array is allocated (at construction, in
     * clear and in getResult) and caps how many keys can be stored.
     */
    public static int capacity = 150;

    public SecureEngineImpl(CryptoToolImpl cryptoTool) {
        this.cryptoTool = cryptoTool;
    }

    private CryptoToolImpl cryptoTool;
    int slotFactor = 1;
    byte[][] blocks = new byte[capacity * slotFactor][];
    private int count = 0;
    String[] entries = new String[capacity * slotFactor];

    @Override
    public void append(String keyValue) {
        try {
            // An exception from encryption, or from writing past the last slot, is swallowed
            // before count is incremented, so that key is silently dropped.
            entries[count] = cryptoTool.encryptTag(keyValue);
            count++;
            hasInput = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void deleteLast(int idx) {
        if (count > 0) {
            entries[--count] = null;
            if (count == 0) {
                hasInput = false;
            }
        }
    }

    @Override
    public void clear() {
        entries = new String[capacity * slotFactor];
        count = 0;
        hasInput = false;
    }

    @Override
    public EncryptedResult getResult() {
        EncryptedResult result = new EncryptedResult();
        if (null == cryptoTool) {
            result = null;
        } else {
            String ciphertext = cryptoTool.encryptTag(getPlainText());// 传入用户的输入明文返回密文
            EsafeLogger.log("keyboard ciphertext: ", ciphertext);
            entries = new String[capacity * slotFactor];
            result.setStatus(0);
            result.setCiphertext(ciphertext);
            result.setHash("none");
            result.setLength(count);
            count = 0;
        }
        return result;
    }

    public String getPlainText() {
        // hasInput starts true and turns false only after clear or after deleting the last entry;
        // in those cases null is returned instead of the joined text.
        return hasInput ? cryptoTool.joinDecrypted(this.entries, count) : null;
    }
}
