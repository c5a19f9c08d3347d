/*
 * Receives each key click with the key, its code and its value.
 */
package com.symetor.keyboard.keys;

public interface KeyEventCallback {
	
	///当按键被点击时调用
	public boolean onKey(KeyButton key,int keyCode,String value);
	
}
