/*
 * Serializable holder for a list of HomeSearchResultInfo entries.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 片匣：Apollo-HomeSearchData
 */

public class HomeSearchData implements Serializable {
    public List<HomeSearchResultInfo> list;
}
