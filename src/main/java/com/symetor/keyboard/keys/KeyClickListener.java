/*
 * Click listener for keys from KeyButton's second constructor: it runs the key's optional private
 * listener first, then reports the key, code and current value to the shared callback, ignoring
 * the boolean result.
 */
package com.symetor.keyboard.keys;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class KeyClickListener implements View.OnClickListener {
	final KeyButton owner;
	KeyClickListener(KeyButton owner){
		this.owner = owner;
	}
	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
		if(owner.privateClickListener!=null){
			owner.privateClickListener.onClick(view);
		}
		
		KeyButton.keyListener.onKey(owner, owner.keyCode, owner.value);

	}

}
