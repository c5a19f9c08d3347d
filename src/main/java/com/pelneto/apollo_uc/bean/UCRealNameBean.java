/*
 * Holds name, ID card number and images, phone, bank number and an int status.
 */
package com.pelneto.apollo_uc.bean;

public class UCRealNameBean {
    public String bankno;
    public String idCard;
    public String idcardpic1url;
    public String idcardpic2url;
    public String name;
    public String phone;
    public int status;
}
