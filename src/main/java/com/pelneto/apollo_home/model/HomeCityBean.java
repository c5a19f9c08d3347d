/*
 * Serializable city entry pairing an int id with a code and a name.
 */
package com.pelneto.apollo_home.model;

import java.io.Serializable;

/**
 * 片匣：Apollo-Home-城市
 */

public class HomeCityBean implements Serializable {
    public int id;
    public String code;
    public String name;
}
