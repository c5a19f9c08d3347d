// Stand-in for the map search SDK (not served): the dynamic loader's exception.
package com.amap.api.col;

public class OO00O0 extends Exception {
    public OO00O0(String message) {
        super(message);
    }
}
