package apollo.uc.ui;

import android.text.TextUtils;

import java.io.File;

/**
 * Tells a path of a file on this device from a remote address.
 */
public class LocalFileChecker {
    public static boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
