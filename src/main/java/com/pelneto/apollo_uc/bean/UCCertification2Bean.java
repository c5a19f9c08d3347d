/*
 * Carries only a result code and result message.
 */
package com.pelneto.apollo_uc.bean;

public class UCCertification2Bean {
    public String resultCode;
    public String resultMsg;
}
