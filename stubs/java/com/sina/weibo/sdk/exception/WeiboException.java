// Stand-in for the Weibo share SDK 3.x (not served): an SDK failure.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
