/*
 * Carries a result code and message together with one nested Card holding identity, phone and bank
 * card fields.
 */
package com.pelneto.apollo_uc.bean;

public class UCCertificationBean {
    public Card card;
    public String resultCode;
    public String resultMsg;

    public class Card {
        public String backgroudurl;
        public String bank;
        public String bankcode;
        public String cardno;
        public String certno;
        public String id;
        public String idtype;
        /**
         * isfirst is a String here but an int in UCBankCardListBean, so copying it between the two
         * needs a conversion.
         */
        public String isfirst;
        public String logourl;
        public String name;
        public String phone;
        public String shortname;
        public String uid;
    }
}
