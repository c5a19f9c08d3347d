/*
 * Flat serializable record of seventeen public String fields, held by ApolloHomeQueryBean.netSign;
 * every value, including price, amount and time, is kept as text with no parsing or checks here.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：Apollo-Home-查询
 */

public class ApolloHomeQueryResultBean implements Serializable {
    public String buildarea;
    public String ownershipno;
    public String mortgage;
    public String nature;
    public String contractno;
    public String seller;
    public String buyer;
    public String address;
    public String buyercertno;
    public String sellercertno;
    public String jointownershipno;
    public String signintime;
    public String transactionprice;
    public String contractagency;
    public String progress;
    public String amount;
    public String remarks;
}
