/*
 * Holds one collected item: id, title, content, source, time, image url and link url.
 */
package com.pelneto.apollo_uc.bean;

public class UCCollectBean {
    public String content;
    public String id;
    public String imgurl;
    public String source;
    public String time;
    public String title;
    public String url;
}
