/*
 * Holds one page of discovery results: topic, items and paging counts.
 */
package com.pelneto.apollo_discovery.bean;

import java.util.List;

public class DiscoveryBean {
    public DiscoveryTopicBean topic;
    public List<DiscoveryListItemBean> list;
    public int pageSize;
    public int rowCount;
}
