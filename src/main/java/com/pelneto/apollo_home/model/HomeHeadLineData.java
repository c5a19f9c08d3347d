/*
 * Holds a list of HomeRecomend entries; this holder is not Serializable.
 */
package com.pelneto.apollo_home.model;

import java.util.List;

/**
 * 片匣：HomeHeadLineData
 */

public class HomeHeadLineData {
    public List<HomeRecomend> list;
}
