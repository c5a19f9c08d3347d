/*
 * Shows the user's card coupons in a list, with a header whose divider opens a rules popup.
 * onInitView builds the list and an empty adapter, then asks the presenter from bindPresent to
 * fetch coupons. The presenter's generic view callbacks are forwarded to coupon-specific methods.
 * Only the loaded and failed paths change the screen, switching between the list container and the
 * empty view.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.CardCouponsPresent;
import apollo.uc.ui.CouponsAdapter;
import apollo.uc.ui.ICardCouponsPresent;
import apollo.uc.ui.ICardCouponsView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UcCardCouponsBean;
import com.pelneto.apollo_uc.widget.CouponsPopup;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 卡券页面
 */
public class UCCardCouponsActivity extends BaseMActivity implements ICardCouponsView {

    /**
     * Filled by the generated ViewBinding; onInitView looks mCouponsLv up again by id.
     */
    @BindView(R2.id.apollo_uc_coupons_listview)
    ListView mCouponsLv;
    @BindView(R2.id.apollo_uc_coupons_list)
    LinearLayout mCouponsList;
    @BindView(R2.id.apollo_uc_coupons_empty)
    View mCouponsEmptyLl;


    private CouponsAdapter couponsAdapter;
    private View headerView;

    @Override
    protected void onInitView() {
        super.onInitView();
        mCouponsLv = (ListView) this.findViewById(R.id.apollo_uc_coupons_listview);
        headerView = View.inflate(this, R.layout.apollo_uc_activity_coupons_title, null);
        headerView.findViewById(R.id.apollo_uc_coupons_divider).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                showCouponRules();
            }
        });
        // The header is added before setAdapter, which older ListView versions require.
        mCouponsLv.addHeaderView(headerView);
        // Starts with an empty list; onCouponsLoaded fills it.
        couponsAdapter = new CouponsAdapter(new ArrayList<>(), this);
        mCouponsLv.setAdapter(couponsAdapter);
        ((CardCouponsPresent) present).getCardCoupons();
    }

    /**
     * 卡券说明
     */
    private void showCouponRules() {
        new CouponsPopup(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    public void onCouponsLoaded(ActionType action, Object data) {
        // Results for any other action are ignored.
        if (!action.equals(ActionType.CARDCOUPONS)) {
            return;
        }
        UcCardCouponsBean couponsBean = (UcCardCouponsBean) data;
        // A null bean, null list or empty list shows the empty view instead of the list, and the
        // adapter keeps whatever it held before.
        if (couponsBean == null || couponsBean.list == null || couponsBean.list.size() <= 0) {
            mCouponsList.setVisibility(View.GONE);
            mCouponsEmptyLl.setVisibility(View.VISIBLE);
            return;
        }
        mCouponsList.setVisibility(View.VISIBLE);
        mCouponsEmptyLl.setVisibility(View.GONE);
        couponsAdapter.setCoupons(couponsBean.list);
    }

    public void onCouponsFailed(ActionType action, int errorCode, String errorMsg) {

        // Shows the message text, then the empty view, whatever the error code.
        ToastUtils.showToast(this, errorMsg, false);
        mCouponsEmptyLl.setVisibility(View.VISIBLE);
        mCouponsList.setVisibility(View.GONE);
    }

    public void onCouponsStarted(ActionType action) {

    }


    public void onCouponsCompleted(ActionType action) {

    }

    @Override
    public void onStartUp(ActionType action) {
        onCouponsStarted(action);
    }

    @Override
    public void onCompleted(ActionType action) {
        onCouponsCompleted(action);
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        onCouponsLoaded(action, data);
    }

    @Override
    public void onError(ActionType action, int errorCode, String errorMsg) {
        onCouponsFailed(action, errorCode, errorMsg);
    }

    public void onPresenterSet(ICardCouponsPresent presenter) {

    }

    @Override
    public void setPresenter(ICardCouponsPresent presenter) {
        onPresenterSet(presenter);
    }

    /**
     * The presenter gets this activity wrapped in a WeakReferenceContext and as its view;
     * bindPresent returns it, and onInitView casts present back to CardCouponsPresent.
     */
    protected CardCouponsPresent createPresenter() {
        return new CardCouponsPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_card_coupons;
    }
}
