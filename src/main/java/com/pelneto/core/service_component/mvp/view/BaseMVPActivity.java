/*
 * Base activity that puts each subclass screen into a fixed view tree. The tree is an optional
 * BaseHeader above a RelativeLayout that stacks the subclass body under a full-size FrameLayout,
 * which holds a shade fragment used as a loading overlay. onCreate runs in a fixed order: header,
 * view tree, header styling from AndroidApplication, fragment manager, presenter initialize,
 * ButterKnife binding, onInitView, then EventBus registration. The presenter follows pause and
 * resume and is reset and destroyed in onDestroy. A main-thread EventBus handler turns map events
 * into upgrade dialogs or a server-error toast, and an optional upgrade prompt is remembered per
 * version in SPUtils.
 */
package com.pelneto.core.service_component.mvp.view;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelneto.core.R;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.listener.IActionCallBack;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.AppStatusManager;
import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.core.service_component.utils.LightStatusBarCompat;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.apollo.libapollo_bz.services.UtilService;
import com.pelneto.core.service_component.widget.BaseHeader;
import com.pelneto.core.service_component.widget.BasicShadeFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

public abstract class BaseMVPActivity<T extends BasePresenter> extends RxFragmentActivity {
    /**
     * Parsed from the JSON stored in SPUtils inside onEvent. Its version forms the per-version
     * upgrade key and its msg fills the upgrade dialog.
     */
    protected MAPIResult mMapiResult = null;
    /**
     * 主布局
     */
    private RelativeLayout contentView;
    /**
     * 主体部分的布局
     */
    protected RelativeLayout contentViewBody;
    /**
     * Null when isNeedHeader returns false. The getHeader* accessors read its fields directly, so
     * use them only when a header exists.
     */
    protected BaseHeader header;
    protected FragmentManager fragmentManager;
    /**
     * 页面标题，可为空
     */
    private String title = "";
    /**
     * Guards needLevelUp so a second upgrade dialog is not built while one is up. It is set after
     * showing and cleared by giveupUpgrade.
     */
    protected boolean hasDialogShow = false;
    /**
     * Whether the optional upgrade prompt should show. It is updated only when mMapiResult is
     * non-null; otherwise it keeps its previous value.
     */
    private boolean isShowWorn = false;

    /**
     * Body layout resource id. It is -1 until onCreate, and a value of 0 or less is replaced by
     * core_default_content_view.
     */
    protected int contentViewBodyId = -1;

    //蒙层（永远在最顶层）
    private Fragment shadeFragment;
    /**
     * Container with id core_layout_shade_id, stacked above the body. Every shade fragment is
     * added into it.
     */
    private FrameLayout shadeLayout;
    //当前上下文  方面子类间取用
    public Context context;
    /**
     * Context used to construct the root layouts in initContentView.
     */
    public Application applicationContext;
    //是否显示蒙层
    private boolean isShowShade = true;
    /**
     * Returned by bindPresent and may be null, so each lifecycle call checks it first.
     */
    public T present;
    /**
     * Values of the "type" key in onEvent's map, selecting server error, optional upgrade or
     * forced upgrade.
     */
    private final static String SERVER_ERR = "SERVER_ERR";
    private final static String NEED_UPDATE = "NEED_UPDATE";
    private final static String MUST_UPDATE = "MUST_UPDATE";
    /**
     * EXTRA_JSON is the key under "common" that holds the MAPIResult JSON. EXTRA_CURRENT_VERSION
     * is prefixed to the version to make the per-version key; for example, version 2.1 gives
     * current_version2.1.
     */
    public static final String EXTRA_JSON = "json_data";
    public static final String EXTRA_CURRENT_VERSION = "current_version";
    private LayoutInflater inflater;
    private Unbinder unbinder;
    /**
     * Builder shared by showDialog and needLevelUp. Dismiss calls act on whichever dialog it last
     * held.
     */
    private CustomerDialogBuilder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏系统头部
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        applicationContext = getApplication();
        context = this;
        // When the subclass supplies no header, a default BaseHeader gets the fixed header id and
        // the core_c_FF3434 background.
        if (isNeedHeader()) {
            header = setHeaderView();
            if (header == null) {
                header = new BaseHeader(this);
                header.setId(R.id.core_layout_header_id);
                getHeaderView().setBackgroundColor(context.getResources().getColor(R.color.core_c_FF3434));
            }
        }
        // A value of zero or less means the subclass gives no body layout, so the default content
        // view is used instead.
        contentViewBodyId = setContentViewBody();
        if (contentViewBodyId <= 0) {
            contentViewBodyId = R.layout.core_default_content_view;
        }
        // The view tree must exist before ButterKnife.bind, which looks views up in the content
        // set here.
        initContentView(header, contentViewBodyId);
        initHeader();
        // fragmentManager is assigned only here, so the shade and fragment helpers work only from
        // this point of onCreate on.
        fragmentManager = getSupportFragmentManager();
        // The presenter is created after the layout exists and is initialized before views are
        // bound or onInitView runs.
        present = bindPresent();
        if (present != null) {
            present.initialize();
        }
        // The Unbinder is kept so onDestroy can release the bindings.
        unbinder = ButterKnife.bind(this);
        onInitView();
        // onDestroy checks registerEventBus again, so an override must return the same value both
        // times to keep register and unregister paired.
        if(registerEventBus()) {
            EventBus.getDefault().register(this);
        }
        LightStatusBarCompat.setLightStatusBar(getWindow(),true);
    }

    /**
     * 在此初始化数据
     */
    protected void onInitView() {

    }

    /**
     * 是否需要订阅EventBus
     * @return
     */
    protected boolean registerEventBus(){
        // Subscribes by default so that onEvent receives upgrade and error events; return false to
        // opt out.
        return true;
    }

    /**
     * 标题
     *
     * @return
     */
    protected abstract String setTitle();

    /**
     * 自定义顶部导航
     *
     * @return
     */
    protected BaseHeader setHeaderView() {
        // Returning null makes onCreate build a default BaseHeader.
        return null;
    }

    /**
     * 是否需要顶部导航栏
     *
     * @return
     */
    protected boolean isNeedHeader() {
        // Returning false leaves header null, so initHeader does nothing and no header view is
        // added to the root.
        return true;
    }

    /**
     * 左侧按钮
     *
     * @return
     */
    protected final TextView getHeaderLeftButton() {
        return header.leftButton;
    }

    /**
     * 标题
     *
     * @return
     */
    protected final TextView getHeaderTitle() {
        return header.middleTitle;
    }

    /**
     * 右侧按钮 （可点）
     *
     * @return
     */
    protected final TextView getHeaderRightButton() {
        return header.rightButton;
    }

    /**
     * 顶部
     *
     * @return
     */
    protected final BaseHeader getHeaderView() {
        return header;
    }

    private final void initHeader() {
        if (header == null) {
            return;
        }
        // setTitle is called only when a header exists, and its result is shown as the middle
        // title.
        title = setTitle();
        header.middleTitle.setText(title);
        // App-wide styling comes from AndroidApplication. A null drawable keeps the current
        // background, and a color of -1 keeps the title color; any other value is resolved as a
        // color resource id. A false bottom-line flag hides the divider.
        Drawable drawable = AndroidApplication.getInstance().setAppHeaderBackground();
        if (drawable != null) {
            header.header.setBackground(drawable);
        }
        int color = AndroidApplication.getInstance().setAppHeaderTitleColor();
        if (-1 != color) {
            header.middleTitle.setTextColor(getResources().getColor(color));
        }
        if (!AndroidApplication.getInstance().isHeaderNeedBottomLine()) {
            header.line.setVisibility(View.GONE);
        }
    }

    /**
     * 主要内容布局id（不大于0时使用默认布局）
     *
     * @return
     */
    protected abstract int setContentViewBody();

    /**
     * 添加加载样式
     */
    protected void addShade() {
        // The shade is created under its class-name tag, customized by the subclass, added, and
        // then shown.
        shadeFragment = createFragment(BasicShadeFragment.class.getName());
        customizationShade(shadeFragment);
        // addFragment always adds the fragment hidden, so the showFragment call that follows is
        // what makes it visible.
        addFragment(R.id.core_layout_shade_id, shadeFragment, BasicShadeFragment.class.getName());
        showFragment(BasicShadeFragment.class.getName());
    }

    /**
     * 自定制加载样式
     *
     * @param fragment
     */
    protected void customizationShade(Fragment fragment) {

    }

    /**
     * 添加加载样
     */
    protected void addShade(int shadeId, String shadeTitle) {
        // Same sequence as addShade(), but styled from an image resource and a title instead of
        // customizationShade.
        shadeFragment = createFragment(BasicShadeFragment.class.getName());
        setShadeImageAndTitle(shadeFragment, shadeId, shadeTitle);
        addFragment(R.id.core_layout_shade_id, shadeFragment, BasicShadeFragment.class.getName());
        showFragment(BasicShadeFragment.class.getName());
    }

    /**
     * 自定制加载样
     *
     * @param fragment
     */
    protected void setShadeImageAndTitle(Fragment fragment, int shadeId, String shadeTitle) {
        //设置蒙层样式
        if (shadeId > 0) {
            ((BasicShadeFragment) fragment).setShadeImag(shadeId);
        }
        // A null or empty title leaves the title view as it is. A non-empty title is set and made
        // visible. Both branches cast fragment to BasicShadeFragment.
        if (!TextUtils.isEmpty(shadeTitle)) {
            ((BasicShadeFragment) fragment).setShadeTitle(shadeTitle, -1, -1).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化content（需调用）
     * 放在最顶层，即顶部导航（header等等...）
     *
     * @param layoutResID
     */
    protected final View initContentView(BaseHeader header, @LayoutRes int layoutResID) {
        // Builds a vertical LinearLayout root with the header view on top and contentView below.
        // contentView adds the body first and the shade FrameLayout second, so the shade draws
        // over the body.
        contentView = new RelativeLayout(applicationContext);
        // The root of the body layout must be a RelativeLayout, or this cast throws
        // ClassCastException.
        contentViewBody = (RelativeLayout) inflater.inflate(layoutResID, null);
        RelativeLayout.LayoutParams bodyParm = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        contentView.addView(contentViewBody, bodyParm);
        contentView.setId(R.id.core_layout_body_id);
        shadeLayout = new FrameLayout(applicationContext);
        shadeLayout.setId(R.id.core_layout_shade_id);
        RelativeLayout.LayoutParams shadeParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        contentView.addView(shadeLayout, shadeParams);
        LinearLayout rootView = new LinearLayout(applicationContext);
        rootView.setOrientation(LinearLayout.VERTICAL);
        if (header != null) {
            // Adds the BaseHeader's own header view. The header argument is null when isNeedHeader
            // returned false.
            rootView.addView(header.header);
        }
        LinearLayout.LayoutParams bodyContentParm = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        rootView.addView(contentView, bodyContentParm);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        setContentView(rootView, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        return rootView;
    }

    /**
     * 显示蒙层
     *
     * @param isShow
     */
    public final void showLoading(boolean isShow) {
        // Acts only on the fragment tagged with BasicShadeFragment's class name. If there is none,
        // showFragment creates and adds one first.
        if (isShow) {
            showFragment(BasicShadeFragment.class.getName());
        } else {
            hideFragment(BasicShadeFragment.class.getName());
        }
    }


    protected final void showDialog(String title, String msg) {
        // A null or empty title skips setTitle. The only button uses the cancel slot and just
        // dismisses the dialog.
        builder = CustomerDialogBuilder.getInstance(this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        CustomerDialogBuilder core_right = builder
                .withMessage(msg)
                .withBtnCancelText("确定")
                .setBtnCancelClick(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        builder.dismiss();
                    }
                });
        if(core_right instanceof Dialog){
            VdsAgent.showDialog((Dialog)core_right);
        }else {
            core_right.show();
        }
    }

    /**
     * 创建fragment
     *
     * @param fragmentName
     * @return
     */
    public final Fragment createFragment(String fragmentName) {
        // The class name is stored under "tag" in the arguments. Fragment.instantiate builds the
        // fragment by reflection, so the class needs a public no-argument constructor.
        Bundle args = new Bundle();
        args.putString("tag", fragmentName);
        Fragment fragment = Fragment.instantiate(this, fragmentName, args);
        return fragment;
    }

    /**
     * 添加fragment
     *
     * @param id
     * @param fragmentName
     * @return
     */
    public final void addFragment(int id, Fragment fragment, String fragmentName) {
        // commitNowAllowingStateLoss commits at once, so the fragment can be found by tag as soon
        // as this returns, even after state is saved. Any exception is caught and only printed.
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(id, fragment, fragmentName).hide(fragment);
            transaction.commitNowAllowingStateLoss();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public final void removeFragment(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragmentManager.findFragmentByTag(tag));
        // Commits asynchronously, unlike the immediate commit in addFragment.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示某个fragment
     *
     * @param fragmentName
     * @return
     */
    public final Fragment showFragment(String fragmentName) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        // A missing fragment is replaced by a new BasicShadeFragment in the shade container under
        // that class's name, whatever name was asked for.
        if (fragment == null) {
            fragment = Fragment.instantiate(this, BasicShadeFragment.class.getName());
            addFragment(R.id.core_layout_shade_id, fragment, BasicShadeFragment.class.getName());
        }
        // The add above commits at once, so a newly created fragment already counts as added here.
        // show is queued only when the fragment is hidden, and the transaction is committed either
        // way.
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    public final void hideFragment(String fragmentName) {
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentName);
        // Does nothing when no fragment has the tag or it is not added. hide is queued only for a
        // fragment that is visible.
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter follows the activity's pause and resume, each after the super call.
        if (present != null) {
            present.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (present != null) {
            present.resume();
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings and unregisters EventBus under the same check used in
        // onCreate. Then it calls resetView and destroy on the presenter, in that order.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if(registerEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (present != null) {
            present.resetView();
            present.destroy();
        }
    }

    /**
     * 绑定present
     *
     * @return
     */
    protected abstract T bindPresent();


    private void giveupUpgrade() {
        // Writes false under the per-version key in the "update" prefs, so onEvent skips the
        // optional prompt for this version; for example, version 2.1 writes current_version2.1. It
        // then dismisses the dialog and clears hasDialogShow. Requires mMapiResult to be non-null.
        SPUtils.put("update", this, EXTRA_CURRENT_VERSION + mMapiResult.getVersion(), false);
        builder.dismiss();
        hasDialogShow = false;
    }


    /**
     * 应用被杀后重启应用
     */
    private void checkAppStatus() {
        // Restarts the app through AppUtils when AppStatusManager reports status 0.
        if (AppStatusManager.getInstance().getAppStatus() == 0) {
            AppUtils.restart(this);
        }
    }


    /**
     * 版本升级提示
     *
     * @param details
     */
    public void needLevelUp(final boolean isMust, final String url, final String details) {
        // Returns early while an upgrade dialog is up, so repeated events do not stack dialogs.
        if (hasDialogShow) {
            return;
        }
        builder = CustomerDialogBuilder.getInstance(this);
        // Every dismissal records the decline for this version through giveupUpgrade and then
        // resets the builder.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                giveupUpgrade();
                builder.dismissReset();
            }
        });
        // Callback for a custom dialog view. The view must pass a Boolean: true calls
        // AppUtils.update with url, and false declines like the cancel button.
        IActionCallBack iActionCallBack = new IActionCallBack() {
            @Override
            public void action(Object t) {
                boolean updateFlag = (boolean) t;
                if (updateFlag) {
                    AppUtils.update(BaseMVPActivity.this, url);
                } else {
                    giveupUpgrade();
                }
            }
        };
        // A forced upgrade makes the dialog non-cancelable. In the default layout it also leaves
        // out the cancel button, so only confirm remains.
        builder.isCancelable(!isMust);
        // AndroidApplication may supply a custom view. When it returns null, the built-in title,
        // message and buttons are used.
        View customView = AndroidApplication.getInstance().setLevelDialogView(iActionCallBack, isMust, details);
        if (customView != null) {
            builder.isCancelable(!isMust);
            builder.setCustomView(customView, this);
        } else {
            builder.withTitle(getString(R.string.core_version_levelup))
                    .withMessage(details.replace("\\n", "\n"));
            if (!isMust) {
                builder.withBtnCancelText(getString(R.string.core_cancel))
                        .setBtnCancelClick(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                giveupUpgrade();
                            }
                        });
            }
            builder.withBtnConfirmText(getString(R.string.core_sure_levelup))
                    .setBtnConfirmClick(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // Confirm only calls AppUtils.update. It neither dismisses the dialog
                            // nor clears hasDialogShow.
                            AppUtils.update(BaseMVPActivity.this, url);
                        }
                    });
        }
        if(builder instanceof Dialog){
            VdsAgent.showDialog((Dialog)builder);
        }else {
            builder.show();
        }
        hasDialogShow = true;
    }

    /**
     * Runs on the main thread for map events posted on EventBus, and hides the loading shade first
     * whatever the type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, String> event) {
        showLoading(false);
        String type = event.get("type");
        String url = event.get("updateUrl");

        // The cached JSON is parsed again on each event. When nothing is stored, the previously
        // parsed mMapiResult is kept.
        String jsonStr = (String) SPUtils.get("common", BaseMVPActivity.this, EXTRA_JSON, "");
        if (!TextUtils.isEmpty(jsonStr)) {
            mMapiResult = UtilService.gson().fromJson(jsonStr, MAPIResult.class);
        }
        // NEED_UPDATE shows an optional prompt unless this version's flag is false. MUST_UPDATE
        // shows a forced prompt, subject to the hasDialogShow guard. SERVER_ERR shows a toast, and
        // any other type only hides the shade.
        if ((NEED_UPDATE).equals(type)) {
            //是否需要更新（同一个版本只提示更新一次）
            if (mMapiResult != null) {
                // The flag defaults to true, so the first optional prompt for a version shows.
                // Once giveupUpgrade writes false, later events skip it.
                isShowWorn = (boolean) SPUtils.get("update", BaseMVPActivity.this, EXTRA_CURRENT_VERSION + mMapiResult.getVersion(), true);
            }
            if (isShowWorn) {
                needLevelUp(false, url, mMapiResult.getMsg());
            }
        } else if ((MUST_UPDATE).equals(type)) {
            needLevelUp(true, url, mMapiResult.getMsg());
        } else if ((SERVER_ERR).equals(type)) {
            ToastUtils.showToast(getApplicationContext(), "服务器异常", true);
        }

    }

}
