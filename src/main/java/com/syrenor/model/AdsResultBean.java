/*
 * Four URL strings for one advertisement result, held as public fields.
 */
package com.syrenor.model;

public class AdsResultBean {
    public String url;
    public String bigurl;
    public String detailurl;
    public String wideurl;
}
