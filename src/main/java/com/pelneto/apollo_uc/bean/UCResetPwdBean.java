/*
 * Carries only a result code and result message.
 */
package com.pelneto.apollo_uc.bean;

public class UCResetPwdBean {
    public String resultCode;
    public String resultMsg;
}
