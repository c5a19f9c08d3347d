// Stand-in for the Weibo share SDK 3.x (not served): the link of a Weibo post.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
