/*
 * Touch listener for KeyLabel. On a down action it logs a fixed line, plus the label itself when
 * it is one of the three listed labels. On an up action it logs a second line. It returns false,
 * so the label's own touch handling still runs.
 */
package com.symetor.keyboard.keys;

import android.view.MotionEvent;
import android.view.View;

import com.symetor.keyboard.KeyboardLogger;

class KeyboardTypeTouchListener implements View.OnTouchListener{
	final KeyLabel keyView;
	final String keyChar;
	KeyboardTypeTouchListener(KeyLabel view,String str){
		keyView = view;
		keyChar = str;
	}
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			KeyboardLogger.log("key down - change keyboard type");
			switch (keyChar) {
			case "\u7b26":
				KeyboardLogger.log("\u7b26");
				break;
			case "Abc":
				KeyboardLogger.log("Abc");
				break;
			case "123":
				KeyboardLogger.log("123");
				break;

			default:
				break;
			}
		}else if(event.getAction() == MotionEvent.ACTION_UP){
			KeyboardLogger.log("key up - change keyboard type");
		}
		//返回false,不消费事件
		return false;
	}

}
