// Stand-in for the old WeChat SDK (libammsdk, not served): a request the app hands to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
