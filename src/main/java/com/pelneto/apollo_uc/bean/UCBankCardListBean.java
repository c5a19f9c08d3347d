/*
 * Holds one bank card row that UCBankCardListFragment lists and passes to onBankCardClick.
 */
package com.pelneto.apollo_uc.bean;

public class UCBankCardListBean {
    public String backgroudurl;
    public String bank;
    public String cardno;
    public int isfirst;
    public String logourl;
    public int status;
}
