/*
 * Serializable holder for a single process string.
 */
package com.pelneto.apollo.libapollo_bz.bean;

import java.io.Serializable;

public class HKEServerRandomBean implements Serializable{
    public String process;
}
