/*
 * Shows the current user's real-name record. It starts by querying through AccountPresent and
 * hides the content body while the CERTIFICATION request runs. A result code "1" fills masked
 * name, phone, ID and card fields and marks the cached user as verified. Any other code shows an
 * empty state that leads to the verification form. A network error (code -2) shows a reload state.
 * Returning OK from the upload screen (request 101) queries again.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCCertificationInfoBean;
import com.pelneto.apollo_uc.utils.CertificationTracker;
import com.pelneto.apollo_uc.widget.UCVerificationInfoEmptyView;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 实名信息页面
 */
public class UCCertificationInfoActivity extends BaseMActivity implements UcView {

    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.tv_identify)
    TextView mIdentify;
    @BindView(R2.id.tv_cardno)
    TextView mTvCardNo;
    @BindView(R2.id.tv_idcard_status)
    TextView mTvIdCardStatus;
    @BindView(R2.id.apollo_regist_form_linear)
    LinearLayout mCertificationLl;
    /**
     * Starts at -1, and the empty-button and back handlers branch on it. No shown code assigns it
     * another value.
     */
    private int status = -1;

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_certificationinfo;
    }

    @BindView(R2.id.apollo_uc_id_certificationinfo_emptyView)
    UCVerificationInfoEmptyView mEmptyView;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onInitView() {
        // Fires the query as soon as the views exist; later results arrive through onSuccess and
        // onError.
        super.onInitView();
        ((AccountPresent) present).queryRealName();
        // Default empty-button handler: status 0 closes the screen, status 2 logs a tracker event,
        // opens verification and closes, and any other value re-queries. showNoCertification and
        // showNetworkError replace this listener with their own.
        mEmptyView.setOnEmptyBtnClickListener(new UCVerificationInfoEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick(View v) {
                if (0 == status) {
                    finish();
                    return;
                } else if (2 == status) {
                    CertificationTracker.trackNoAuthClick();
                    startActivity(new Intent(UCCertificationInfoActivity.this, UCCertificationActivity.class));
                    finish();
                    return;
                }
                ((AccountPresent) present).queryRealName(); //网络错误 点击重新加载
            }
        });

        getHeaderLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The no-auth back event is tracked for status 2 and also for the initial -1.
                if (2 == status || -1 == status) {
                    CertificationTracker.trackNoAuthBack();
                }
                finish();
            }
        });
    }

    @Override
    public void onSuccess(ActionType  type, Object response) {
        if (type == ActionType.CERTIFICATION) {//查询是否实名认证
            UCCertificationInfoBean bean = (UCCertificationInfoBean) response;
            // Any code other than "1" is treated as not certified. The bean is assumed non-null
            // here.
            if (bean.resultCode.equals("1")) {
                mEmptyView.setVisibility(View.GONE);
                mCertificationLl.setVisibility(View.VISIBLE);
                bindCertificationInfo(bean);
            } else {
                showNoCertification();
            }
        }
    }

    private void showNoCertification() {
        mCertificationLl.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setEmptyLighterTitleText(R.string.apollo_uc_no_certification);
        mEmptyView.setEmptyImage(R.drawable.apollo_uc_icon_no_certification);
        mEmptyView.setEmptyBtn(R.string.apollo_uc_to_certification);
        // Going to verification also finishes this screen, so it is not left in the back stack.
        mEmptyView.setOnEmptyBtnClickListener(new UCVerificationInfoEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick(View v) {
                CertificationTracker.trackToCertificationClick();
                startActivity(new Intent(UCCertificationInfoActivity.this, UCCertificationActivity.class));
                finish();
            }
        });
    }

    private void showNetworkError() {
        mCertificationLl.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.setEmptyImage(R.drawable.core_no_message_data);
        mEmptyView.setEmptyLighterTitleText(getResources().getString(R.string.core_net_error_hint));
        mEmptyView.setEmptyBtn(getResources().getString(R.string.apollo_uc_reloading));
        mEmptyView.setEmptyLighterTitleTextSize(16);
        mEmptyView.setEmptyBtnTextColor(R.color.core_title_back);
        mEmptyView.setEmptyBtnBackground(R.drawable.core_circle_tv_bg);
        // Padding comes from dimension resources, cast to int, which drops the fractional part of
        // each pixel size.
        mEmptyView.getEmptyBtn().setPadding((int) getResources().getDimension(R.dimen.x70), (int) getResources().getDimension(R.dimen.x28), (int) getResources().getDimension(R.dimen.x70), (int) getResources().getDimension(R.dimen.x28));
        mEmptyView.setOnEmptyBtnClickListener(new UCVerificationInfoEmptyView.OnEmptyClickListener() {
            @Override
            public void onEmptyClick(View v) {
                ((AccountPresent) present).queryRealName();
            }
        });
    }

    /**
     * Masks each field before display and needs non-null userinfo, idCard, name and phone. The
     * name must have at least one character and the phone at least four, or substring throws.
     */
    private void bindCertificationInfo(UCCertificationInfoBean bean1) {
        String phone = bean1.userinfo.phone;
        String bankno = bean1.userinfo.bankno;
        if (!TextUtils.isEmpty(bankno)) {
            StringBuilder builder = new StringBuilder();
            // Keeps only the last four digits. For example, "6222001234" (10 characters) becomes
            // "******1234". An empty or null number instead shows a blue hint that opens card
            // binding.
            for (int i = 0; i < bankno.length(); i++) {
                if (i < bankno.length() - 4) {
                    builder.append("*");
                } else {
                    builder.append(bankno.charAt(i));
                }
            }
            mTvCardNo.setText(builder.toString());
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.apollo_bz_to_next);
            nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
            mTvCardNo.setCompoundDrawables(null, null, nav_up, null);
            mTvCardNo.setText(getString(R.string.apollo_uc_string_verificationinfo_nocard_hint));
            mTvCardNo.setTextColor(getResources().getColor(R.color.apollo_uc_c_418CFE));
            mTvCardNo.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    startActivity(new Intent(UCCertificationInfoActivity.this, UCBindBankCardActivity.class));
                }
            });
        }
        String idCard = bean1.userinfo.idCard;
        StringBuilder builder = new StringBuilder();
        // Keeps the first 3 and last 4 characters. An 18-character ID becomes 3 digits, 11 stars
        // and 4 digits. If the ID is shorter than 8, the two kept ranges overlap and fewer
        // characters are masked.
        for (int i = 0; i < idCard.length(); i++) {
            if (i < 3) {
                builder.append(idCard.charAt(i));
            } else if (i < idCard.length() - 4) {
                builder.append("*");
            } else {
                builder.append(idCard.charAt(i));
            }
        }

        // The first character of the name is replaced by one star.
        mTvName.setText("*" + bean1.userinfo.name.substring(1));
        // Keeps the first 3 and last 4 characters around four fixed stars. For example,
        // "12345678901" becomes "123****8901" no matter the length.
        mTvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        mIdentify.setText(builder.toString());
        // Writes into the cached user bean, so other screens read the user as verified with this
        // name. getmUserBean must not be null here.
        BZConfigStore.getInstance(getApplicationContext()).getmUserBean().isReal = 1;
        BZConfigStore.getInstance(getApplicationContext()).getmUserBean().name = bean1.userinfo.name;
        // Only the first picture URL decides the upload status. Both URLs are saved to the
        // "REALNAMEINFO" preferences, the second even if it is empty.
        if (!StringUtils.isEmpty(bean1.userinfo.idcardpic1url)) {
            mTvIdCardStatus.setText("已上传");
            mTvIdCardStatus.setEnabled(false);
            SPUtils.put("REALNAMEINFO", this, "IDCARD_URL_1", bean1.userinfo.idcardpic1url);
            SPUtils.put("REALNAMEINFO", this, "IDCARD_URL_2", bean1.userinfo.idcardpic2url);
        } else {
            mTvIdCardStatus.setText("未上传");
            mTvIdCardStatus.setEnabled(true);
            mTvIdCardStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(UCCertificationInfoActivity.this, UCCertificationUploadActivity.class);
                    intent.putExtra("from", "fromCertificationInfo");
                    // Request code 101 is what onActivityResult matches to refresh this screen
                    // after an upload.
                    startActivityForResult(intent, 101);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            ((AccountPresent) present).queryRealName();
        }
    }

    @Override
    protected String setTitle() {
        return "";
    }

    @Override
    public void setPresenter(AccountPresent presenter) {

    }

    @Override
    public void onError(ActionType action, int errCode, String errMsg) {
        // Only code -2 changes the screen; other error codes leave the current views as they are.
        if (errCode == -2) {
            showNetworkError();
        }
    }

    @Override
    public void onStartUp(ActionType action) {
        if (action == ActionType.CERTIFICATION) {
            // The body is hidden while the CERTIFICATION request runs and shown again in
            // onCompleted, so half-filled data is never visible.
            contentViewBody.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompleted(ActionType action) {
        if (action == ActionType.CERTIFICATION) {
            contentViewBody.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    protected AccountPresent createPresenter() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }
}
