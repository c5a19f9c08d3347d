/*
 * Paged result: page size, total row count, and an item list that starts empty.
 */
package com.pelneto.core.service_component.bean;

import java.util.ArrayList;
import java.util.List;

public class BaseRefreshBean<T> {

    public int pageSize;

    /**
     * 总数
     */
    public int rowCount;
    public List<T> list = new ArrayList<>();
}
