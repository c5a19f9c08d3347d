// Stand-in for the map engine (native, not served): the engine's file helper; the app reads a whole file through it.
package com.autonavi.amap.mapcore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class O0000o {
    public static byte[] O000000o(String path) {
        File f = new File(path);
        byte[] data = new byte[(int) f.length()];
        try (FileInputStream in = new FileInputStream(f)) {
            int off = 0, n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
