/*
 * Base bean whose parcel hooks do nothing by default; size reports one.
 */
package com.pelneto.core.service_component.bean;

import android.os.Parcel;

public class BaseBean {
    public void writeToParcel(Parcel dest, int flags) {
    }

    public void readFromParcel(Parcel source) {

    }

    public int size() {
        return 1;
    }
}
