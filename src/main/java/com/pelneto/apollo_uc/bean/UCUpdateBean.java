/*
 * Carries a result code and message plus the BZUserBean.
 */
package com.pelneto.apollo_uc.bean;

import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;

public class UCUpdateBean {
    public String resultCode;
    public String resultMsg;
    public BZUserBean user;
}
