// Stand-in for the Weibo share SDK 3.x (not served): the text of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
