// Stand-in for the old WeChat SDK (libammsdk, not served): a shared text.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
