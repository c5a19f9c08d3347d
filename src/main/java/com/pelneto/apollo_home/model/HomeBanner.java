/*
 * Serializable banner entry of four String fields plus an int res; HomeProductLineBean.banners
 * holds a list of these.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：Apollo-HomeViewBanner
 */

public class HomeBanner implements Serializable{
    public String business;
    public String icon;
    public String iconurl;
    public int res;
    public String url;
}
