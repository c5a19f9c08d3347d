/*
 * Serializable pair of a name and an int count.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：HomeUserSourceInfo
 */

public class HomeUserSourceInfo implements Serializable {
    public String name;
    public int count;
}
