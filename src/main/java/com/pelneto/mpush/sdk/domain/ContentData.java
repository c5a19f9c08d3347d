/*
 * Serializable data holding roomName, a User list and announce text.
 */
package com.pelneto.mpush.sdk.domain;

import java.io.Serializable;
import java.util.List;

public class ContentData implements Serializable {
	public String roomName;
	public List<User> userList;
	public String announce;
}
