/*
 * Serializable share-response payload: a result code plus the nested share details object.
 */
package com.syrenor.model;

import apollo.uc.ui.ShareBean2;

import android.util.Log;

import java.io.Serializable;

public class ShareBean implements Serializable {

    public String resultCode;
    public ShareBean2 share;

    public ShareBean() {
        Log.e("xxxxxx", "aiaiaiaiaiaiaia");
    }
}
