/*
 * Touch listener for keys from KeyButton's first constructor; it passes each action to onKeyEvent
 * with a null value and returns false, so the button still handles the touch and fires its click.
 */
package com.symetor.keyboard.keys;

import android.view.MotionEvent;
import android.view.View;

class KeyPressListener  implements View.OnTouchListener{
	final KeyButton owner;
	KeyPressListener(KeyButton owner){
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int keyCode = owner.keyCode;
		String keyChars = null;
		owner.onKeyEvent(event.getAction(), keyCode, keyChars);
		//返回false,父类的onTouchEvent才能消费
		return false;
	}

}
