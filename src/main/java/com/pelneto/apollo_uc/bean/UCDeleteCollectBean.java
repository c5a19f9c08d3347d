/*
 * Carries a result code and message plus an integer status.
 */
package com.pelneto.apollo_uc.bean;

public class UCDeleteCollectBean {
    public String resultCode;
    public String resultMsg;
    public int status;
}
