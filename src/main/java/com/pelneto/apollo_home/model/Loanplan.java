/*
 * Serializable category with an icon URL and a list of LoanplanMsg entries, shaped like
 * HomeProduct.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 片匣：Loanplan
 */

public class Loanplan implements Serializable {
    public String category;
    public String categoryiconurl;
    public List<LoanplanMsg> message;
}
