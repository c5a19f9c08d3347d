// Stand-in for the map SDK (not served): a failed HTTP request.
package com.amap.api.col;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
