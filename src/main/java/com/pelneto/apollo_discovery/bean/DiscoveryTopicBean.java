/*
 * Holds the topic that a refresh hands to the list adapter.
 */
package com.pelneto.apollo_discovery.bean;

public class DiscoveryTopicBean {
    public String title;
    public String imageurl;
    public String summary;
    public String detailurl;
}
