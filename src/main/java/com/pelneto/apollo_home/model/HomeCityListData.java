/*
 * Holds the HomeCityBean list in citys; unlike most beans here, it is not Serializable.
 */
package com.pelneto.apollo_home.model;

import java.util.List;

/**
 * 片匣：Apollo-全国城市列表
 */

public class HomeCityListData {
    public List<HomeCityBean> citys;
}
