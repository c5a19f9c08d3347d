/*
 * Binds two views of AppWebViewActivity. The constructor looks up the web view and the content
 * container by id in the source view and assigns them to the target's fields. unbind() clears
 * those fields and the target, and a second call throws IllegalStateException.
 */
package com.syrenor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrenor.R;
import com.pelneto.core.service_component.widget.ProgressWebView;

@SuppressWarnings("ALL")
public class AppWebViewActivity_ViewBinding<T extends AppWebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AppWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the source view, and the
        // description string names the field in that error.
        target.mAppWb = Utils.findRequiredViewAsType(source, R.id.apollo_app_webview, "field 'mAppWb'", ProgressWebView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so calling it twice reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAppWb = null;

        target.mContentView = null;

        this.target = null;
    }
}
