/*
 * An activity that shows a web page in a fragment under a header, with collect and share buttons
 * on the header's right. onInitView reads the URL and source from the intent, adds the fragment
 * and builds the buttons. The fragment returns its WebView through onWebViewReady. Overridden page
 * callbacks set the title, the button visibility, the content id and run JavaScript. Button taps
 * send CollectSharePresenter requests for a logged-in user and open login otherwise. Successful
 * results store the share content or the collected flag and refresh the icon.
 */
package com.syrenor.webview;

import apollo.uc.ui.DiscoveryModel;
import apollo.uc.ui.CollectSharePresenter;
import apollo.uc.ui.PageView;
import apollo.uc.ui.WebViewCallback;
import apollo.uc.ui.SharePopupWindow;
import apollo.uc.ui.ShareBean2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrenor.R;
import com.syrenor.model.AddCollectBean;
import com.syrenor.model.CollectStatusBean;
import com.syrenor.model.ShareBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.activity.UCLoginActivity;
import com.pelneto.core.service_component.envir.AppInfo;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;

/**
 * Hosts ApolloWebViewFragment and adds collect and share buttons to the header. The PageView
 * callbacks forward to the handlers below.
 */
public class ApolloWebViewActivity extends BaseMActivity implements PageView, WebViewCallback, ApolloWebViewFragment.OnWebViewReadyListener {

    private ApolloWebViewFragment fragment;
    /**
     * The value "advertisement" makes back navigation open the home screen.
     */
    private String from;
    /**
     * Null until onWebViewReady; back handling and the share dialog use it.
     */
    private WebView webView;
    private String url;

    private ImageView collectButton;
    private ImageView shareButton;
    /**
     * Last status from a GETCOLLECTSTATUS result; it chooses between add and remove on tap and
     * picks the icon.
     */
    private boolean collected = false;
    /**
     * Set by loadArticle and sent with every presenter request; null before that.
     */
    private String contentId;
    /**
     * Cached after the first GETSHARECONTENT result, so later share taps reuse it without a
     * request.
     */
    private ShareBean2 shareContent;
    private SharePopupWindow shareDialog;

    /**
     * The click and result handlers below cast the inherited present field to
     * CollectSharePresenter, so it must be the type built here.
     */
    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    public void onCompleted(DiscoveryModel action) {
        onRequestFinished(action);
    }

    @Override
    public void onError(DiscoveryModel action, int code, String msg) {
        onRequestError(action,code,msg);
    }

    @Override
    public void onStartUp(DiscoveryModel action) {
        onRequestStarted(action);
    }

    /**
     * Routes successful presenter results to onRequestSuccess.
     */
    @Override
    public void onSuccess(DiscoveryModel action, Object data) {
        onRequestSuccess(action,data);
    }

    @Override
    public void setPresenter(CollectSharePresenter presenter) {
        attachPresenter(presenter);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // The fragment gets the URL as an argument and this activity as its listener before it is
        // added, so onWebViewReady can hand back the WebView.
        from = getIntent().getExtras().getString("from");
        url = getIntent().getStringExtra("webView_url");
        Log.e("地址", url + "");
        getHeaderView().line.setVisibility(View.GONE);
        if (isNeedHeader()) {
            getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        fragment = ApolloWebViewFragment.newInstance((Activity) this);
        Bundle bundle = new Bundle();
        bundle.putString("webView_url", url);
        fragment.setArguments(bundle);
        fragment.setListener(this);
        // The class name serves as the tag for both adding and showing the fragment.
        addFragment(R.id.app_web_content, fragment, fragment.getClass().getName());
        showFragment(fragment.getClass().getName());
        // Buttons are built last because they are inserted into the header set up by the base
        // class.
        this.initShareButtons();
    }

    protected CollectSharePresenter createPresenter() {
        return new CollectSharePresenter(new WeakReferenceContext(this), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment also sees results of activities it started.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: coming from an advertisement goes home regardless of history;
        // otherwise page history is walked back through JavaScript; otherwise the activity closes
        // normally.
        if (webView != null) {
            if (!StringUtils.isEmpty(from) && from.equals("advertisement")) {
                openHome();
            } else if (webView.canGoBack()) {
                webView.loadUrl("javascript:window.history.back();");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isNeedHeader() {
        return true;
    }

    @Override
    protected String setTitle() {
        // Falls back to an empty string when the intent carries no title.
        return StringUtils.isEmpty(getIntent().getStringExtra("webview_web_title")) ? "" : getIntent().getStringExtra("webview_web_title");
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_app_activity_webview;
    }

    /**
     * While loading, the content body is hidden and the base loading indicator shown; false
     * reverses both.
     */
    public void showLoadingState(boolean isload) {
        if (isload) {
            contentViewBody.setVisibility(View.GONE);
        } else {
            contentViewBody.setVisibility(View.VISIBLE);
        }
        showLoading(isload);
    }


    /**
     * 跳首页
     */
    private void openHome() {
        // Opens the home route with from=launch and finishes this activity, so back does not
        // return to the page.
        Bundle bundle = new Bundle();
        bundle.putString("from", "launch");
        Router.getInstance().open(this, "AppHomeActivity", bundle);
        finish();
    }

    /**
     * Inflates the right-side header layout, sizes it to the app's header button height and
     * margin, and pins it vertically centred at the right of the header.
     */
    private void initShareButtons() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View view = mInflater.inflate(R.layout.apollo_app_web_title_right, null);
        collectButton = (ImageView) view.findViewById(R.id.apollo_app_header_collect);
        shareButton = (ImageView) view.findViewById(R.id.apollo_app_header_share);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) AppInfo.getInstance().getHeaderBtHeigh());
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = (int) AppInfo.getInstance().getHeaderBtMargin();
        view.setLayoutParams(params);
        getHeaderView().header.addView(view);
        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored user bean counts as logged in; otherwise both buttons open login
                // instead of sending a request.
                if (BZConfigStore.getInstance(getApplicationContext()).getmUserBean() != null) {
                    if (collected) {
                        ((CollectSharePresenter) present).removeCollect(contentId);
                    } else {
                        ((CollectSharePresenter) present).addCollect(contentId);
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
                    // Share content is fetched once; after it arrives, onRequestSuccess opens the
                    // dialog.
                    if (shareContent == null) {
                        ((CollectSharePresenter) present).loadShareContent(contentId, 1, true);
                    } else {
                        showShareDialog(shareContent);
                    }
                } else {
                    openLogin();
                }
            }
        });
    }

    /**
     * uc登录
     */
    public void openLogin() {
        // Starts login on top of this activity without finishing it.
        Intent intent = new Intent(this, UCLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("intent_login_scan", true);
        bundle.putString("action", "finish");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Each model's data is cast to its matching bean. After an add or delete with resultCode "1",
     * the collect status is queried again so the icon follows the server; other result codes are
     * ignored.
     */
    public void onRequestSuccess(DiscoveryModel model, Object data) {
        if (model == DiscoveryModel.GETSHARECONTENT) {
            shareContent = ((ShareBean) data).share;
            showShareDialog(shareContent);
        } else if (model == DiscoveryModel.ADDCOLLECT) {
            AddCollectBean addCollectBean = (AddCollectBean) data;
            if (addCollectBean.resultCode.equals("1")) {
                ToastUtils.showToast(this, addCollectBean.resultMsg, false);
                ((CollectSharePresenter) present).checkCollectStatus(contentId);
            }
        } else if (model == DiscoveryModel.DELETECOLLECT) {
            AddCollectBean addCollectBean = (AddCollectBean) data;
            if (addCollectBean.resultCode.equals("1")) {
                ToastUtils.showToast(this, addCollectBean.resultMsg, false);
                ((CollectSharePresenter) present).checkCollectStatus(contentId);
            }
        } else if (model == DiscoveryModel.GETCOLLECTSTATUS) {
            CollectStatusBean status = (CollectStatusBean) data;
            collected = status.isCollect;
            updateCollectIcon();
        }
    }

    /**
     * Filled icon when collected, outline icon otherwise.
     */
    private void updateCollectIcon() {
        collectButton.setImageResource(collected ? R.drawable.apollo_app_icon_collect_c : R.drawable.apollo_app_icon_collect);
    }

    public void onRequestError(DiscoveryModel model, int status, String info) {

    }

    public void onRequestStarted(DiscoveryModel model) {

    }

    public void onRequestFinished(DiscoveryModel model) {

    }

    public void attachPresenter(CollectSharePresenter presenter) {
    }

    private void showShareDialog(ShareBean2 content) {
        // The popup is created once and anchored to the WebView. An open one is dismissed before
        // showing new content, so repeated taps replace it rather than stack.
        if (shareDialog == null) {
            shareDialog = new SharePopupWindow(this, webView, 1);
        }
        if (shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
        shareDialog.show(content);
    }

    @Override
    public void onWebViewReady(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void setTitle2(String title) {
        // Empty titles are ignored and the current title is kept.
        if (!TextUtils.isEmpty(title)) {
            getHeaderTitle().setText(title);
        }
    }

    @Override
    public void setRightText(String pagename) {
        // Used only when the intent gave no title. A page name containing ".html" blanks the
        // title: "detail.html" shows "", while "Details" shows "Details".
        if (!TextUtils.isEmpty(pagename) && TextUtils.isEmpty(getIntent().getStringExtra("webview_web_title"))) {
            if (!pagename.contains(".html")) {
                getHeaderTitle().setText(pagename);
            } else {
                getHeaderTitle().setText("");
            }
        }
    }

    @Override
    public void setNavIcon(Drawable drawable) {
        // A null drawable leaves the right button as it was.
        if (drawable != null) {
            getHeaderRightButton().setVisibility(View.VISIBLE);
            getHeaderRightButton().setBackground(drawable);
        }

    }

    @Override
    public void setCollectVisible(boolean visible) {
        // Passes the flag to showLoadingState: true hides the content and shows loading.
        showLoadingState(visible);
    }

    @Override
    public void reload() {
        // Reloading here means closing the activity.
        finish();

    }

    /**
     * 收藏按钮显示
     */
    @Override
    public void collectArticle(String visible) {
        // Only "1" shows the button. The status query uses contentId, so loadArticle must run
        // first for the request to carry an id.
        if (!TextUtils.isEmpty(visible) && visible.equals("1")) {
            collectButton.setVisibility(View.VISIBLE);
            ((CollectSharePresenter) present).checkCollectStatus(contentId);
        } else {
            collectButton.setVisibility(View.GONE);
        }
    }
    /**
     * 分享按钮显示
     */
    @Override
    public void shareArticle(String visible) {
        // Only "1" shows the share button; any other value or empty hides it.
        if (!TextUtils.isEmpty(visible) && visible.equals("1")) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadArticle(String contentId) {
        this.contentId = contentId;
    }
    /**
     * 原生页面执行jsevaluate方法
     */
    @Override
    public void evaluateJs(String jsstr) {
        // The string goes to loadUrl unchanged, so callers must pass a full URL such as a
        // javascript: one.
        webView.loadUrl(jsstr);
    }
}
