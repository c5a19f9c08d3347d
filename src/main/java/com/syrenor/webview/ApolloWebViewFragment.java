/*
 * Hosts a single WebView screen. init wraps the bound WebView and layout in a WebViewHelper, reads
 * the target address from the fragment arguments, and then either loads it or shows the 404 page,
 * logging the result through EventTracker. The helper stays in use for the rest of the lifecycle:
 * onResume refreshes its user agent, onActivityResult passes file picker results to it, and
 * onDestroy tears it down.
 */
package com.syrenor.webview;

import apollo.uc.ui.EventTracker;
import apollo.uc.ui.WebViewCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenor.R;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPFragment;

import java.net.URL;

public class ApolloWebViewFragment extends BaseMVPFragment {

    @BindView(R.id.wv_app)
    WebView mWebView;

    @BindView(R.id.mContentView)
    LinearLayout mContentView;

    private OnWebViewReadyListener listener;
    /**
     * The activity must implement WebViewCallback or the cast throws ClassCastException; the
     * arguments holding webView_url are not set here and must be supplied before init reads them.
     */
    public static ApolloWebViewFragment newInstance(Activity activity) {
        ApolloWebViewFragment apolloWebViewFragment = new ApolloWebViewFragment();
        apolloWebViewFragment.callback = (WebViewCallback) activity;
        return apolloWebViewFragment;
    }

    private WebViewCallback callback;
    private WebViewHelper webViewHelper;

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_app_webview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Covers a fragment created without newInstance, for example one recreated by the system,
        // where callback is still null.
        if (callback == null && getActivity() instanceof WebViewCallback) {
            callback = (WebViewCallback) getActivity();
        }
        webViewHelper = new WebViewHelper(getActivity(), mWebView, callback, mContentView);
        // getArguments() is used directly, so a fragment with no argument bundle throws
        // NullPointerException here.
        String url = getArguments().getString("webView_url");
        showPoweredBy(url);
        if (TextUtils.isEmpty(url)) {
            webViewHelper.show404Page();
        }
        webViewHelper.registerReloadReceiver();
        if (url == null || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            webViewHelper.show404Page();
            EventTracker.logBannerClick("0", "404");
        } else {
            webViewHelper.loadUrl(url);

            EventTracker.logBannerClick("1", url);
        }

        // The listener is only told about the WebView if setListener was called before init ran.
        if (listener != null) {
            listener.onWebViewReady(mWebView);
        }
    }

    /**
     * Takes the host of url for the source label; when URL parsing fails, for example for null or
     * a string with no scheme, the raw url is kept, and the text is set only when the result is
     * non-empty.
     */
    private void showPoweredBy(String url) {
        TextView sourceView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.app_webview_source, null);
        try {
            URL urlObj = new URL(url);
            url = urlObj.getHost();
        } catch (Exception e) {}
        if (!TextUtils.isEmpty(url)) {
            sourceView.setText("网页由 " + url + " 提供");
        }
    }

    @Override
    protected String setFragmentTag() {
        return null;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on every resume, so each resume sends a new random key in the user agent.
        webViewHelper.setUserAgent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        webViewHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes a second onDestroy skip teardown.
        if (webViewHelper != null) {
            webViewHelper.destroyWebView();
            webViewHelper = null;
        }
    }

    @Override
    public void showLoading(boolean visibility) {

    }

    @Override
    public void onSuccess(Object event, Object data) {

    }

    @Override
    public void onError(Object data, int code, String e) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    public void setListener(OnWebViewReadyListener l) {
        listener = l;
    }

    public interface OnWebViewReadyListener {
        void onWebViewReady(WebView webView);
    }
}
