// Stand-in for the push SDK's stream helper (not served).
package common;

import java.io.Closeable;

public class StreamUtils {
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
