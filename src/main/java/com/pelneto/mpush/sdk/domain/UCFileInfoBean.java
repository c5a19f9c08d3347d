/*
 * Serializable file record: url, compressUrl, and width and height kept as strings.
 */
package com.pelneto.mpush.sdk.domain;

import java.io.Serializable;

public class UCFileInfoBean implements Serializable{
	public String url;
	public String width;
	public String height;
	public String compressUrl;
}
