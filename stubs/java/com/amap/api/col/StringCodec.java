// Stand-in for the map SDK (not served): the codec of the upload history kept in preferences. The stand-in keeps the
// text as it is, so a stored value reads back the same.
package com.amap.api.col;

import java.nio.charset.Charset;

public class StringCodec {
    public static String encode(byte[] data) {
        return new String(data, Charset.forName("UTF-8"));
    }
}
