package com.pelneto.core.service_component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top, shown while a page loads.
 */
public class ProgressWebView extends XWebView implements ProgressWebChromeClient.OnWebChromeClientListener {

  private ProgressBar progressBar;

  public ProgressWebView(Context context) {
    this(context, null);
  }

  public ProgressWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setMax(100);
    progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
        (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
    progressBar.setVisibility(View.GONE);
    addView(progressBar);
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  @Override
  public void onProgressChanged(int newProgress) {
    progressBar.setProgress(newProgress);
    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
  }
}
