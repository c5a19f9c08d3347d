// Stand-in for the push SDK's Base64 coder (not served): standard Base64 without line breaks.
package common;

import android.util.Base64;

public class ByteCodec {
    public static char[] encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
