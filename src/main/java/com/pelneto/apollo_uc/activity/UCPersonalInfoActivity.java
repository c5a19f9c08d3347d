/*
 * Shows the user's basic profile and asset details as read-only text and links to the two edit
 * screens. Every onResume asks UserInfoPresent to load the user info. A GETUSERINFO success stores
 * the returned user and asset beans in BZConfigStore, and refreshInfo reads them back to fill the
 * views. Because the edit screens are opened from here, returning from one triggers onResume and
 * reloads the data.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.IRealNameView;
import apollo.uc.ui.UserInfoPresent;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bean.BZAssetBean;
import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCGetInfoBean;
import com.pelneto.apollo_uc.utils.HouseType;
import com.pelneto.apollo_uc.utils.InfoTypeUtils;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.middleware.basic.BaseMActivity;

/**
 * 个人信息展示页
 */
public class UCPersonalInfoActivity extends BaseMActivity implements IRealNameView, View.OnClickListener {

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_age_tv)
    TextView mAgeTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_jobstatus_tv)
    TextView mJobstatusTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_maritalstatus_tv)
    TextView mMaritalstatusTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_education_tv)
    TextView mEducationTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_spouseName_tv)
    TextView mSpouseNameTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_spouseCardno_tv)
    TextView mSpouseCardnoTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_address_tv)
    TextView mAddressTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_assetinfo_annualincome_tv)
    TextView mAnnualincomeTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_assetinfo_sourceofincome_tv)
    TextView mSourceofincomeTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_assetinfo_havehouse_tv)
    TextView mHavehouseTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_assetinfo_housecount_tv)
    TextView mHousecountTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_baseinfo_edit_tv)
    TextView mBaseinfoEditTv;

    @BindView(R2.id.apollo_uc_id_personalinfo_assetinfo_edit_tv)
    TextView mAssetinfoEditTv;


    @BindView(R2.id.apollo_uc_id_personalinfo_assetinfo_housecount_ll)
    LinearLayout mHouseCountView;

    /**
     * Set only in refreshInfo from the values just stored in BZConfigStore, and used only to fill
     * the views.
     */
    private BZUserBean userBean;

    private BZAssetBean assetBean;

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    @Override
    public void onCompleted(ActionType action) {
        handleCompleted(action);
    }

    @Override
    public void onError(ActionType action, int rspCode, String failMsg) {
        handleError(action, rspCode, failMsg);
    }

    @Override
    public void onStartUp(ActionType action) {
        handleStartUp(action);
    }

    @Override
    public void onSuccess(ActionType action, Object obj) {
        handleSuccess(action, obj);
    }

    @Override
    public void setPresenter(UserInfoPresent present) {
        onPresenterSet(present);
    }

    /**
     * Reloads on every resume, not only the first, so changes saved on an edit screen appear when
     * the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ((UserInfoPresent) present).loadUserInfo();
    }

    /**
     * Sets only the edit listeners. The field values arrive later through the load started in
     * onResume.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        mBaseinfoEditTv.setOnClickListener(this);
        mAssetinfoEditTv.setOnClickListener(this);
    }


    protected UserInfoPresent createPresenter() {
        return new UserInfoPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_string_personnalinfo_title);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_personal_info;
    }


    /**
     * Only GETUSERINFO is handled. A null result is ignored, so the views keep their earlier
     * contents.
     */
    public void handleSuccess(ActionType action, Object obj) {
        switch (action) {
            case GETUSERINFO:
                UCGetInfoBean infoBean = (UCGetInfoBean) obj;
                if (infoBean != null) {
                    // Both beans are stored before refreshInfo runs because it reads them back
                    // from the store and not from infoBean.
                    BZConfigStore.getInstance(this).setmUserBean(infoBean.user);
                    BZConfigStore.getInstance(this).setAssetBean(infoBean.asset);
                    refreshInfo();
                }

                break;
        }
    }

    private void refreshInfo() {
        // The house-count row starts hidden and is shown again only when an asset bean reports a
        // house.
        mHouseCountView.setVisibility(View.GONE);
        userBean = BZConfigStore.getInstance(getApplicationContext()).getmUserBean();
        assetBean = BZConfigStore.getInstance(getApplicationContext()).getAssetBean();
        // Joins the non-empty address parts with their unit suffixes. For example, province 广东,
        // city 深圳, no district and detail X gives 广东省深圳市X.
        StringBuffer address = new StringBuffer();

        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.province)) {
                address.append(userBean.province).append("省");
            }
            if (!TextUtils.isEmpty(userBean.city)) {
                address.append(userBean.city).append("市");
            }
            if (!TextUtils.isEmpty(userBean.district)) {
                address.append(userBean.district).append("区");
            }
            if (!TextUtils.isEmpty(userBean.address)) {
                address.append(userBean.address);
            }
        }
        // If no user is cached, the basic-info views keep whatever they showed before.
        if (userBean != null) {
            mAgeTv.setText(userBean.age);
            mJobstatusTv.setText(InfoTypeUtils.getJobStatusName(userBean.employment));
            mMaritalstatusTv.setText(InfoTypeUtils.getMaritalStatusName(userBean.marriage));
            mEducationTv.setText(InfoTypeUtils.getEducationName(userBean.education));

            if (!TextUtils.isEmpty(userBean.spousename)) {
                mSpouseNameTv.setText(userBean.spousename);
            } else {
                mSpouseNameTv.setText("无");
            }
            mSpouseCardnoTv.setText(TextUtils.isEmpty(userBean.spouseidcard) ? "无" : userBean.spouseidcard);
            // Shows 无 when all four address parts are empty.
            mAddressTv.setText(TextUtils.isEmpty(address) ? "无" : address);
        }

        if (assetBean != null) {
            mAnnualincomeTv.setText(TextUtils.isEmpty(assetBean.annualearnings) ? "" : assetBean.annualearnings);
            // The label is looked up from the stored income-source value only when that value is
            // non-empty.
            mSourceofincomeTv.setText(TextUtils.isEmpty(assetBean.sourceincome) ? "" : InfoTypeUtils.getSourceOfIncomeName(assetBean.sourceincome));

            // The row is visible for any ishouse value other than the NOHOUSE code, and the count
            // is displayed as a plain number.
            mHouseCountView.setVisibility(HouseType.NOHOUSE.code == assetBean.ishouse ? View.GONE : View.VISIBLE);
            mHavehouseTv.setText(InfoTypeUtils.getHouseName(assetBean.ishouse));
            mHousecountTv.setText(String.valueOf(assetBean.housenum));
        } else {
            mAnnualincomeTv.setText("");
            mSourceofincomeTv.setText("");
            mHavehouseTv.setText("");
            mHouseCountView.setVisibility(View.GONE);
        }

    }

    public void handleError(ActionType action, int rspCode, String failMsg) {

    }

    public void handleStartUp(ActionType action) {

    }

    public void handleCompleted(ActionType action) {
    }

    public void onPresenterSet(UserInfoPresent present) {

    }


    /**
     * Opens the matching edit screen. The reload on return comes from onResume.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.apollo_uc_id_personalinfo_baseinfo_edit_tv) {//基础信息编辑
            UCPersonalBaseInfoEditActivity.start(this);
        } else if (id == R.id.apollo_uc_id_personalinfo_assetinfo_edit_tv) {//资产状况编辑
            UCPersonalAssetInfoEditActivity.start(this);
        }
    }
}
