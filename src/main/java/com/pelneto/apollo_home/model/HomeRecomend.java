/*
 * Serializable entry of four String fields and an int type; HomeHeadLineData holds a list of
 * these.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：HomeRecomend
 */

public class HomeRecomend implements Serializable {
    public String icon;
    public String iconurl;
    public String url;
    public String name;
    public int type;
}
