/*
 * Serializable product item of ten String fields, listed by HomeProduct.message; rates and id are
 * held as text, not numbers.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：ProductMsg
 */

public class ProductMsg implements Serializable {
    public String business;
    public String icon;
    public String iconurl;
    public String name;
    public String url;
    public String rates;
    public String ratestips;
    public String remarks;
    public String id;
    public String scope;
}
