/*
 * Serializable product-line entry that groups hot items, banners and one HomeProduct under a
 * bzname, along with an int istool; HomeIndexData holds a list of these.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 片匣：Apollo-主页产品线bean
 */

public class HomeProductLineBean implements Serializable{
    public String bzname;
    public List<HomeHotRecommend> hots;
    public int istool;
    public List<HomeBanner> banners;
    public HomeProduct products;
}
