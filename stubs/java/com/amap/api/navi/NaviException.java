// Stand-in for the navigation SDK (not served): a navigation failure.
package com.amap.api.navi;

public class NaviException extends Exception {
    public NaviException(String message) {
        super(message);
    }
}
