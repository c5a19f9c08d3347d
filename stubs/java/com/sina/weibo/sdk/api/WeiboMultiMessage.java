// Stand-in for the Weibo share SDK 3.x (not served): a post with text, image and link.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
