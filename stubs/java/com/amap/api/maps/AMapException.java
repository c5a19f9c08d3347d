// Stand-in for the map SDK (not served): the map part's checked exception.
package com.amap.api.maps;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }
}
