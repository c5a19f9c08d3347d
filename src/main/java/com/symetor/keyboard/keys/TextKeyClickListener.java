/*
 * Click listener installed by KeyLabel.setOnClickListener; it only passes the click to
 * VdsAgent.onClick.
 */
package com.symetor.keyboard.keys;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class TextKeyClickListener implements View.OnClickListener {
	final KeyLabel owner;

	TextKeyClickListener(KeyLabel owner) {
		this.owner = owner;
	}

	@Override
	@Instrumented
	public void onClick(View view) {
		VdsAgent.onClick(this, view);
	}

}
