/*
 * Shows the net-sign record passed from ApolloHomeNetSignActivity: onInitView reads the bean from
 * the intent extra and copies each netSign field into its bound text view. It also creates a
 * NetSignPresent and implements NetSignView, but every callback handler forwards to an empty
 * method, so no request result changes the screen.
 */
package com.pelneto.apollo_home.activity;

import apollo.uc.ui.HomeRequestType;
import apollo.uc.ui.NetSignView;
import apollo.uc.ui.NetSignPresent;

import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo_home.R;
import com.pelneto.apollo_home.R2;
import com.pelneto.apollo_home.model.ApolloHomeQueryBean;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMActivity;

/**
 * 网签信息展示页面
 */

public class ApolloHomeNetSignResultActivity extends BaseMActivity implements NetSignView {

    @BindView(R2.id.apollo_home_id_contractno_tv)
    TextView mContractnoTv;

    @BindView(R2.id.apollo_home_id_ownershipno_tv)
    TextView mOwnershipnoTv;

    @BindView(R2.id.apollo_home_id_jointownershipno_tv)
    TextView mJointownershipnoTv;

    @BindView(R2.id.apollo_home_id_address_tv)
    TextView mAddressTv;

    @BindView(R2.id.apollo_home_id_nature_tv)
    TextView mNatureTv;

    @BindView(R2.id.apollo_home_id_buildarea_tv)
    TextView mBuildareaTv;

    @BindView(R2.id.apollo_home_id_mortgage_tv)
    TextView mMortgageTv;

    @BindView(R2.id.apollo_home_id_transactionprice_tv)
    TextView mTransactionpriceTv;

    @BindView(R2.id.apollo_home_id_seller_tv)
    TextView mSellerTv;

    @BindView(R2.id.apollo_home_id_buyer_tv)
    TextView mBuyerTv;

    @BindView(R2.id.apollo_home_id_contractagency_tv)
    TextView mContractagencyTv;

    @BindView(R2.id.apollo_home_id_signintime_tv)
    TextView mSignintimeTv;

    @BindView(R2.id.apollo_home_id_amount_tv)
    TextView mAmountTv;

    @BindView(R2.id.apollo_home_id_progress_tv)
    TextView mProgressTv;

    @BindView(R2.id.apollo_home_id_remarks_tv)
    TextView mRemarksTv;


    //查询结果
    private ApolloHomeQueryBean queryResult;


    @Override
    protected BasePresenter bindPresent() {
        // Supplies the presenter for the base activity, built by createPresenter.
        return createPresenter();
    }

    /**
     * Each NetSignView callback is forwarded to the matching empty handler below.
     */
    @Override
    public void onStartUp(HomeRequestType action) {
        onQueryStart(action);
    }

    @Override
    public void onSuccess(HomeRequestType action, Object result) {
        onQueryResult(action, result);
    }

    @Override
    public void onCompleted(HomeRequestType action) {
        onQueryDone(action);
    }

    @Override
    public void onError(HomeRequestType action, int resultCode, String message) {
        onQueryError(action, resultCode, message);
    }

    @Override
    public void setPresenter(NetSignPresent presenter) {
        onPresenterReady(presenter);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Uses the same "qureyResult" key the query screen writes; an absent extra yields null and
        // leaves the views as laid out.
        queryResult = (ApolloHomeQueryBean)getIntent().getSerializableExtra("qureyResult");
        showResult(queryResult);
    }

    private void showResult(ApolloHomeQueryBean result){
        if(result != null){
            // netSign is read without a null check; the query screen only opens this page when
            // netSign is non-null.
            mContractnoTv.setText(result.netSign.contractno);
            mOwnershipnoTv.setText(result.netSign.ownershipno);
            mJointownershipnoTv.setText(result.netSign.jointownershipno);
            mAddressTv.setText(result.netSign.address);
            mNatureTv.setText(result.netSign.nature);
            // Values go straight to setText, so they appear exactly as the service returned them,
            // and a null value shows as empty text.
            mBuildareaTv.setText(result.netSign.buildarea);
            mMortgageTv.setText(result.netSign.mortgage);
            mTransactionpriceTv.setText(result.netSign.transactionprice);
            // Seller and buyer lines join the name, a fixed resident identity card label and the
            // certificate number, with two spaces on each side of the label; a null part shows as
            // "null" through string concatenation.
            mSellerTv.setText(result.netSign.seller+"  居民身份证  "+result.netSign.sellercertno);
            mBuyerTv.setText(result.netSign.buyer+"  居民身份证  "+result.netSign.buyercertno);
            mContractagencyTv.setText(result.netSign.contractagency);
            mSignintimeTv.setText(result.netSign.signintime);
            mAmountTv.setText(result.netSign.amount);
            mProgressTv.setText(result.netSign.progress);
            mRemarksTv.setText(result.netSign.remarks);
        }
    }

    protected NetSignPresent createPresenter() {
        // The activity serves both as a weakly referenced context and as the callback view.
        return new NetSignPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        // The title comes from a string resource distinct from the query screen's.
        return getResources().getString(R.string.apollo_home_string_net_sign_info);
    }

    /**
     * Presenter readiness and all request callbacks are accepted but not acted on.
     */
    public void onPresenterReady(NetSignPresent presenter) {

    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_home_activity_net_sign_result;
    }

    public void onQueryResult(HomeRequestType type, Object o) {

    }

    public void onQueryError(HomeRequestType type, int code, String msg) {

    }

    public void onQueryStart(HomeRequestType type) {

    }

    public void onQueryDone(HomeRequestType type) {

    }
}
