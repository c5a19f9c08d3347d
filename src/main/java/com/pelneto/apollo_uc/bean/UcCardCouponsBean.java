/*
 * Wraps a list of UcCardCouponsItemBean entries.
 */
package com.pelneto.apollo_uc.bean;

import java.util.List;

public class UcCardCouponsBean {

    public List<UcCardCouponsItemBean> list;
}
