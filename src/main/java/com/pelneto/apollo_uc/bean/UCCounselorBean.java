/*
 * Holds a counselor's code, name and head image url.
 */
package com.pelneto.apollo_uc.bean;

public class UCCounselorBean {
    public String code;
    public String headurl;
    public String name;
}
