/*
 * Serializable holder for a single status string.
 */
package com.pelneto.apollo.libapollo_bz.bean;

import java.io.Serializable;

public class HKEServerPublicKeyBean implements Serializable {
    public String status;
}
