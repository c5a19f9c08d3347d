/*
 * Serializable entry of six String fields; HomeProductLineBean keeps a list of these in hots.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：HomeHotRecommend
 */

public class HomeHotRecommend implements Serializable {
    public String img;
    public String imgurl;
    public String subtitle;
    public String title;
    public String hoturl;
    public String business;
}
