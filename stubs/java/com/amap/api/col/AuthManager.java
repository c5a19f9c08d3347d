// Stand-in for the map SDK (not served): the online key check. The key server is not rebuilt: like any licence server
// stand-in it always refuses (no result), so no key or code module is handed out.
package com.amap.api.col;

import android.content.Context;

public class AuthManager {
    public static class AuthResult {
        public KeyInfo keyInfo;
        public StorageInfo storageInfo;

        public static class KeyInfo {
            public String key;
        }

        public static class StorageInfo {
            public String filePath, name, atys;
        }
    }

    public static AuthResult authenticate(Context context, SdkInfo info, String features, Object extra) throws HttpException {
        return null;
    }
}
