/*
 * Pairs a result code and message with a BZAssetBean and a BZUserBean.
 */
package com.pelneto.apollo_uc.bean;

import com.pelneto.apollo.libapollo_bz.bean.BZAssetBean;
import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;

public class UCGetInfoBean {
    public BZAssetBean asset;
    public String resultCode;
    public String resultMsg;
    public BZUserBean user;
}
