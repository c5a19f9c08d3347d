package com.pelneto.core.service_component.widget;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that hands the page's load progress on to its listener.
 */
public class ProgressWebChromeClient extends WebChromeClient {

  public interface OnWebChromeClientListener {
    void onProgressChanged(int newProgress);
  }

  private final OnWebChromeClientListener listener;

  public ProgressWebChromeClient(OnWebChromeClientListener listener) {
    this.listener = listener;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (listener != null) {
      listener.onProgressChanged(newProgress);
    }
  }
}
