/*
 * Wraps one UCCounselorBean as advisor, with a result code and message.
 */
package com.pelneto.apollo_uc.bean;

public class UCCounselorResponseBean {
    public UCCounselorBean advisor;
    public String resultCode;
    public String resultMsg;
}
