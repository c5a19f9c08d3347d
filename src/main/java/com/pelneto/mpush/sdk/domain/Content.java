/*
 * Serializable holder pairing a ContentData payload with a body string.
 */
package com.pelneto.mpush.sdk.domain;

import java.io.Serializable;

public class Content implements Serializable {
	public ContentData data;
	public String body;
}
