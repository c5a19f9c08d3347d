/*
 * Assigns ApolloWebViewFragment's two bound fields by looking up their ids in the inflated view;
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls both
 * fields and the target, so calling it a second time throws IllegalStateException.
 */
package com.syrenor.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrenor.R;

public class ApolloWebViewFragment_ViewBinding<T extends ApolloWebViewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ApolloWebViewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.mContentView, "field 'mContentView'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_app, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentView = null;
    target.mWebView = null;

    this.target = null;
  }
}
