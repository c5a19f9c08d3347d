/*
 * Carries a result code and message together with one nested BankCard of bank and card details.
 */
package com.pelneto.apollo_uc.bean;

public class UCBankInfoBean {
    public BankCard card;
    public String resultCode;
    public String resultMsg;

    /**
     * A non-static inner class, so each instance is tied to an enclosing UCBankInfoBean.
     */
    public class BankCard {
        public String bankCode;
        public String bankName;
        public String cardNo;
        public String cardType;
        public String cardTypeName;
    }
}
