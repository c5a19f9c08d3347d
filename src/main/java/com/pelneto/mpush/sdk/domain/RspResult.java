/*
 * Serializable response fields; success() holds only when code is 100, whatever status says.
 */
package com.pelneto.mpush.sdk.domain;

import java.io.Serializable;

public class RspResult implements Serializable {
    public int code;
    public int status;
    public long time;
    public String msg;
    public Object data;

    public boolean success() {
        return code == 100;
    }
}
