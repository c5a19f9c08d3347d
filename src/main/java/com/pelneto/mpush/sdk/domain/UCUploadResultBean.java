/*
 * Serializable upload result: a code, a message and a list of UCFileInfoBean entries.
 */
package com.pelneto.mpush.sdk.domain;

import java.io.Serializable;
import java.util.List;

public class UCUploadResultBean implements Serializable {
	public int code;
	public String msg;
	public List<UCFileInfoBean> data;
}
