package com.pelneto.apollo_uc.bean;

import java.io.Serializable;

/**
 * One finance product entry, with every field a String except the int isdetail. It is
 * Serializable, so instances can be written with Java serialization, for example as Intent extras.
 */
public class UCEstateFinanceItemBean implements Serializable {
    public String amounttype;
    public String amounturl;
    public String contractno;
    public String iconurl;
    public int isdetail;
    public String loanadviser;
    public String loannum;
    public String loanprogress;
    public String loanway;
    public String productdate;
    public String productname;
    public String progresstype;
    public String type;
}
