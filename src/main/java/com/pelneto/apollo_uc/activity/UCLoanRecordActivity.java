/*
 * Shows a user's loan records, but only after asset certification is confirmed. Once the view is
 * set up, it asks the presenter for certification info. If that result has resultCode "1", it then
 * asks for the loan record list; otherwise it shows a prompt to certify. Presenter results come
 * back through the IBankCardView callbacks, which route by ActionType to onDataLoaded,
 * hideContent, showContent and handleRequestError. The list result either fills the adapter or
 * switches one shared UCEmptyView into a no-product, no-certification or network-error layout.
 * Each of these layouts resets that view's parts and replaces its button handler.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.IBankCardView;
import apollo.uc.ui.LoanRecordAdapter;
import apollo.uc.ui.LoanRecordPresent;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCCertificationInfoBean;
import com.pelneto.apollo_uc.bean.UCEstateFinanceBean;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.apollo_uc.widget.UCEmptyView;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class UCLoanRecordActivity extends BaseMActivity implements IBankCardView {

    @BindView(R2.id.home_estate_listview)
    ListView mEstateLv;
    @BindView(R2.id.apollo_uc_id_loanrecordlist)
    LinearLayout mLoanRecordListLl;
    @BindView(R2.id.apollo_uc_id_loanrecord_no_certification)
    UCEmptyView mEmptyView;
    @BindView(R2.id.apollo_uc_no_certification_rl)
    RelativeLayout mNodateView;
    /**
     * Created in onInitView with an empty list and refilled through setItems when the loan record
     * result has entries. The item click handler reads items back from it by position.
     */
    private LoanRecordAdapter adapter;

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    protected BasePresenter bindPresent() {
        // The casts of present further down expect a LoanRecordPresent, so the type built here and
        // those casts must stay in step.
        return createPresenter();
    }

    /**
     * 界面初始化
     */
    @Override
    protected void onInitView() {
        // The list header and adapter are built before certification info is requested, because
        // that request's chain of results ends in adapter.setItems.
        super.onInitView();
        // The title layout is added as a list header before setAdapter, the order that older
        // ListView versions require for headers.
        mEstateLv.addHeaderView(View.inflate(this, R.layout.apollo_uc_activity_loanrecord_title, null));
        adapter = new LoanRecordAdapter(new ArrayList<>(), this);
        mEstateLv.setAdapter(adapter);
        adapter.setOnItemClickListener(new LoanRecordAdapter.OnItemClickListener2() {
            @Override
            public void onDetailClick(int childPos) {
                //点击了详情
                LogUtils.e("onLoanDetatilClick====" + childPos);
                //是否显示进入详情页面
                int isdetail = adapter.getItemAt(childPos).isdetail;
                // Only items whose isdetail equals 1 open the detail page, passing their
                // contractno and type in the bundle. Any other value shows a no-detail toast
                // instead.
                if (isdetail == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("contractno", adapter.getItemAt(childPos).contractno);
                    bundle.putString("type", adapter.getItemAt(childPos).type);
                    Router.getInstance().navigate(UCLoanRecordActivity.this, "RnReactActivity", bundle);
                } else {
                    ToastUtils.showToast(UCLoanRecordActivity.this, getString(R.string.apollo_uc_record_no_detail), false);
                }
            }

            @Override
            public void onBillClick(int childPos) {
                //点击了账单
                LogUtils.e("onLoanBillClick====" + childPos);
                // The bill entry ignores childPos and always opens the web view at the same fixed
                // address.
                Bundle bundle = new Bundle();
                bundle.putString("webView_url", "https://www.lender.example");
                Router.getInstance().navigate(context, "AppWebViewActivity", bundle);
            }
        });

        ((LoanRecordPresent) present).loadCertificationInfo();

        // The back button records the back click with the tracker first, then closes the activity.
        getHeaderLeftButton().setOnClickListener(new View.OnClickListener(){

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                //点击还款详情页的返回按钮
                CertificationTracker.onLoanRecordBackClick();

                finish();
            }
        });

        //设置背景颜色
        getHeaderView().header.setBackgroundColor(getResources().getColor(R.color.apollo_uc_c_FAFBFC));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The status bar colour is reapplied on every resume, so it matches this screen each time
        // the screen comes back to the front.
        setStatusBarColor();
    }

    @Override
    public void setPresenter(LoanRecordPresent presenter) {
        attachPresenter(presenter);
    }

    /**
     * The four callbacks map by ActionType: a start hides the body, success and error go to the
     * handlers below, and completion shows the body again.
     */
    @Override
    public void onStartUp(ActionType actionType) {
        hideContent(actionType);
    }

    @Override
    public void onSuccess(ActionType actionType, Object object) {
        onDataLoaded(actionType, object);
    }

    @Override
    public void onError(ActionType actionType, int errorType, String msg) {
        handleRequestError(actionType, errorType, msg);
    }

    @Override
    public void onCompleted(ActionType actionType) {
        showContent(actionType);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_loanrecord;
    }

    public void attachPresenter(LoanRecordPresent presenter) {

    }

    protected LoanRecordPresent createPresenter() {
        return new LoanRecordPresent(new WeakReferenceContext(this), this);
    }

    public void onDataLoaded(ActionType actionType, Object object) {
        // For the certification result, a non-null bean whose resultCode equals "1" chains
        // straight into the loan record request. A null bean or any other code shows the certify
        // prompt.
        if (actionType == ActionType.CERTIFICATIONINFO) {
            UCCertificationInfoBean bean = (UCCertificationInfoBean) object;
            if (bean != null && bean.resultCode.equals("1")) {
                ((LoanRecordPresent) present).loadLoanRecord();
            } else {
                showNoCertificationState();
            }
        } else if (actionType.equals(ActionType.LOANRECORD)) {
            // A result of any other type is ignored, and the views stay as they are.
            if (object instanceof UCEstateFinanceBean) {
                UCEstateFinanceBean bean = (UCEstateFinanceBean) object;
                // A null cerstatus is treated like missing certification, even though the list
                // request itself succeeded.
                if (bean.cerstatus == null) {
                    showNoCertificationState();
                } else {
                    // With a non-empty list, for example three records, the empty view is hidden,
                    // the list container is shown and the adapter receives the three items. An
                    // empty or null list shows the no-product prompt instead.
                    if (bean.list != null && bean.list.size() > 0) {
                        mEmptyView.setVisibility(View.GONE);
                        mLoanRecordListLl.setVisibility(View.VISIBLE);
                        adapter.setItems(bean.list);
                    } else {
                        showNoProductState();
                    }
                }
            }
        }
    }

    public void hideContent(ActionType actionType) {
        // Only the loan record request hides and later restores the body, so the screen stays
        // visible while the certification request runs.
        if (actionType == ActionType.LOANRECORD) {
            contentViewBody.setVisibility(View.GONE);
        }
    }

    public void showContent(ActionType actionType) {
        if (actionType == ActionType.LOANRECORD) {
            contentViewBody.setVisibility(View.VISIBLE);
        }
    }

    public void handleRequestError(ActionType actionType, int errorType, String msg) {
        // Only an errorType of -2 switches to the network-error layout. Any other value returns
        // without touching the views, and actionType and msg are not read.
        if (errorType == -2) {
            showNetworkErrorState();
        }
    }

    /**
     * 当没有借款提示状态时
     */
    private void showNoProductState() {
        // All three empty states reset the same set of UCEmptyView parts: icon, lighter title and
        // button shown; plain text, lower button and main title hidden. Because of this, the
        // states can follow one another in any order without leftover visibility.
        mLoanRecordListLl.setVisibility(View.GONE);
        mNodateView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.getEmptyIv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyTv().setVisibility(View.GONE);
        mEmptyView.getEmptyLighterTitleTv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBtn().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBelowBtn().setVisibility(View.GONE);
        mEmptyView.getEmptyTitleTv().setVisibility(View.GONE);

        mEmptyView.setEmptyLighterTitleText(R.string.apollo_uc_no_product);
        mEmptyView.setEmptyBtn(R.string.apollo_uc_look_product);
        mEmptyView.setEmptyImage(R.drawable.apollo_uc_product_kong);
        mEmptyView.getEmptyBtn().setTextColor(getResources().getColor(R.color.core_title_back));
        mEmptyView.getEmptyBtn().setBackgroundResource(R.drawable.core_circle_tv_bg);
        // The button padding comes from dimension resources, x70 on the left and right and x28 on
        // the top and bottom. Each value is truncated to whole pixels by the int cast.
        mEmptyView.getEmptyBtn().setPadding((int)getResources().getDimension(R.dimen.x70),(int)getResources().getDimension(R.dimen.x28),(int)getResources().getDimension(R.dimen.x70),(int)getResources().getDimension(R.dimen.x28));
        mEmptyView.setOnEmptyBtnClickListener(new UCEmptyView.OnEmptyClickListener() {
            @Override
            public void onClick2(View view) {
                //点击了查看产品
                CertificationTracker.onLookProductClick();
                Bundle bundle = new Bundle();
                // The home screen receives toPage 2 in its bundle.
                bundle.putInt("toPage", 2);
                Router.getInstance().navigate(UCLoanRecordActivity.this, "AppHomeActivity", bundle);
            }
        });
    }

    /**
     * 当没有资产认证提示状态时
     */
    private void showNoCertificationState() {
        mLoanRecordListLl.setVisibility(View.GONE);
        mNodateView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.getEmptyIv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyTv().setVisibility(View.GONE);
        mEmptyView.getEmptyLighterTitleTv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBtn().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBelowBtn().setVisibility(View.GONE);
        mEmptyView.getEmptyTitleTv().setVisibility(View.GONE);

        mEmptyView.setEmptyImage(R.drawable.apollo_uc_icon_no_certification);
        mEmptyView.setEmptyLighterTitleText(R.string.apollo_uc_no_certification);
        mEmptyView.setEmptyBtn(R.string.apollo_uc_string_bindbankcard_cetification_btn);
        mEmptyView.setOnEmptyBtnClickListener(new UCEmptyView.OnEmptyClickListener() {
            @Override
            public void onClick2(View view) {
                //点击了前往认证 跳转到资产认证流程
                startActivity(new Intent(UCLoanRecordActivity.this, UCCertificationActivity.class));
                // This screen finishes after starting certification, so backing out of
                // certification does not return here.
                UCLoanRecordActivity.this.finish();
            }
        });
    }

    /**
     * 当网络错误提示时
     */
    private void showNetworkErrorState() {
        mLoanRecordListLl.setVisibility(View.GONE);
        mNodateView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.getEmptyIv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyTv().setVisibility(View.GONE);
        mEmptyView.getEmptyLighterTitleTv().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBtn().setVisibility(View.VISIBLE);
        mEmptyView.getEmptyBelowBtn().setVisibility(View.GONE);
        mEmptyView.getEmptyTitleTv().setVisibility(View.GONE);

        mEmptyView.setEmptyImage(R.drawable.core_no_message_data);
        // Unlike the other states, this one passes resolved strings rather than resource ids. It
        // also sets the lighter title to 16sp, a size the other states never reset.
        mEmptyView.setEmptyLighterTitleText(getResources().getString(R.string.core_net_error_hint));
        mEmptyView.setEmptyBtn(getResources().getString(R.string.apollo_uc_reloading));
        mEmptyView.getEmptyBtn().setTextColor(getResources().getColor(R.color.core_title_back));
        mEmptyView.getEmptyBtn().setBackgroundResource(R.drawable.core_circle_tv_bg);
        mEmptyView.getEmptyLighterTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mEmptyView.getEmptyBtn().setPadding((int)getResources().getDimension(R.dimen.x70),(int)getResources().getDimension(R.dimen.x28),(int)getResources().getDimension(R.dimen.x70),(int)getResources().getDimension(R.dimen.x28));
        // The retry button repeats only the loan record request, not the certification check that
        // came before it.
        mEmptyView.setOnEmptyBtnClickListener(new UCEmptyView.OnEmptyClickListener() {
            @Override
            public void onClick2(View view) {
                //点击了重新加载
                ((LoanRecordPresent) present).loadLoanRecord();
            }
        });
    }

    /**
     * 设置状态栏颜色
     */
    private void setStatusBarColor() {
        // setStatusBarColor exists only from API 21. The translucent flag is cleared and the
        // system-bar-background flag is added because the colour is drawn only with that flag set
        // and without translucency.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.apollo_uc_c_FAFBFC));
        }
    }
}
