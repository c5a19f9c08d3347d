/*
 * Serializable search hit with string identity and phone fields, a url and a boolean isNewUser;
 * HomeSearchData holds a list of these.
 */
package com.pelneto.apollo_home.model;

/**
 * 片匣：Apollo-HomeSearchResultInfo
 */

public class HomeSearchResultInfo implements java.io.Serializable {
    public String customer_id;
    public String level;
    public String name;
    public String userNo;
    public String primary_mobile;
    public boolean isNewUser;
    public String url;
}
