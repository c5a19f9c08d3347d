/*
 * Serializable named group with a url and a list of HomeUserSourceInfo name-and-count pairs.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;
import java.util.List;

/**
 * 片匣：HomeUserSource
 */

public class HomeUserSource implements Serializable {
    public String name;
    public List<HomeUserSourceInfo> info;
    public String url;
}
