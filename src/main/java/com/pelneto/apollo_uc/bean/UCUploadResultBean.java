/*
 * Wraps a numeric code, a message and a list of UCFileInfoBean entries.
 */
package com.pelneto.apollo_uc.bean;

import java.util.List;

public class UCUploadResultBean {
    public int code;
    public List<UCFileInfoBean> data;
    public String msg;
}
