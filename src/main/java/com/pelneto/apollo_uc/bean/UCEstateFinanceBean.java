/*
 * Serializable holder of a cerstatus string and a list of UCEstateFinanceItemBean entries.
 */
package com.pelneto.apollo_uc.bean;

import java.io.Serializable;
import java.util.List;

public class UCEstateFinanceBean implements Serializable{
    public String cerstatus;

    public List<UCEstateFinanceItemBean> list;

}
