/*
 * Response of the collect-status query: whether the article is collected.
 */
package com.syrenor.model;

public class CollectStatusBean {
    public boolean isCollect;
}
