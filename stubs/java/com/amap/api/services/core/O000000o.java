// Stand-in for the map search SDK (not served): the search part's checked exception (AMapException); its error code is the
// one the listeners get.
package com.amap.api.services.core;

public class O000000o extends Exception {
    private final int errorCode;

    public O000000o(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
