/*
 * Holds a boolean update flag and an accompanying url string.
 */
package com.pelneto.apollo_uc.bean;

public class UCUpdateResult {

    public boolean update;
    public String url;
}
