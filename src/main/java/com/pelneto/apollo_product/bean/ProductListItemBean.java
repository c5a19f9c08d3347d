/*
 * Serializable data for one product list entry; the list fragment reads its id, url and iconurl.
 */
package com.pelneto.apollo_product.bean;

import java.io.Serializable;

public class ProductListItemBean implements Serializable{

    public int id;
    public String remarks;
    public String name;
    public String rates;
    public String url;
    public String iconurl;
    public String backurl;
    public String ratestips;
}
