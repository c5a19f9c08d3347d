/*
 * Serializable code and name pair with a boolean isChecked selection flag.
 */
package com.pelneto.apollo_uc.bean;

import java.io.Serializable;

public class UCInfoTypeBean implements Serializable {

    public int code;

    public String name;

    public boolean isChecked;
}
