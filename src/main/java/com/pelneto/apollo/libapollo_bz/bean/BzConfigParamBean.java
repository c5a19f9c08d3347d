/*
 * Start-up response data: k is passed to RSACrpytor.init and st is stored in Starter.sereverST.
 */
package com.pelneto.apollo.libapollo_bz.bean;

public class BzConfigParamBean {
    public String k;
    public String st;
}
