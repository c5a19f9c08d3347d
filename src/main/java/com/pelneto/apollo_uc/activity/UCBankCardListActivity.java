/*
 * Shows the user's bank card list only after a real-name check passes. onInitView asks
 * AccountPresent.queryRealName. The result comes back through onSuccess to handleCertification. On
 * success it hosts UCBankCardListFragment in the FrameLayout; otherwise it turns UCEmptyView into
 * a prompt that leads to UCCertificationActivity. An onError with code -2 turns the same empty
 * view into a retry state that issues the query again. Each result branch shows either the frame
 * or the empty view and hides the other.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.bean.UCCertificationInfoBean;
import com.pelneto.apollo_uc.fragment.UCBankCardListFragment;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.apollo_uc.widget.UCEmptyView;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCBankCardListActivity extends BaseMActivity implements UcView {

    /**
     * Stays null until a certification result with resultCode "1" arrives; each call to
     * showCardListFragment assigns a fresh instance.
     */
    UCBankCardListFragment cardListFragment;
    @BindView(R.id.apollo_uc_id_cardlist)
    FrameLayout mFramelayout;
    @BindView(R.id.apollo_uc_id_bankcardlist_emptyView)
    UCEmptyView mEmptyView;

    /**
     * setPresenter forwards here and the passed presenter is ignored; the rest of the class uses
     * the inherited present field, cast to AccountPresent.
     */
    public void onPresenterSet(AccountPresent present) {

    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    /**
     * The activity is passed both as a weakly held context and as the UcView argument, so it is
     * the object whose onStartUp/onSuccess/onError/onCompleted the UcView interface defines.
     */
    protected AccountPresent createPresenter() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    public void handleCompleted(ActionType type) {

    }

    /**
     * Only code -2 changes the screen; any other error code leaves the current view state
     * untouched.
     */
    public void handleError(ActionType type, int code, String msg) {
        if (code == -2) {
            showNetworkError();
        }
    }

    public void handleStartUp(ActionType type) {

    }

    /**
     * Results for any action other than CERTIFICATION are ignored. For CERTIFICATION, resultCode
     * "1" reveals the list frame and adds the fragment, and any other code such as "0" shows the
     * certification prompt.
     */
    public void handleCertification(ActionType type, Object result) {
        if (type == ActionType.CERTIFICATION) {
            UCCertificationInfoBean bean = (UCCertificationInfoBean)result;
            if (bean.resultCode.equals("1")) {
                mEmptyView.setVisibility(View.GONE);
                mFramelayout.setVisibility(View.VISIBLE);
                showCardListFragment();
            } else {
                showCertificationEmpty();
            }
        }
    }

    @Override
    public void onCompleted(ActionType action) {
        handleCompleted(action);
    }

    @Override
    public void onError(ActionType action, int code, String msg) {
        handleError(action, code, msg);
    }

    @Override
    public void onStartUp(ActionType action) {
        handleStartUp(action);
    }

    /**
     * Every successful callback goes to handleCertification regardless of action, and that method
     * does the filtering by type.
     */
    @Override
    public void onSuccess(ActionType action, Object data) {
        handleCertification(action, data);
    }

    @Override
    public void setPresenter(AccountPresent presenter) {
        onPresenterSet(presenter);
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_bankcardlist;
    }


    /**
     * The fragment's class name is used as the tag for both addFragment and showFragment, so the
     * two calls refer to the same entry.
     */
    private void showCardListFragment() {
        cardListFragment = (UCBankCardListFragment) createFragment(UCBankCardListFragment.class.getName());
        addFragment(R.id.apollo_uc_id_cardlist, cardListFragment, cardListFragment.getClass().getName());
        showFragment(cardListFragment.getClass().getName());
    }

    @Override
    protected void onInitView() {
        // The real-name query is sent as soon as the view is set up, and the screen stays in its
        // inflated state until the answer reaches handleCertification or handleError.
        super.onInitView();
        ((AccountPresent)present).queryRealName();
        getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The back tap is recorded before finish() closes the screen.
                CertificationTracker.onBankCardListBack();
                finish();
            }
        });
    }

    /**
     * Shows the image, lighter title and button, hides the plain text, title and below-button
     * views, then loads the certification hint, icon and button label from resources.
     */
    private void showCertificationEmpty() {
        mFramelayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.getEmptyIv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyTv().setVisibility(View.GONE);
        mEmptyView.getEmptyLighterTitleTv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBtn().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBelowBtn().setVisibility(View.GONE);
        mEmptyView.getEmptyTitleTv().setVisibility(View.GONE);

        mEmptyView.setEmptyLighterTitleText(R.string.apollo_uc_string_bindbankcard_cetification_hint);
        mEmptyView.setEmptyImage(R.drawable.apollo_uc_icon_no_certification);
        mEmptyView.setEmptyBtn(R.string.apollo_uc_string_bindbankcard_cetification_btn);
        mEmptyView.setOnEmptyBtnClickListener(new UCEmptyView.OnEmptyClickListener() {
            @Override
            public void onClick2(View view) {
                // finish() after starting certification means leaving that screen does not return
                // to this one.
                startActivity(new Intent(UCBankCardListActivity.this, UCCertificationActivity.class));
                finish();
            }
        });
    }

    /**
     * Uses the same visibility pattern as the certification prompt but with network-error text and
     * image. It also restyles the button: text size 16sp for the lighter title, a color, a
     * circular background, and padding of x70 left/right and x28 top/bottom.
     */
    private void showNetworkError() {
        mFramelayout.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.getEmptyIv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyTv().setVisibility(View.GONE);
        mEmptyView.getEmptyLighterTitleTv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBtn().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBelowBtn().setVisibility(View.GONE);
        mEmptyView.getEmptyTitleTv().setVisibility(View.GONE);

        mEmptyView.setEmptyLighterTitleText(R.string.core_net_error_hint);
        mEmptyView.getEmptyLighterTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        mEmptyView.setEmptyImage(R.drawable.core_no_message_data);
        mEmptyView.setEmptyBtn("重新加载");
        mEmptyView.getEmptyBtn().setTextColor(getResources().getColor(R.color.core_title_back));
        mEmptyView.getEmptyBtn().setBackgroundResource(R.drawable.core_circle_tv_bg);
        mEmptyView.getEmptyBtn().setPadding(
                (int) getResources().getDimension(R.dimen.x70),
                (int) getResources().getDimension(R.dimen.x28),
                (int) getResources().getDimension(R.dimen.x70),
                (int) getResources().getDimension(R.dimen.x28));
        mEmptyView.setOnEmptyBtnClickListener(new UCEmptyView.OnEmptyClickListener() {
            @Override
            public void onClick2(View view) {
                ((AccountPresent) present).queryRealName();
            }
        });
    }
}
