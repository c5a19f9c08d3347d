/*
 * Serializable top-level holder pairing a city code and name with a list of HomeProductLineBean
 * entries.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 片匣：HomeIndexData
 */

public class HomeIndexData implements Serializable {
    public String citycode;
    public String cityname;
    public List<HomeProductLineBean> list;
}
