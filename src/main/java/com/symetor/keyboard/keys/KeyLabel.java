/*
 * Bold, centered TextView used as a keyboard-type label, with a fixed color and a text size of 16
 * scaled pixels; touches are logged through KeyboardTypeTouchListener.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class KeyLabel extends TextView {
	final private boolean boldText = true;
	final private int textColor = Color.parseColor("#09b6f2");
	
	private int textSize = 16;

	public KeyLabel(Context paramContext, String keyChar) {
		super(paramContext);
		
		setText(keyChar);
		getPaint().setFakeBoldText(boldText);
		setGravity(Gravity.CENTER);
		setTextColor(textColor);
		setTextSize(textSize);
		
		setOnTouchListener(new KeyboardTypeTouchListener(this, keyChar));
	}
	
	/**
	 * This overloads View.setOnClickListener because it takes a String; it installs a
	 * TextKeyClickListener.
	 */
	public void setOnClickListener(String keyChar) {
		super.setOnClickListener(new TextKeyClickListener(this));
	}
}
