/*
 * Shows a web page in a ProgressWebView under a native header and links that page to native code.
 * The URL comes from the "webView_url" extra and goes through loadUrl; onResume rebuilds the user
 * agent with session fields on every resume. Page scripts call JsBridge ("bridgeHandler") and
 * CcbJsBridge to set the title and header buttons, store the article id and share type, or start
 * an authentication flow. That flow opens a second instance of this activity for result, and the
 * reply is pushed back into the page. The WebViewClient offers each link to WebUrlHandler and
 * catches the authentication return URL. File inputs run through ChromeClient, a camera/gallery
 * dialog and onActivityResult, while collect and share actions go through CollectSharePresenter,
 * whose replies arrive in handleResult.
 */
package com.syrenor.activity;

import apollo.uc.ui.CcbJsBridge;
import apollo.uc.ui.CollectSharePresenter;
import apollo.uc.ui.DiscoveryModel;
import apollo.uc.ui.EventTracker;
import apollo.uc.ui.PageView;
import apollo.uc.ui.ShareBean2;
import apollo.uc.ui.SharePopupWindow;
import apollo.uc.ui.ToastHelper;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.syrenor.R;
import com.syrenor.WebUrlHandler;
import com.syrenor.model.AddCollectBean;
import com.syrenor.model.CollectStatusBean;
import com.syrenor.model.ShareBean;
import com.syrenor.rn.RnFileUtils;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.utils.HKEUtils;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.broadcast.LocalBroadCast;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.executer.ThreadPoolManager;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.executer.UiThreadManager;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.core.service_component.widget.ProgressWebChromeClient;
import com.pelneto.core.service_component.widget.ProgressWebView;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AppWebViewActivity extends BaseMActivity implements PageView {
    /**
     * Used as the tag of every ThreadPoolTask that JsBridge posts to the UI thread or the thread
     * pool.
     */
    public final String className = getClass().getName();

    @BindView(R.id.apollo_app_webview)
    ProgressWebView mAppWb;

    @BindView(R.id.mContentView)
    LinearLayout mContentView;

    /**
     * Single-Uri upload callback. It is answered next to fileChooserCallback and set to null after
     * one reply, so no callback is answered twice.
     */
    private ValueCallback<Uri> uploadCallback;
    /**
     * Stored by ChromeClient.onShowFileChooser. Every answer path (cancel, permission denied,
     * activity result) calls onReceiveValue once and then clears it.
     */
    private ValueCallback<Uri[]> fileChooserCallback;
    /**
     * Set to cameraFilePath after a camera capture returns successfully in onActivityResult.
     */
    private String pickedImagePath;
    private WebSettings webSettings;

    private WebUrlHandler urlInterceptor;
    /**
     * 文件拍照保存路径
     */
    private String cameraFilePath;
    /**
     * Value of the "from" extra. When it equals "advertisement", back opens the home screen
     * instead of walking the page history.
     */
    private String fromSource;

    // 当前加载的URL
    private String currentUrl;
    /**
     * Stored by the page through loadWebArticleId and passed to every collect and share presenter
     * call. It is null until the page sends it.
     */
    private String articleId;//文章id

    // 分享内容
    private ShareBean2 shareContent = null;
    /**
     * Created in initWebView and used by buildAuthUrl for the request codes and encryption, and by
     * the WebViewClient to decrypt the authentication reply, so initWebView must run before
     * either.
     */
    private CcbJsBridge ccbJsObject;

    /**
     * Taken from the inflated header layout in initHeaderRightButtons. Their visibility is set
     * only when the page calls supportCollect or supportShare.
     */
    private ImageView collectButton, shareButton;

    /**
     * Created on the first share and reused afterwards.
     */
    private SharePopupWindow sharePopup;

    /**
     * Mirrors the collect state from the last GETCOLLECTSTATUS reply and decides whether a tap on
     * collectButton adds or removes.
     */
    private boolean collected = false;

    /**
     * Starts at 1 and is replaced only when the page sends a string that parses as an int.
     */
    private int shareType = 1;//分享平台类型

    /**
     * Kept in a field so onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver reloadReceiver;

    @Override
    protected BasePresenter bindPresent() {
        // The casts of `present` to CollectSharePresenter elsewhere in this class depend on this
        // method returning that type.
        return createPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runtime permissions checked at startup. Only those not yet granted are requested, under
        // code 123, which onRequestPermissionsResult does not act on, so a denial here changes
        // nothing in this class.
        String perMissions[] = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        List<String> mPermissionList = new LinkedList<>();
        // Any exception from the check or the request is swallowed and startup goes on without the
        // permissions.
        try {
            for (String perMission : perMissions) {
                if (ActivityCompat.checkSelfPermission(this, perMission) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(perMission);

                }
            }
            if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                // Example: if only the two storage permissions are missing, the request array
                // holds exactly those two entries.
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 123);
            }
        } catch (Exception ex) {

        }
    }

    @Override
    protected String setTitle() {
        // Falls back to an empty title when the extra is missing. ChromeClient sets the header
        // from the page title only in that same case.
        return StringUtils.isEmpty(getIntent().getStringExtra("webview_web_title")) ? ""
                : getIntent().getStringExtra("webview_web_title");
    }

    @Override
    protected boolean isNeedHeader() {
        return true;
    }

    @Override
    protected void onInitView() {
        if (getIntent().getExtras() != null) {
            fromSource = getIntent().getExtras().getString("from");
        }

        TextView titleSource = (TextView) LayoutInflater.from(AppWebViewActivity.this).inflate(
                R.layout.app_webview_source, null);
        // Created before initWebView because the WebViewClient installed there calls it on every
        // navigation.
        urlInterceptor = new WebUrlHandler(this);
        getHeaderView().line.setVisibility(View.GONE);
        // Settings, bridges and clients are installed before the first loadUrl, and the header
        // buttons exist before any page script can call supportCollect or supportShare.
        initWebView();
        initHeaderRightButtons();

        // loadUrl reads currentUrl as well as its argument, so it is assigned first.
        currentUrl = getIntent().getStringExtra("webView_url");
        loadUrl(currentUrl);
        if (isNeedHeader()) {
            getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }


        // Forwards a tap on the header icon to the page function rightBtnClickForBeibei. The icon
        // itself becomes visible through setNavRightItemWithUrl.
        getHeaderRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAppWb.loadUrl("javascript:rightBtnClickForBeibei();");
            }
        });

        //收到刷新广播后重新加载页面
        LocalBroadCast.getInstance(AndroidApplication.getInstance())
                .registerReceiver(reloadReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // mAppWb is null after onDestroy, so a late broadcast does nothing.
                        if (mAppWb != null)
                            mAppWb.reload();
                    }
                }, new IntentFilter("WEBRELOADING"));
    }


    /**
     * 加载url进行校验
     */
    private void loadUrl(String url) {
        // An empty or null URL shows the built-in 404 page and logs nothing.
        if (StringUtils.isEmpty(url)) {
            showNotFoundPage();
        } else if (url.startsWith("http:") || currentUrl.startsWith("https:")) {
            mAppWb.loadUrl(url);
            EventTracker.logBannerClick("1", currentUrl);

        } else {
            showNotFoundPage();
            EventTracker.logBannerClick("0", "404");
        }
    }

    /**
     * 拼接认证页面的地址
     */
    private String buildAuthUrl(String loanId, String callin, String referer) {
        // An empty callin yields "", and beibeiCcbStart then opens nothing.
        if (TextUtils.isEmpty(callin)) {
            return "";
        }
        String openUrl = "";//最终拼接的TXCODE=MobileAuthentication打开URL
        StringBuffer authUrl = new StringBuffer(callin);
        // The query carries the four codes from ccbJsObject plus TXCODE=MobileAuthentication. The
        // encrypted ccbParam is appended after them.
        authUrl.append("?SYS_CODE=").append(ccbJsObject.getSYS_CODE()).append("&APP_NAME=").append(ccbJsObject.getAPP_NAME()).append("&MP_CODE=").append(ccbJsObject.getMP_CODE()).append("&SEC_VERSION=").append(ccbJsObject.getVersion())
                .append("&TXCODE=MobileAuthentication");

        JSONObject authenJson = new JSONObject();
        try {
            // SYSTEM_TIME is the local time as fourteen digits, from year to second.
            SimpleDateFormat dF = new SimpleDateFormat("yyyyMMddHHmmss");
            Date date = new Date();
            authenJson.put("SYSTEM_TIME", dF.format(date));
            // The device's Settings.Secure ANDROID_ID is sent as HARDWARESN.
            authenJson.put("HARDWARESN", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            authenJson.put("BRANCHNO", "310000000");
            authenJson.put("MERCHANTNO", "YOUR_MERCHANT_NO");
            authenJson.put("BIZTYPE", "003");

            if (!TextUtils.isEmpty(referer) && !TextUtils.isEmpty(loanId)) {
                referer = referer + "/m/zjd/loan/" + loanId + "/auth";
                authenJson.put("SUC_RET_URL", referer);
                authenJson.put("FAIL_RET_URL", referer);
            }
            //1、构建请求url参数
            ccbJsObject.verify();
            // The JSON is encrypted by ccbJsObject and then URL-encoded as UTF-8, because it
            // travels as a query value.
            String json = ccbJsObject.tranEncrypt(authenJson.toString());
            authUrl.append("&ccbParam=").append(URLEncoder.encode(json, "utf-8"));
        } catch (Exception ex) {
            Log.e("params Exception:", ex.getMessage());
        }
        openUrl = authUrl.toString();
        // Records the authentication URL as this instance's current URL.
        currentUrl = openUrl;
        return openUrl;
    }

    /**
     * Blocking network read, so it must not run on the UI thread; setNavRightItemWithUrl calls it
     * on a new thread. It returns null when the read fails with an IOException.
     */
    private Drawable loadIcon(String url) {
        Drawable drawable = null;
        try {

            InputStream inputStream = new URL(url).openStream();
            drawable = Drawable.createFromStream(inputStream, "image.jpg");

            return drawable;

        } catch (IOException ex) {
            LogUtils.e("beibeiiconLoadErr" + url);
            return drawable;
        }
    }

    /**
     * 创建收藏分享的Presenter
     */
    protected CollectSharePresenter createPresenter() {
        // Wraps this activity in a WeakReferenceContext and also passes it as the PageView that
        // receives the results.
        return new CollectSharePresenter(new WeakReferenceContext(this), this);
    }

    /**
     * 404加载页面
     */
    private void showNotFoundPage() {
        // Posted to the UI thread so the method can be called from any thread. The page body is
        // the app_404 string resource, loaded as UTF-8 HTML.
        AppWebViewActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAppWb.loadData(getString(R.string.app_404), "text/html; charset=UTF-8", null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh key of length 16 is made on each resume. It is sent as ms, and its RSACrpytor
        // encryption is sent as s.
        String t = RnFileUtils.generateKey(16);
        String phone = "";
        // The phone field stays empty unless a user bean exists with a non-empty phone.
        if (BZConfigStore.getInstance(this).getmUserBean() != null && !StringUtils.isEmpty(BZConfigStore.getInstance(this).getmUserBean().phone)) {
            phone = BZConfigStore.getInstance(this).getmUserBean().phone;
        }
        // Builds
        // "bkjk=(token=…,cid=…,imei=…,delta=…,ms=…,type=android,s=…,city=…,phoneNumber=…);". delta
        // is Starter.sereverST parsed as a long, for example "1700" gives 1700. When that value is
        // empty, delta is 0 minus the current millis, a negative number. A non-numeric value
        // throws out of onResume.
        String useragent = "bkjk=(token="
                + BZConfigStore.getInstance(this).getUid() + ",cid=" + BZConfigStore.getInstance(this).getCid() + "," +
                "imei=" + AndroidApplication.getInstance().imei + ",delta=" + (StringUtils.isEmpty(Starter.sereverST) ? 0l - System.currentTimeMillis() : Long.parseLong(Starter.sereverST)) + ",ms=" + t + ",type=android," +
                "s=" + RSACrpytor.getInstance().encrypt(t, RSACrpytor.CHAR_SET) + ",city=" + BZConfigStore.getInstance(this).mCityCode + ",phoneNumber=" + phone + ");";

        // Replaces the whole user-agent string, so requests after every resume carry the current
        // session values. It relies on webSettings having been set in initWebView.
        webSettings.setUserAgentString(useragent);
    }

    /**
     * 初始化WebView
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        mAppWb.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条
        mAppWb.setVerticalScrollBarEnabled(false);// 隐藏滚动条
        // Two script objects are exposed: "bridgeHandler" maps to JsBridge and
        // "ccb_android_js_object" to ccbJsObject.
        mAppWb.addJavascriptInterface(new JsBridge(), "bridgeHandler");
        ccbJsObject = new CcbJsBridge(this, mContentView, mAppWb);
        mAppWb.addJavascriptInterface(ccbJsObject, "ccb_android_js_object");
        // Removes the WebView's own "searchBoxJavaBredge_" object on API 11 and up, where
        // removeJavascriptInterface exists.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            mAppWb.removeJavascriptInterface("searchBoxJavaBredge_");
        }

        webSettings = mAppWb.getSettings();
        // 设置编码并支持JavaScript
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 设置默认缩放
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 设置多窗口，支持JS弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置排版模式
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置首页自适应
        webSettings.setUseWideViewPort(true);
        // 设置是否开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        // 是否使用overview mode加载页面
        webSettings.setLoadWithOverviewMode(true);
        // 显示缩放控件
        webSettings.setBuiltInZoomControls(true);
        // 禁止file协议的跨域访问
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Together with the line above, pages loaded from file URLs cannot read file or
        // other-origin content.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 不允许让系统弹出密码记录框
        webSettings.setSavePassword(false);
        // 支持缩放
        webSettings.setSupportZoom(true);
        // 是否隐藏原生的缩放控件
        webSettings.setDisplayZoomControls(false);
        // Gets the intent for the title rule and mAppWb as its progress listener.
        ChromeClient mChromeClient = new ChromeClient(this, getIntent(), mAppWb);

        mAppWb.setWebChromeClient(mChromeClient);
        mAppWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("shouldOverrideUrlLoading=========" + url);
                // 如果是分享好连接，走特殊流程
                if (urlInterceptor.handleShareLink(url, view)) {
                    // Share links are fully handled by WebUrlHandler and never reach the checks
                    // below.
                    return true;
                }
                // 拦截成功
                if (urlInterceptor.handleUrl(url, view)) {
                    if (!"/logout".equals(Uri.parse(url).getPath())&&!"/apollo.authentication".equals(Uri.parse(url).getPath())&&!"/apollo.authenticationbindcard".equals(Uri.parse(url).getPath())) {
                        finishActivity();
                    }
                }
                else if (url.contains("/m/zjd/loan") && url.contains("/auth")) {//授权完成后的回调地址
                    // Takes the text after the first "Ret_Enc_Inf=". Example:
                    // ".../m/zjd/loan/42/auth?Ret_Enc_Inf=abc" gives "abc". Without the marker
                    // nothing happens, but the method still returns true, so the URL is not
                    // loaded.
                    String[] retParts = url.split("Ret_Enc_Inf=");
                    String jsonStr = retParts.length > 1 ? retParts[1] : null;
                    if (jsonStr != null) {
                        try {
                            // If decoding or decryption throws, jsonStr keeps the raw text after
                            // the marker and that text is still returned.
                            jsonStr = ccbJsObject.tranDecrypt(URLDecoder.decode(jsonStr, "utf-8"));
                        } catch (Exception ex) {
                            Log.e("json Exception:", ex.getMessage());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("beibeiJson", jsonStr);
                        // Returns the reply to the opener, which handles it under request code 4.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Other URLs are loaded in this same WebView. Since the method returns true,
                    // the WebView never follows a link on its own.
                    mAppWb.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Hides the loading indicator when a page starts. Every error callback below does
                // the same.
                showLoading(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Makes contentViewBody visible and hides loading once the page has finished.
                setContentLoading(false);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showLoading(false);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                showLoading(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Loading is hidden before the default handling of the SSL error runs.
                showLoading(false);
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                showLoading(false);
            }
        });


    }

    @Override
    protected int setContentViewBody() {
        return R.layout.app_activity_web_view;
    }

    @Override
    public void onBackPressed() {
        if (mAppWb != null) {
            // 如果从广告进入web界面
            if (!StringUtils.isEmpty(fromSource) && "advertisement".equals(fromSource)) {
                openHome();
            } else if (mAppWb.canGoBack()) {
                // Goes back through the page's own window.history, so page script sees the
                // navigation.
                mAppWb.loadUrl("javascript:window.history.back();");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 关闭Activity
     */
    public void finishActivity() {
        finish();
    }

    /**
     * 从广告进入web界面时跳转主页并关闭此Activity
     */
    private void openHome() {
        Bundle homedBundle = new Bundle();
        // Opens AppHomeActivity with from=launch and closes this screen.
        homedBundle.putString("from", "launch");
        Router.getInstance().open(AppWebViewActivity.this, "AppHomeActivity", homedBundle);
        AppWebViewActivity.this.finish();
    }

    /**
     * 处理链接跳转原生
     */
    public boolean handleRoute(String url) {
        // Compares exact paths only. "/telephone" and unknown paths do nothing, and the method
        // returns true for every input.
        if ("/telephone".equals(url)) {
        } else if ("/apollo.regist".equals(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("action","finish");
            Router.getInstance().navigateWithExtras(AppWebViewActivity.this,
                    "UCRegistActivity",bundle);
        } else if ("/logout".equals(url)) {
            // Clears the stored user and mapi result before opening the code-login screen, so the
            // session is gone even if login is abandoned.
            BZConfigStore.getInstance(getApplication()).setmUserBean(null);
            BZConfigStore.getInstance(getApplication()).setmMapiResult(null);
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("intent_login_scan", true);
            bundle3.putString("action", "finish");
            Router.getInstance().open(this, "UCIdentifyCodeLoginActivity", bundle3);

        }else if("/apollo.authenticationbindcard".equals(url)){
            Bundle bundle6 = new Bundle();
            bundle6.putString("action", "finish");
            Router.getInstance().open(this, "UCBindBankCardActivity", bundle6);
        }

        else if ("/apollo.authentication".equals(url)) {
            // Certification needs a logged-in user. Without one, the login screen opens instead.
            if (BZConfigStore.getInstance(applicationContext).getmUserBean() != null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_authentication_scan", true);
                Router.getInstance().navigateWithExtras(AppWebViewActivity.this,
                        "UCCertificationActivity",bundle);
            } else {

                Router.getInstance().navigate(AppWebViewActivity.this,
                        "UCIdentifyCodeLoginActivity");
            }

        }
        return true;
    }

    public void setContentLoading(boolean isLoading) {
        // true hides the page body and shows loading. false shows the body and hides loading.
        if (isLoading)
            contentViewBody.setVisibility(View.GONE);
        else
            contentViewBody.setVisibility(View.VISIBLE);
        showLoading(isLoading);
    }

    public void showMessage(String message) {
        // Passes the message and the application context to ToastHelper.downloadAndSave.
        ToastHelper.downloadAndSave(message, applicationContext);
    }

    /**
     * WebView calls these methods on its own script thread, not the UI thread, so each view change
     * is posted to the UI thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void beibeiCcbStart(final String loanId, final String callin, final String referer) {
            // An empty result (callin missing) means no new screen is opened.
            final String urlSign = buildAuthUrl(loanId, callin, referer);
            if (!TextUtils.isEmpty(urlSign)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens a second instance of this activity on the authentication URL, with
                        // request code 4. onActivityResult passes its beibeiJson reply to the
                        // page's onCallBeibeiCcbJs.
                        Intent intent = new Intent(AppWebViewActivity.this, AppWebViewActivity.class);
                        intent.putExtra("webView_url", urlSign);
                        startActivityForResult(intent, 4);
                    }
                });
            }
        }


        /**
         * HKE控件传递
         */
        @JavascriptInterface
        public void setHKESign(final String signs) {


            // The HKE SDK is started from the long-task pool. Success and failure both go to the
            // page's onCallJs.
            ThreadPoolManager.getInstance().postLongTask(new ThreadPoolTask(className) {

                @Override
                public void doTask(Object msgbean) {
                    HKEUtils.startHkeSdk(AndroidApplication.getInstance(), signs, new HKEUtils.SignCallBack() {
                        @Override
                        public void onResult(String content) {
                            // JSONObject.quote turns the content into a JS string literal, so
                            // quotes cannot break the call. Example: a"b becomes "a\"b".
                            mAppWb.loadUrl("javascript:onCallJs(" + JSONObject.quote(content) + ")");
                            LogUtils.e("回掉结果为=======" + content);
                        }

                        @Override
                        public void onFail(String content) {
                            mAppWb.loadUrl("javascript:onCallJs(" + JSONObject.quote(content) + ")");
                            LogUtils.e("回掉结果为=======" + content);
                        }
                    });
                }
            });


        }


        /**
         * 设置标题
         */
        @JavascriptInterface
        public void setPageTitle(final String title) {
            // Posted to the UI thread because the header view can be touched only there.
            UiThreadManager.postRunnable(new ThreadPoolTask(className) {

                @Override
                public void doTask(Object msgbean) {
                    getHeaderTitle().setText(title);
                }
            });
        }

        /**
         * 根据url加载设置按钮
         */
        @JavascriptInterface
        public void setNavRightItemWithUrl(final String iconUrl) {

            // The icon URL is downloaded on a new thread and applied on the main thread. If the
            // download fails, the button is still shown but with a null background.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    subscriber.onNext(iconUrl);
                }
            }).map(new Func1<String, Drawable>() {
                @Override
                public Drawable call(String s) {
                    return loadIcon(s);
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Drawable>() {
                        @Override
                        public void call(Drawable drawable) {

                            getHeaderRightButton().setVisibility(View.VISIBLE);
                            getHeaderRightButton().setBackground(drawable);

                        }
                    });

        }

        /**
         * 是否支持收藏
         */
        @JavascriptInterface
        public void supportCollect(final String flag) {
            try {
                // The button shows only for flag "1". The icon follows the current collected
                // value.
                UiThreadManager.postRunnable(new ThreadPoolTask(className) {

                    @Override
                    public void doTask(Object msgbean) {
                        // Skips the update when the activity is already closing.
                        if (isFinishing()) {
                            return;
                        }
                        if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                            collectButton.setVisibility(View.VISIBLE);
                            collectButton.setImageResource(collected ? R.drawable.apollo_app_icon_collect_c
                                    : R.drawable.apollo_app_icon_collect);

                            // For a logged-in user, asks for the collect state of the stored
                            // articleId. The reply updates the icon through handleResult, so a
                            // page should send its article id first.
                            if (BZConfigStore.getInstance(getApplicationContext()).getmUserBean() != null) {
                                ((CollectSharePresenter) present).checkCollectStatus(articleId);
                            }


                        } else {
                            collectButton.setVisibility(View.GONE);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 是否支持分享
         */
        @JavascriptInterface
        public void supportShare(final String flag) {
            UiThreadManager.postRunnable(new ThreadPoolTask(className) {

                @Override
                public void doTask(Object msgbean) {
                    if (isFinishing()) {
                        return;
                    }
                    // Only the flag "1" shows the share button. Any other value, or empty, hides
                    // it.
                    if (!TextUtils.isEmpty(flag) && flag.equals("1")) {
                        shareButton.setVisibility(View.VISIBLE);
                    } else {
                        shareButton.setVisibility(View.GONE);
                    }
                }
            });

        }

        /**
         * 文章的articleId
         */
        @JavascriptInterface
        public void loadWebArticleId(final String articleId2) {

            UiThreadManager.postRunnable(new ThreadPoolTask(className) {

                @Override
                public void doTask(Object msgbean) {
                    // Written on the UI thread, the same thread where the click handlers and
                    // presenter calls read it.
                    articleId = articleId2;
                }
            });
        }

        /**
         * 分享平台
         */
        @JavascriptInterface
        public void shareType(final String types) {

            UiThreadManager.postRunnable(new ThreadPoolTask(className) {

                @Override
                public void doTask(Object msgbean) {
                    try {

                        // Example: "2" sets 2. A value like "wx" throws, and the previous value,
                        // initially 1, is kept.
                        shareType = Integer.parseInt(types);
                    } catch (Exception ex) {

                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 处理网页上传文件控件
     */
    public class ChromeClient extends ProgressWebChromeClient {
        /**
         * Kept so the title rule can reach the header through AppWebViewActivity.
         */
        private Activity activity;
        private Intent intent;

        public ChromeClient(Activity context, Intent intent, OnWebChromeClientListener chromeClientListener) {
            super(chromeClientListener);
            activity = context;
            this.intent = intent;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // The page title is used only when no title extra was given. A title containing
            // ".html", such as "index.html", clears the header instead.
            if (StringUtils.isEmpty(intent.getStringExtra("webview_web_title"))) {
                if (!title.contains(".html")) {
                    ((AppWebViewActivity) activity).getHeaderTitle().setText(title);
                } else {
                    ((AppWebViewActivity) activity).getHeaderTitle().setText("");
                }
            }
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits this activity to answer the callback. showUploadChooser and
            // onActivityResult do that.
            fileChooserCallback = filePathCallback;
            showUploadChooser();
            return true;
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
            // Grants location to every requesting origin and asks WebView to remember the grant
            // (retain = true).
            callback.invoke(s, true, true);
            super.onGeolocationPermissionsShowPrompt(s, callback);

        }

    }

    //*********************************** 文件上传实现 *************************************//

    /**
     * 显示文件上传选择器
     */
    public void showUploadChooser() {

        // Cancelling answers null. "相机" opens the camera or first requests the camera permission
        // under code 3. "相册" opens the gallery under code 1.
        AlertDialog.Builder chooseDialog = new AlertDialog.Builder(this);
        chooseDialog.setTitle("请选择图片上传方式");
        chooseDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answerChooserWithNothing();
            }
        });

        // 相机
        chooseDialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (ActivityCompat.checkSelfPermission(AppWebViewActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    ActivityCompat.requestPermissions(AppWebViewActivity.this, new String[]{Manifest.permission.CAMERA}, 3);
                }
            }
        });

        // 相册
        chooseDialog.setNegativeButton("相册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openGallery();
            }
        });

        AlertDialog dialog = chooseDialog.create();
        // The dialog is shown through VdsAgent.showDialog instead of calling dialog.show().
        VdsAgent.showDialog(dialog);
    }

    /**
     * 打开相机
     */
    private void openCamera() {

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuilder builder = new StringBuilder();
        // Each capture gets a new name "<uuid>_upload.png" in the app's external Pictures folder.
        builder.append(UUID.randomUUID());
        builder.append("_upload.png");
        File photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), builder.toString());
        // From API 24 a content URI from FileProvider is given to the camera, with a read grant.
        // Older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must match the FileProvider declared in the manifest, or
            // getUriForFile throws.
            Uri authority = FileProvider.getUriForFile(this, "com.pelneto.apollo.fileProvider", photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, authority);
        } else {
            Uri fileUri = Uri.fromFile(photoFile);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        }
        // Stored so onActivityResult can find the photo under request code 2, because the camera
        // returns no data for EXTRA_OUTPUT.
        cameraFilePath = photoFile.getAbsolutePath();
        startActivityForResult(cameraIntent, 2);
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // Code 1 tells onActivityResult to take the picked URI from the returned intent.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request (3) is handled. Granting opens the camera, and a denial answers
        // the page with nothing.
        if (requestCode == 3) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                answerChooserWithNothing();
            }
        }
    }

    /** The page's pending file chooser gets null: nothing was picked. */
    private void answerChooserWithNothing() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        }

        if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // Codes 1 (gallery) and 2 (camera) belong to a page file chooser.
        if (requestCode == 1 || requestCode == 2) {
            // With no pending callback there is nobody to answer, so the result is dropped.
            if (uploadCallback == null && fileChooserCallback == null) {
                return;
            }
            // 5.0以下返回单个Uri
            // 5.0以上返回Uri数组
            // 二者都需要回调
            Uri result = null;
            if (resultCode != RESULT_OK) {
                // A cancelled or failed pick answers null and clears both callbacks.
                answerChooserWithNothing();
            }

            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 1: {
                        // A missing intent leaves result null, so the page receives an array
                        // holding one null.
                        if (intent != null) {
                            result = intent.getData();
                        }
                    }
                    break;
                    case 2: {
                        // The photo is announced to the media scanner and handed to the page as a
                        // file URI, on every API level.
                        if (!TextUtils.isEmpty(cameraFilePath)) {
                            File cameraFile = new File(cameraFilePath);
                            Uri localUri = Uri.fromFile(cameraFile);
                            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                            sendBroadcast(localIntent);
                            result = Uri.fromFile(cameraFile);
                            pickedImagePath = cameraFilePath;
                        }
                    }
                    break;
                }

                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }

                if (fileChooserCallback != null) {
                    // The array callback always gets exactly one entry.
                    fileChooserCallback.onReceiveValue(new Uri[]{result});
                    fileChooserCallback = null;
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // The child instance's beibeiJson reply is quoted and passed to the page's
                // onCallBeibeiCcbJs, unless the WebView is already gone.
                final String json = intent.getStringExtra("beibeiJson");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (mAppWb != null) {
                            mAppWb.loadUrl("javascript:onCallBeibeiCcbJs(" + JSONObject.quote(json) + ")");
                        }
                    }
                });
            }
        }
    }


    /**
     * Same extras as the "/logout" route, so the login screen finishes itself after a successful
     * login.
     */
    public void openLogin() {
        Bundle bundle3 = new Bundle();
        bundle3.putBoolean("intent_login_scan", true);
        bundle3.putString("action", "finish");
        Router.getInstance().open(this, "UCIdentifyCodeLoginActivity", bundle3);
    }

    @Override
    public void onCompleted(DiscoveryModel flag) {

        // The PageView callbacks forward to the methods below. Only onSuccess does work, through
        // handleResult.
        onRequestComplete(flag);
    }

    @Override
    public void onError(DiscoveryModel flag, int statusCode, String message) {
        onRequestError(flag, statusCode, message);
    }

    @Override
    public void onStartUp(DiscoveryModel flag) {
        onRequestStart(flag);
    }

    @Override
    public void onSuccess(DiscoveryModel flag, Object data) {
        handleResult(flag, data);
    }

    @Override
    public void setPresenter(CollectSharePresenter presenter) {
        onPresenterSet(presenter);
    }

    public void onRequestError(DiscoveryModel flag, int statusCode, String message) {

    }

    public void handleResult(DiscoveryModel flag, Object data) {
        // Caches the fetched share content, so later share taps reuse it without another request.
        if (flag == DiscoveryModel.GETSHARECONTENT) {//获取到分享后的内容

            shareContent = ((ShareBean) data).share;
            showSharePopup(shareContent);
        } else if (flag == DiscoveryModel.ADDCOLLECT) {

            AddCollectBean bean = ((AddCollectBean) data);
            // When resultCode is "1", shows the message and re-queries the collect state, so the
            // icon follows the server and not the tap.
            if (bean.resultCode.equals("1")) {
                ToastUtils.showToast(this, bean.resultMsg, false);
                ((CollectSharePresenter) present).checkCollectStatus(articleId);
            }
        } else if (flag == DiscoveryModel.DELETECOLLECT) {

            AddCollectBean bean = ((AddCollectBean) data);
            if (bean.resultCode.equals("1")) {
                ToastUtils.showToast(this, bean.resultMsg, false);
                ((CollectSharePresenter) present).checkCollectStatus(articleId);
            }
        } else if (flag == DiscoveryModel.GETCOLLECTSTATUS) {

            // The only place that changes collected.
            collected = ((CollectStatusBean) data).isCollect;
            updateCollectIcon();
        }
    }

    private void updateCollectIcon() {
        // Uses the filled icon when collected, the plain one otherwise.
        collectButton.setImageResource(collected ? R.drawable.apollo_app_icon_collect_c
                : R.drawable.apollo_app_icon_collect);
    }


    public void onRequestStart(DiscoveryModel flag) {

    }

    public void onRequestComplete(DiscoveryModel flag) {

    }


    public void onPresenterSet(CollectSharePresenter presenter) {
    }

    /**
     * 初始化页面右侧按钮
     */
    private void initHeaderRightButtons() {
        // The collect and share buttons live in one view, added to the header's right side with
        // height and margin from AppInfo.
        View headerRightView = LayoutInflater.from(this).inflate(R.layout.apollo_app_web_title_right, null);
        collectButton = (ImageView) headerRightView.findViewById(R.id.apollo_app_header_collect);

        shareButton = (ImageView) headerRightView.findViewById(R.id.apollo_app_header_share);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) AppInfo.getInstance().getHeaderBtHeigh());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = (int) AppInfo.getInstance().getHeaderBtMargin();
        headerRightView.setLayoutParams(params);
        getHeaderView().header.addView(headerRightView);

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in tap adds or removes the collect, depending on the last known state.
                // A user who is not logged in goes to login.
                if (BZConfigStore.getInstance(getApplicationContext()).getmUserBean() != null) {

                    if (collected) {
                        ((CollectSharePresenter) present).removeCollect(articleId);
                    } else {
                        ((CollectSharePresenter) present).addCollect(articleId);
                    }

                } else {
                    openLogin();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BZConfigStore.getInstance(getApplicationContext()).getmUserBean() != null) {
                    // Share content is fetched once with articleId and shareType. The
                    // GETSHARECONTENT reply shows the popup and caches the content.
                    if (shareContent == null) {
                        ((CollectSharePresenter) present).loadShareContent(articleId, shareType, true);
                    } else {
                        showSharePopup(shareContent);
                    }
                } else {
                    openLogin();
                }
            }
        });


    }

    private void showSharePopup(ShareBean2 bean) {
        if (sharePopup == null) {
            // Anchored on the WebView. The constant 1 is passed as given.
            sharePopup = new SharePopupWindow(this, mAppWb, 1);
        }
        if (sharePopup.isShowing()) {
            // An open popup is dismissed first, so show always starts from the new content.
            sharePopup.dismiss();
        }
        sharePopup.show(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the reload receiver so a later broadcast cannot reach this destroyed screen.
        if (reloadReceiver != null) {
            LocalBroadCast.getInstance(AndroidApplication.getInstance()).unregisterReceiver(reloadReceiver);
            reloadReceiver = null;
        }
        if (mAppWb != null) {
            // Detaches the clients, blanks the page and clears history before removing and
            // destroying the view. Setting mAppWb to null makes the null checks in back handling,
            // the reload receiver and result handling skip it.
            mAppWb.setWebViewClient(null);
            mAppWb.setWebChromeClient(null);
            mAppWb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mAppWb.clearHistory();
            ((ViewGroup) mAppWb.getParent()).removeView(mAppWb);
            mAppWb.destroy();
            mAppWb = null;
        }
    }
}
