/*
 * Click listener for keys from KeyButton's first constructor; it calls VdsAgent.onClick, then
 * reports the key and its code with a null value to the shared callback.
 */
package com.symetor.keyboard.keys;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class KeyClickHandler implements View.OnClickListener{
	final KeyButton owner;
	KeyClickHandler(KeyButton owner){
		this.owner = owner;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		KeyButton.keyListener.onKey(owner, owner.keyCode, null);
	}

}
