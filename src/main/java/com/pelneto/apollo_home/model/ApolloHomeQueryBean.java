/*
 * Serializable wrapper whose only field, netSign, carries one query result record.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：Apollo-Home-查询
 */

public class ApolloHomeQueryBean implements Serializable {
    public ApolloHomeQueryResultBean netSign;
}
