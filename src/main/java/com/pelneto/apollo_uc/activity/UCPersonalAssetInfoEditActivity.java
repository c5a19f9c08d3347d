/*
 * Edits the user's asset details: annual income, sources of income (several can be chosen) and
 * house ownership with a house count. The choice lists come from InfoTypeUtils and take their
 * isChecked flags from the asset bean cached in BZConfigStore. The selector dialogs replace those
 * lists when confirmed, and the lists' flags are what get submitted. The header's save button
 * sends buildSubmitParams to UserInfoPresent.updateAssetUserInfo. A success callback with result
 * code 1 shows the server message and closes the screen, and every other callback result is
 * ignored.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.IRealNameView;
import apollo.uc.ui.UserInfoPresent;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bean.BZAssetBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCInfoTypeBean;
import com.pelneto.apollo_uc.bean.UCUpdateAssetBean;
import com.pelneto.apollo_uc.utils.InfoTypeUtils;
import com.pelneto.apollo_uc.utils.HouseType;
import com.pelneto.apollo_uc.widget.UCTypeSelectorDialog;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人资产
 */

public class UCPersonalAssetInfoEditActivity extends BaseMActivity implements IRealNameView, View.OnClickListener {

    /**
     * Supplies UserInfoPresent to the base activity by calling createPresenter.
     */
    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    /**
     * The view callbacks forward to the handle* hooks, and only handleSuccess does anything.
     */
    @Override
    public void onCompleted(ActionType actionType) {
        handleCompleted(actionType);
    }

    @Override
    public void onError(ActionType actionType, int code, String msg) {
        handleError(actionType, code, msg);
    }

    @Override
    public void onStartUp(ActionType actionType) {
        handleStartUp(actionType);
    }

    @Override
    public void onSuccess(ActionType actionType, Object data) {
        handleSuccess(actionType, data);
    }

    @Override
    public void setPresenter(UserInfoPresent presenter) {
        handlePresenterSet(presenter);
    }

    /**
     * The views below are assigned by the _ViewBinding class, using the id named in each
     * annotation.
     */
    @BindView(R2.id.apollo_uc_id_personnaledit_assetinfo_annualincome_et)
    EditText mAnnualincomeEt;
    @BindView(R2.id.apollo_uc_id_personnaledit_assetinfo_sourceofincome_tv)
    TextView mSourceofincomeTv;
    @BindView(R2.id.apollo_uc_id_personnaledit_assetinfo_havehouse_tv)
    TextView mHavehouseTv;

    @BindView(R2.id.apollo_uc_id_personnaledit_assetinfo_housecount_line)
    View mHouseCountLineView;
    @BindView(R2.id.apollo_uc_id_personnaledit_assetinfo_housecount_linear)
    LinearLayout mHousecountLL;
    @BindView(R2.id.apollo_uc_id_personnaledit_assetinfo_housecount_et)
    EditText mHousecountEt;

    /**
     * Cached asset data, used only to prefill the form. It can be null, which leaves the fields
     * empty.
     */
    private BZAssetBean assetBean;
    /**
     * Both lists hold the choices together with their isChecked state. That state is shared by the
     * prefill, the selector dialogs and buildSubmitParams.
     */
    private List<UCInfoTypeBean> sourceIncomeList = new ArrayList<>();//收入来源
    private List<UCInfoTypeBean> houseList = new ArrayList<>();

    /**
     * Launches this screen; a null context does nothing.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UCPersonalAssetInfoEditActivity.class);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onInitView() {
        super.onInitView();
        assetBean = BZConfigStore.getInstance(getApplicationContext()).getAssetBean();
        getHeaderView().setRightTitleBtText(getString(R.string.apollo_uc_string_personnaledit_assetinfo_title_save));
        // Save sends the form as a map, and the outcome arrives through onSuccess, which
        // handleSuccess processes.
        getHeaderView().rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((UserInfoPresent) present).updateAssetUserInfo(buildSubmitParams());
            }
        });

        // Clearing first makes the lists start from fresh types before the saved codes are marked,
        // and keeps them from doubling if init runs again.
        sourceIncomeList.clear();
        houseList.clear();
        sourceIncomeList.addAll(InfoTypeUtils.getSourceIncomeTypes());//收入来源
        houseList.addAll(InfoTypeUtils.getHouseTypes());

        // The house count row starts hidden, so it stays hidden when there is no cached asset
        // data.
        mHouseCountLineView.setVisibility(View.GONE);
        mHousecountLL.setVisibility(View.GONE);
        if (assetBean != null) {
            mAnnualincomeEt.setText(assetBean.annualearnings);
            // Puts the cursor after the prefilled text.
            mAnnualincomeEt.setSelection(mAnnualincomeEt.getText().length());
            mSourceofincomeTv.setText(InfoTypeUtils.getSourceOfIncomeName(assetBean.sourceincome));
            markSourceOfIncome(assetBean.sourceincome);
            // NOHOUSE hides the count row. Any other code, including one that matches no choice,
            // shows the row prefilled with housenum.
            if (assetBean.ishouse == HouseType.NOHOUSE.code) {
                mHouseCountLineView.setVisibility(View.GONE);
                mHousecountLL.setVisibility(View.GONE);
            } else {
                mHouseCountLineView.setVisibility(View.VISIBLE);
                mHousecountLL.setVisibility(View.VISIBLE);
                mHousecountEt.setText(String.valueOf(assetBean.housenum));
                mHousecountEt.setSelection(mHousecountEt.getText().length());
            }
            mHavehouseTv.setText(InfoTypeUtils.getHouseName(assetBean.ishouse));
            markHouseOwnership(assetBean.ishouse, houseList);
        }
        mSourceofincomeTv.setOnClickListener(this);
        mHavehouseTv.setOnClickListener(this);
    }

    //判断来源类型
    private void markSourceOfIncome(String sourceincome) {
        // Parses a comma-separated code list such as "1,3" and checks each choice whose code is 1
        // or 3; codes with no matching choice are skipped. A non-numeric part throws inside the
        // loop and is caught, so parts before it stay marked and the rest are ignored. Null or
        // empty input marks nothing.
        try {
            if (!TextUtils.isEmpty(sourceincome)) {
                String[] split = sourceincome.split(",");
                for (String s : split) {
                    for (UCInfoTypeBean bean : sourceIncomeList) {
                        if (Integer.parseInt(s) == bean.code) {
                            bean.isChecked = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //判断住房状态
    private void markHouseOwnership(int ownershipCode, List<UCInfoTypeBean> list) {
        // Checks every choice whose code equals ownershipCode and never clears earlier flags. If
        // no choice matches, nothing is checked and getCheckedCode later returns -1.
        if (list != null) {
            for (UCInfoTypeBean bean : list) {
                if (bean.code == ownershipCode) {
                    bean.isChecked = true;
                }
            }
        }
    }

    /**
     * 创建Presenter
     */
    protected UserInfoPresent createPresenter() {
        // Passes this activity as the view, so results reach the IRealNameView callbacks.
        return new UserInfoPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_string_personnaledit_assetinfo_title);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_personnaledit_assetinfo;
    }

    /**
     * 处理onSuccess回调方法
     */
    public void handleSuccess(ActionType actionType, Object o) {
        // Only the update-asset action is handled. The result counts as success only when
        // resultCode is the string "1"; otherwise the screen stays open and shows no message.
        if (actionType == ActionType.UPDATEASSETUSERINFO) {
            UCUpdateAssetBean bizBean = (UCUpdateAssetBean) o;
            if (bizBean.resultCode.equals("1")) {//成功
                ToastUtils.showToast(UCPersonalAssetInfoEditActivity.this, bizBean.resultMsg, false);
                finish();//关闭当前Activity
            }
        }
    }

    /**
     * 处理onError回调方法
     */
    public void handleError(ActionType actionType, int code, String msg) {
    }

    /**
     * 处理onStartUp回调方法
     */
    public void handleStartUp(ActionType actionType) {
    }

    /**
     * 处理onComplete回调方法
     */
    public void handleCompleted(ActionType actionType) {
    }

    /**
     * 处理presenter的设置
     */
    public void handlePresenterSet(UserInfoPresent presenter) {
    }

    /**
     * Builds the request body. annualearnings is added only when typed. sourceincome holds the
     * checked codes joined by InfoTypeUtils. ishouse is the checked house code, or -1 when none is
     * checked. housenum is added only for HASHOUSE with a non-empty count, so the count row can be
     * visible for another code but still not be sent.
     */
    private Map<String, Object> buildSubmitParams() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mAnnualincomeEt.getText().toString())) {
            params.put("annualearnings", mAnnualincomeEt.getText().toString());
        }
        params.put("sourceincome", InfoTypeUtils.joinCheckedCodes(sourceIncomeList));
        params.put("ishouse", getCheckedCode(houseList));
        if (getCheckedCode(houseList) == HouseType.HASHOUSE.code) {
            if (!TextUtils.isEmpty(mHousecountEt.getText().toString())) {
                params.put("housenum", mHousecountEt.getText().toString());
            }
        }
        return params;
    }

    /**
     * Returns the code of the first checked choice; codes [0, 1] with 1 checked give 1. A null
     * list or no checked choice gives -1.
     */
    private int getCheckedCode(List<UCInfoTypeBean> list) {
        if (list != null) {
            for (UCInfoTypeBean bean : list) {
                if (bean.isChecked) {
                    return bean.code;
                }
            }
        }
        return -1;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Income sources allow several choices, so this dialog runs in multi-select mode.
        if (id == R.id.apollo_uc_id_personnaledit_assetinfo_sourceofincome_tv) {
            UCTypeSelectorDialog dialog = new UCTypeSelectorDialog(this, R.style.apollo_uc_typeselect_dialog_translucent);
            dialog.addTypes(sourceIncomeList);
            dialog.setSingleChoice(false);//非单选
            dialog.setOnConfirmListener(new UCTypeSelectorDialog.OnConfirmListener() {
                @Override
                public void onConfirm(List<UCInfoTypeBean> list) {
                    // The confirmed list replaces the current one. A null list leaves it empty,
                    // and then no income codes are submitted.
                    sourceIncomeList.clear();
                    if (list != null) {
                        sourceIncomeList.addAll(list);
                    }
                    mSourceofincomeTv.setText(InfoTypeUtils.getSelectedNames(sourceIncomeList));//刷新
                }
            });
            if (dialog instanceof Dialog) {
                VdsAgent.showDialog((Dialog) dialog);
            } else {
                dialog.show();
            }
        } else if (id == R.id.apollo_uc_id_personnaledit_assetinfo_havehouse_tv) {
            UCTypeSelectorDialog dialog = new UCTypeSelectorDialog(this, R.style.apollo_uc_typeselect_dialog_translucent);
            dialog.addTypes(houseList);
            dialog.setSingleChoice(true);//单选
            dialog.setOnConfirmListener(new UCTypeSelectorDialog.OnConfirmListener() {
                @Override
                public void onConfirm(List<UCInfoTypeBean> list) {
                    // Replaces the house choices. A null result leaves none checked, so
                    // getCheckedCode gives -1.
                    houseList.clear();
                    if (list != null) {
                        houseList.addAll(list);
                    }
                    // Only NOHOUSE hides the count row; HASHOUSE, or no choice at all, shows it.
                    if (getCheckedCode(houseList) == HouseType.NOHOUSE.code) {
                        mHouseCountLineView.setVisibility(View.GONE);
                        mHousecountLL.setVisibility(View.GONE);
                    } else {
                        mHouseCountLineView.setVisibility(View.VISIBLE);
                        mHousecountLL.setVisibility(View.VISIBLE);
                    }
                    mHavehouseTv.setText(InfoTypeUtils.getSelectedNames(houseList));//刷新
                }
            });
            if (dialog instanceof Dialog) {
                VdsAgent.showDialog((Dialog) dialog);
            } else {
                dialog.show();
            }
        }
    }
}
