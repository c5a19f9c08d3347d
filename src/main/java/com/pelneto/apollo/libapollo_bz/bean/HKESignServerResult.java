/*
 * Server reply holding a result code and a message, both as strings.
 */
package com.pelneto.apollo.libapollo_bz.bean;

public class HKESignServerResult {
    /**返回码*/
    public String resultCode;
    /**返回信息*/
    public String resultMsg;
}
