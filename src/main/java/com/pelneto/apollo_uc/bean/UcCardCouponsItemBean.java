/*
 * One coupon entry: name, rates and direction, an int status, and validity start and end as
 * Strings.
 */
package com.pelneto.apollo_uc.bean;

public class UcCardCouponsItemBean {
    public String direction;
    public String name;
    public String rates;
    public int status;
    public String validityend;
    public String validitystart;
}
