/*
 * Configures and manages one WebView for a hosting screen. The constructor installs two JavaScript
 * bridges, the page settings and both clients, but only when an Activity is given; without one,
 * settings and the handlers stay null and later calls fail. The clients report page titles and
 * loading state to the shared WebViewCallback, send file chooser requests to FileChooserHandler,
 * and route every navigation through DeepLinkHandler. A local broadcast named WEBRELOADING reloads
 * the page until destroyWebView unregisters it and releases the view.
 */
package com.syrenor.webview;

import apollo.uc.ui.CcbJsBridge;
import apollo.uc.ui.DeepLinkHandler;
import apollo.uc.ui.FileChooserHandler;
import apollo.uc.ui.JsBridgeHandler;
import apollo.uc.ui.WebViewCallback;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.syrenor.R;
import com.syrenor.rn.RnFileUtils;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.broadcast.LocalBroadCast;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.growingio.android.sdk.agent.VdsAgent;

public class WebViewHelper {

    private WebView webView;
    private Activity activity;
    private WebViewCallback callback;
    private CcbJsBridge jsInterface;
    private WebSettings settings;
    private DeepLinkHandler urlInterceptor;
    private FileChooserHandler fileChooser;
    private LinearLayout contentLayout;
    private BroadcastReceiver reloadReceiver;

    public WebViewHelper(Activity activity, WebView webView, WebViewCallback callback, LinearLayout contentLayout) {
        this.webView = webView;
        this.activity = activity;
        this.callback = callback;
        this.contentLayout = contentLayout;
        if (this.activity != null) {
            this.fileChooser = new FileChooserHandler(activity);
            this.urlInterceptor = new DeepLinkHandler(activity);
            initWebView();
            configureSettings();
        }
    }

    public void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Page scripts can reach these objects under the names bridgeHandler and
        // ccb_android_js_object, which is why JavaScript is enabled in configureSettings.
        webView.addJavascriptInterface(new JsBridgeHandler(callback), "bridgeHandler");
        jsInterface = new CcbJsBridge(activity, contentLayout, webView);
        webView.addJavascriptInterface(jsInterface, "ccb_android_js_object");
        // removeJavascriptInterface exists only from API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.removeJavascriptInterface("searchBoxJavaBredge_");
        }
    }

    private void configureSettings() {
        // Kept in a field because setUserAgent writes to these same settings later.
        settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport plus overview mode scales the page to the screen width; built-in zoom with
        // hidden controls allows pinch zoom without on-screen buttons.
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The chrome client is set through VdsAgent rather than on the WebView directly, and
        // destroyWebView clears it the same way.
        VdsAgent.setWebChromeClient(webView, new ApolloWebChromeClient());
        webView.setWebViewClient(new ApolloWebViewClient());
    }

    /**
     * Replaces the whole user agent with one string of the form
     * bkjk=(token=uid,cid=cid,imei=imei,delta=d,ms=key,type=android,s=enc,city=code); that carries
     * both a fresh 16-character key and its RSA-encrypted form.
     */
    public void setUserAgent() {
        StringBuilder builder = new StringBuilder();
        String strRand = RnFileUtils.generateKey(16);
        // With no server time stored, delta is the negated local clock, e.g. a clock of 5000 gives
        // -5000; otherwise the stored string is parsed, and a non-numeric value throws
        // NumberFormatException.
        long delta = StringUtils.isEmpty(Starter.sereverST) ? 0 - System.currentTimeMillis() : Long.parseLong(Starter.sereverST);
        String s = RSACrpytor.getInstance().encrypt(strRand, RSACrpytor.CHAR_SET);
        builder.append("bkjk=(")
                .append("token=").append(BZConfigStore.getInstance(activity).getUid())
                .append(",cid=").append(BZConfigStore.getInstance(activity).getCid())
                .append(",imei=").append(AndroidApplication.getInstance().imei)
                .append(",delta=").append(delta)
                .append(",ms=").append(strRand)
                .append(",type=").append("android")
                .append(",s=").append(s)
                .append(",city=").append(BZConfigStore.getInstance(activity).mCityCode)
                .append(");");
        settings.setUserAgentString(builder.toString());
    }

    /**
     * Each call registers a new receiver and overwrites reloadReceiver, and destroyWebView
     * unregisters only the one held there, so this is called once per helper.
     */
    public void registerReloadReceiver() {
        LocalBroadCast.getInstance(AndroidApplication.getInstance())
                .registerReceiver(reloadReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Guards against a broadcast arriving after destroyWebView has released
                        // the view.
                        if (webView != null) {
                            webView.reload();
                        }
                    }
                }, new IntentFilter("WEBRELOADING"));
    }

    public void loadUrl(String url) {
        VdsAgent.loadUrl(webView, url);
    }

    public void show404Page() {
        // Posted to the UI thread so it can be called from any thread; the error page comes from
        // the app_404 string resource loaded as HTML.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadData(activity.getString(R.string.app_404), "text/html; charset=UTF-8", null);
            }
        });
    }

    /**
     * Completes the file picker that onShowFileChooser opened; only the result is passed on here,
     * and FileChooserHandler processes it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        fileChooser.onActivityResult(requestCode, resultCode, intent);
    }

    public void destroyWebView(){
        // The receiver is unregistered first so a reload broadcast cannot reach a destroyed view.
        if (reloadReceiver != null) {
            LocalBroadCast.getInstance(AndroidApplication.getInstance()).unregisterReceiver(reloadReceiver);
            reloadReceiver = null;
        }
        if (webView != null) {
            // Clients are detached before the page is blanked so no further callbacks reach
            // callback during teardown.
            webView.setWebViewClient(null);
            VdsAgent.setWebChromeClient(webView, null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8",
                    null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The view is removed from its parent before destroy, and getParent must be non-null
            // at that point; nulling webView makes a second call do nothing.
            webView.destroy();
            webView = null;
        }
    }
    public class ApolloWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtils.e("onReceivedTitle:" + title);
            // Shows each received page title through the callback's right-hand text.
            callback.setRightText(title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
            // Returning true means FileChooserHandler now owns uploadMsg and must deliver a result
            // to it, which happens when onActivityResult forwards the picker outcome.
            fileChooser.setFilePathCallback(uploadMsg);
            fileChooser.showPickerDialog();
            return true;
        }
    }

    public class ApolloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e("shouldOverrideUrlLoading=========" + url);
            boolean handled = urlInterceptor.handleUrl(url);
            if (handled) {
                if (!"/logout".equals(Uri.parse(url).getPath())
                        && !"/apollo.authentication".equals(Uri.parse(url).getPath())) {
                    callback.reload();
                }
            } else {
                VdsAgent.loadUrl(webView, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            super.onPageStarted(view, url, bitmap);
            // Marks loading as visible; each finish or error path below clears it after 500 ms.
            callback.setCollectVisible(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.setCollectVisible(false);
                }
            }, 500);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.setCollectVisible(false);
                }
            }, 500);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.setCollectVisible(false);
                }
            }, 500);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.setCollectVisible(false);
                }
            }, 500);
            // the default implementation cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.setCollectVisible(false);
                }
            }, 500);
        }
    }
}
