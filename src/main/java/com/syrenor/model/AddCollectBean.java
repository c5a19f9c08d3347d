/*
 * Result of adding or removing a collected article: message plus code.
 */
package com.syrenor.model;

public class AddCollectBean {
    public String resultMsg;
    public String resultCode;
}
