/*
 * Holds one discovery list entry, where isHeadlines 1 marks the headline; clone returns a shallow
 * field copy, or null after printing the error if cloning fails.
 */
package com.pelneto.apollo_discovery.bean;

import java.io.Serializable;

public class DiscoveryListItemBean implements Serializable,
        Cloneable {
    public int id;
    public String title;
    public String imgurl;// 图片地址
    public String url;// 详情地址
    public String source;// 来源
    public String content;// 简介
    public String time;
    public int isHeadlines;// 是否是头条 0:不是 1:是

    public Object clone() {
        DiscoveryListItemBean o = null;
        try {
            o = (DiscoveryListItemBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
