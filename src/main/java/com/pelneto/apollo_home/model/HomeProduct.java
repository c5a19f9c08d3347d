/*
 * Serializable category with an icon URL and a list of ProductMsg items, referenced from
 * HomeProductLineBean.products.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 片匣：HomeProduct
 */

public class HomeProduct implements Serializable {
    public String category;
    public String categoryiconurl;
    public List<ProductMsg> message;
}
