/*
 * Advertisement response: a validity flag plus its URL result bean.
 */
package com.syrenor.model;

public class AppAdvertisementBean {

    public boolean isvalid;
    public AdsResultBean adsResult;
}
