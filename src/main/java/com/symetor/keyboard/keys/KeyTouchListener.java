/*
 * Touch listener for keys from KeyButton's second constructor; it reads the key's value at each
 * touch, so the value reflects any shuffle, and returns false so the click still fires.
 */
package com.symetor.keyboard.keys;

import android.view.MotionEvent;
import android.view.View;

class KeyTouchListener  implements View.OnTouchListener{
	final KeyButton owner;
	KeyTouchListener(KeyButton owner){
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int keyCode = owner.keyCode;
		String keyChars = owner.value;
		owner.onKeyEvent(event.getAction(), keyCode, keyChars);
		//返回false不消费事件
		return false;
	}

}
