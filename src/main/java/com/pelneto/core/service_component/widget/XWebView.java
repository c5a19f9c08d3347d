/*
 * Subclasses WebView without adding behaviour; each constructor passes its arguments unchanged to
 * the matching WebView constructor, for use from code or from layout XML.
 */
package com.pelneto.core.service_component.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class XWebView extends WebView {

  public XWebView(Context context) {
    super(context);
  }

  public XWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public XWebView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * TargetApi only silences lint about this and the next API 21 constructor; it adds no run-time
   * check, so callers must test the SDK level themselves.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public XWebView(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public XWebView(Context context, AttributeSet attrs, int defStyleAttr,
      boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
  }
}
