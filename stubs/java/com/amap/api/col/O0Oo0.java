// Stand-in for the map search SDK (not served): the search SDK's descriptor, handed to the dynamic loader.
package com.amap.api.col;

public class O0Oo0 {
    public static SdkInfo O000000o(boolean online) {
        return new SdkInfo.Builder("sea", "1.0", "AMAP_SDK_Android_Search").build();
    }
}
