/*
 * Builds an MVP fragment's view from three subclass hooks: setTitle decides whether a BaseHeader
 * row sits on top, setContentViewBody gives the layout inflated beneath it inside a vertical
 * LinearLayout, and bindPresent supplies the presenter. onCreateView assembles these and binds
 * ButterKnife to the result, then onActivityCreated hands control to init, so subclasses get bound
 * views and a presenter there. The host must be a BaseMVPActivity: show, hide and remove requests
 * for this fragment go through it by the setFragmentTag tag, while the helper methods manage child
 * fragments through the activity's support FragmentManager. Presenter start and completion
 * callbacks toggle the activity's loading indicator.
 */
package com.pelneto.core.service_component.mvp.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelneto.core.service_component.R;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.widget.BaseHeader;
import com.pelneto.core.service_component.widget.BasicShadeFragment;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * @brief MVP 中 view
 */
public abstract class BaseMVPFragment<T extends BasePresenter, A> extends RxFragment implements IBZView<A, T> {
    protected FragmentManager fragmentManager;
    public String TAG = getClass().getName();
    private BaseMVPActivity mActivity;
    /**
     * Holds the inflated body only while initRootView runs; once onCreateView finishes it holds
     * the wrapping root that includes any header.
     */
    protected View contentView;
    public T presenter;
    public BaseHeader baseHeader;
    private Unbinder unbinder;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a BaseMVPActivity; any other activity fails here with
        // ClassCastException.
        mActivity = (BaseMVPActivity) activity;
        fragmentManager = mActivity.getSupportFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header and presenter exist before the layout is built, and binding runs last so
        // ButterKnife can find views in both the header and the body.
        baseHeader = initTitle(setTitle());
        presenter = bindPresent();
        contentView = initContentView(baseHeader, setContentViewBody());
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    private View initContentView(BaseHeader title, int bodyContent) {
        LinearLayout root = (LinearLayout) initRootView(bodyContent);
        // A null header, which comes from an empty title, leaves the body alone in the root.
        if (root != null && title != null) {
            root.addView(title.header, 0);
        }
        return root;
    }

    protected View initContentView(View title, int bodyContent) {
        LinearLayout root = (LinearLayout) initRootView(bodyContent);
        if (root != null && title != null) {
            root.addView(title, 0);
        }
        return root;
    }

    private View initRootView(int bodyContent) {
        LinearLayout root = null;
        // A layout id of zero or below yields a null root, so no view is created.
        if (bodyContent > 0) {
            // Inflated without a parent, then added with match-parent sizing so the body fills the
            // root below any header.
            contentView = View.inflate(getHoldingActivity(), bodyContent, null);
            root = new LinearLayout(getHoldingActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return root;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so init can rely on bound views and the presenter.
        init(savedInstanceState);
    }

    /**
     * allow show this fragment
     */
    protected void showThisFragment() {
        getHoldingActivity().showFragment(setFragmentTag());
    }

    /**
     * allow hide this fragment
     */
    protected void hideThisFragment() {
        getHoldingActivity().hideFragment(setFragmentTag());
    }

    /**
     * allow remove this fragment
     */
    public void removeThisFragment() {
        getHoldingActivity().removeFragment(setFragmentTag());
    }

    protected abstract void init(Bundle savedInstanceState);

    /**
     * create new fragment
     *
     * @param tag the fragment class name
     */
    public final Fragment createFragment(String tag) {
        // The class name is also stored under the "tag" argument of the new instance.
        Bundle arg = new Bundle();
        arg.putString("tag", tag);
        Fragment fragment = Fragment.instantiate(getHoldingActivity(), tag, arg);
        return fragment;
    }

    /**
     * add fragment via fragment manager
     *
     * @param containerId android:id of the fragment's parent view
     * @param fragment    new fragment instance
     * @param tag         the fragment tag
     */
    public final void addFragment(int containerId, Fragment fragment, String tag) {
        try {
            // New fragments start hidden, and commitNowAllowingStateLoss applies the add at once
            // so isAdded is true right after; any throwable, such as an unknown container id, is
            // only printed.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, fragment, tag).hide(fragment);
            transaction.commitNowAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * remove fragment from fragment manager
     *
     * @param tag the fragment tag
     */
    public final void removeFragment(String tag) {
        // The transaction is committed even when no fragment matches the tag, in which case it
        // holds no operation.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * show fragment already created
     *
     * @param tag the tag for fragment added
     */
    public final void showFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // When nothing has the tag, a BasicShadeFragment is added hidden into R.id.container under
        // its own class name; since addFragment commits immediately, it counts as added and the
        // transaction below shows it.
        if (null == fragment) {
            fragment = Fragment.instantiate(getHoldingActivity(), BasicShadeFragment.class.getName());
            addFragment(R.id.container, fragment, BasicShadeFragment.class.getName());
        }
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Only a hidden fragment gets a show; a visible one commits an empty transaction.
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * hide fragment already created
     *
     * @param tag the tag for fragment added
     */
    public final void hideFragment(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // A missing or not yet added fragment is ignored, and a visible one is hidden.
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isHidden()) {
                transaction.hide(fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * @return current fragment tag content
     */
    protected abstract String setFragmentTag();


    /**
     * plz get parent view
     */
    public View getContentView() {
        return contentView;
    }

    public void setHoldingActivityTitle(String title) {
        getHoldingActivity().setTitle(title);
    }

    /**
     * child can get
     */
    protected BaseMVPActivity getHoldingActivity() {
        return mActivity;
    }

    /**
     * create title for mine
     */
    private BaseHeader initTitle(String title) {
        // A null or empty title means no header at all; otherwise a header from setHeaderView is
        // preferred over a default BaseHeader.
        if (TextUtils.isEmpty(title))
            return null;
        baseHeader = setHeaderView();
        if (baseHeader == null) baseHeader = new BaseHeader(getActivity());
        if (!TextUtils.isEmpty(title))
            baseHeader.middleTitle.setText(title);
        return baseHeader;
    }

    /**
     * // 返回自定义的BaseHeader
     */
    protected BaseHeader setHeaderView() {
        return null;
    }

    protected abstract String setTitle();


    protected abstract int setContentViewBody();

    protected abstract T bindPresent();


    public BaseHeader getBaseHeader() {
        return baseHeader;
    }


//对外提供BaseHeader中的子view实例供设置。

    public TextView getBaseHeaderLeftButton() {
        // Needs a non-empty title, because baseHeader stays null without one.
        return baseHeader.leftButton;
    }

    public TextView getBaseHeaderRightButton() {
        return baseHeader.rightButton;
    }

//显示loading、消除loading是通用的操作，直接在基类中实现。

    @Override
    public void onStartUp(A t) {
        // Skipped while detached; onCompleted mirrors this to hide the indicator again.
        if (getActivity() != null) {
            ((BaseMVPActivity) getActivity()).showLoading(true);
        }

    }

    @Override
    public void onCompleted(A t) {
        if (getActivity() != null) {
            ((BaseMVPActivity) getActivity()).showLoading(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never reached the bind step.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
