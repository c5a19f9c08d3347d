// Stand-in for the risk SDK loader's error helper (not served): raises the loader's numbered error.
package com.misarel.everisk.loaderUtils;

class Utils {
    static void throwException(int code, String msg) {
        throw new IllegalStateException("errno:[" + code + "] " + msg);
    }
}
