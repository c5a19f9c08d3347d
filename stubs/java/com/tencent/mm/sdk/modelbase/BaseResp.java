// Stand-in for the old WeChat SDK (libammsdk, not served): an answer the app hands back to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;
}
