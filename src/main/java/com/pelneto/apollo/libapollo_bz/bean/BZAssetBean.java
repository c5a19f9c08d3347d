/*
 * Asset fields, cached as JSON by BZConfigStore.setAssetBean.
 */
package com.pelneto.apollo.libapollo_bz.bean;

public class BZAssetBean {
    public String annualearnings;
    public int housenum;
    public int ishouse;
    public String sourceincome;
}
