/*
 * Handles a click by first passing it to VdsAgent.onClick and then calling setSize(180) on the
 * DisplayInfo it was built with.
 */
package com.symetor.keyboard;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class Size180ClickListener implements View.OnClickListener  {
    final DisplayInfo keyboard;

    Size180ClickListener(DisplayInfo keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.keyboard.setSize(180);
    }
}
