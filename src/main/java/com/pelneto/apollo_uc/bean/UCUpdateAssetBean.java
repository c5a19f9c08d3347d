/*
 * Carries a result code and message plus a BZAssetBean.
 */
package com.pelneto.apollo_uc.bean;

import com.pelneto.apollo.libapollo_bz.bean.BZAssetBean;

public class UCUpdateAssetBean {
    public BZAssetBean asset;
    public String resultCode;
    public String resultMsg;
}
