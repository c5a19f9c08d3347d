/*
 * Pairs a result code with the UCRealNameBean user details.
 */
package com.pelneto.apollo_uc.bean;

public class UCCertificationInfoBean {
    public String resultCode;
    public UCRealNameBean userinfo;
}
