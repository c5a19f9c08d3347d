/*
 * Shows a form for editing the signed-in user's basic profile and sends the changes through the
 * presenter. When the view is set up, it copies the job status, marital status and education
 * option lists from InfoTypeUtils, reads the cached user from BZConfigStore, fills the text
 * fields, and marks the option that matches each stored code. Tapping a choice field opens a
 * single-choice UCTypeSelectorDialog, and confirming it replaces that option list with the
 * returned beans. The header save button builds a map of the non-empty fields and passes it to
 * UserInfoPresent.updateUserInfo. A successful UPDATEUSERINFO result with a returned user shows a
 * toast and closes the screen.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.ActionType;
import apollo.uc.ui.IRealNameView;
import apollo.uc.ui.UserInfoPresent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCInfoTypeBean;
import com.pelneto.apollo_uc.bean.UCUpdateBean;
import com.pelneto.apollo_uc.utils.InfoTypeUtils;
import com.pelneto.apollo_uc.widget.UCTypeSelectorDialog;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both the MVP view for UserInfoPresent, which calls the IRealNameView callbacks, and the
 * click listener for the three choice fields.
 */
public class UCPersonalBaseInfoEditActivity extends BaseMActivity implements IRealNameView ,View.OnClickListener{

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_age_et)
    EditText mAgeEt;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_jobstatus_tv)
    TextView mJobstatusTv;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_maritalstatus_tv)
    TextView mMaritalstatusTv;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_education_tv)
    TextView mEducationTv;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_spousename_et)
    EditText mSpousenameEt;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_spousecardno_et)
    EditText mSpousecardnoEt;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_address_province_et)
    EditText mAddressProEt;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_address_city_et)
    EditText mAddressCityEt;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_address_district_et)
    EditText mAddressDistrictEt;

    @BindView(R2.id.apollo_uc_id_personnaledit_baseinfo_address_detail_et)
    EditText mAddressDetailEt;

    /**
     * Cached profile read once in onInitView. It is used only to prefill the form and is not
     * updated after a save.
     */
    private BZUserBean userBean;

    /**
     * Each option bean's isChecked flag holds the current selection for its field, and
     * collectFormData reads the selection back from these flags.
     */
    private List<UCInfoTypeBean> jobStatusList = new ArrayList<>();
    private List<UCInfoTypeBean> maritalStatusList = new ArrayList<>();
    private List<UCInfoTypeBean> educationList = new ArrayList<>();

    /**
     * The base activity takes its presenter from here, and onInitView later casts that presenter
     * to UserInfoPresent.
     */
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
     * Does nothing when the context is null. The intent carries no extras because the form is
     * filled from BZConfigStore.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UCPersonalBaseInfoEditActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();


        // Clearing the lists first means that a second run of onInitView replaces the options
        // instead of appending duplicate entries.
        jobStatusList.clear();
        maritalStatusList.clear();
        educationList.clear();

        jobStatusList.addAll(InfoTypeUtils.getJobStatusList());
        maritalStatusList.addAll(InfoTypeUtils.getMaritalStatusList());
        educationList.addAll(InfoTypeUtils.getEducationList());

        // If no user is cached, the prefill block below is skipped and the form opens empty with
        // nothing checked.
        userBean = BZConfigStore.getInstance(getApplicationContext()).getmUserBean();
        getHeaderView().setRightTitleBtText(getString(R.string.apollo_uc_string_personnaledit_baseinfo_title_save));
        // The form is collected when the button is clicked, so the map reflects the latest edits
        // and dialog choices.
        getHeaderView().rightButton.setOnClickListener(v -> ((UserInfoPresent) present).updateUserInfo(this.collectFormData()));

        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.age)) {
                mAgeEt.setText(userBean.age);
                // Places the cursor after the prefilled text. The same pattern repeats for each
                // text field below.
                mAgeEt.setSelection(mAgeEt.getText().length());
            }
            mJobstatusTv.setText(InfoTypeUtils.getJobStatusName(userBean.employment));
            // If the stored code matches no option, nothing is checked, so employment is left out
            // of the save map unless the user picks a value.
            selectCode(userBean.employment, jobStatusList);
            mMaritalstatusTv.setText(InfoTypeUtils.getMaritalStatusName(userBean.marriage));
            selectCode(userBean.marriage, maritalStatusList);
            mEducationTv.setText(InfoTypeUtils.getEducationName(userBean.education));
            selectCode(userBean.education, educationList);

            if (!TextUtils.isEmpty(userBean.spousename)) {
                mSpousenameEt.setText(userBean.spousename);
                mSpousenameEt.setSelection(mSpousenameEt.getText().length());
            }
            if (!TextUtils.isEmpty(userBean.spouseidcard)) {
                mSpousecardnoEt.setText(userBean.spouseidcard);
                mSpousecardnoEt.setSelection(mSpousecardnoEt.getText().length());
            }
            if (!TextUtils.isEmpty(userBean.province)) {
                mAddressProEt.setText(userBean.province);
                mAddressProEt.setSelection(mAddressProEt.getText().length());
            }
            if (!TextUtils.isEmpty(userBean.city)) {
                mAddressCityEt.setText(userBean.city);
                mAddressCityEt.setSelection(mAddressCityEt.getText().length());
            }
            if (!TextUtils.isEmpty(userBean.district)) {
                mAddressDistrictEt.setText(userBean.district);
                mAddressDistrictEt.setSelection(mAddressDistrictEt.getText().length());
            }
            if (!TextUtils.isEmpty(userBean.address)) {
                mAddressDetailEt.setText(userBean.address);
                mAddressDetailEt.setSelection(mAddressDetailEt.getText().length());
            }
        }

        mJobstatusTv.setOnClickListener(this);
        mMaritalstatusTv.setOnClickListener(this);
        mEducationTv.setOnClickListener(this);
    }

    /**
     * Sets isChecked on every bean whose code equals the given value and never clears other flags.
     * Despite its parameter name, it is used for all three lists.
     */
    private void selectCode(int employment, List<UCInfoTypeBean> list) {

        if (list != null) {
            for (UCInfoTypeBean bean : list) {
                if (bean.code == employment) {
                    bean.isChecked = true;
                }
            }
        }

    }

    /**
     * Returns the code of the first checked bean in list order, or -1 when the list is null or
     * nothing is checked. For example, with codes 1, 2 and 3 where only 2 is checked, the result
     * is 2.
     */
    private int findCheckedCode(List<UCInfoTypeBean> list) {

        if (list != null) {
            if (list == null)
                return -1;
            for (UCInfoTypeBean bean : list) {
                if (bean.isChecked)
                    return bean.code;

            }

        }
        return -1;


    }

    /**
     * The presenter gets a weak-reference wrapper around this activity for its context and this
     * activity as the view that receives callbacks.
     */
    protected UserInfoPresent createPresenter() {
        return new UserInfoPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_string_personnaledit_baseinfo_title);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_personnaledit_baseinfo_edit;
    }


    /**
     * Reacts only to UPDATEUSERINFO. The screen closes only when the response includes a user, so
     * any other result leaves the form open with no message.
     */
    public void handleSuccess(ActionType action, Object obj) {

        if (action == ActionType.UPDATEUSERINFO) {
            UCUpdateBean updateBean = (UCUpdateBean) obj;
            if (updateBean.user != null) {

                ToastUtils.showToast(this,"修改成功",false);
                finish();
            }
        }

    }

    /**
     * Errors, start and completion events are ignored, so a failed save produces no feedback from
     * this screen.
     */
    public void handleError(ActionType action, int rspCode, String failMsg) {

    }

    public void handleStartUp(ActionType action) {

    }

    public void handleCompleted(ActionType action) {
    }

    public void onPresenterSet(UserInfoPresent present) {

    }

    /**
     * Builds the update map, skipping empty text fields and choices that resolve to -1, so a
     * cleared field is not sent at all. For example, age "30" with nothing else filled gives
     * {"age": "30"}.
     */
    private Map<String, Object> collectFormData() {
        Map<String, Object> hashmap = new HashMap<>();
        if (!TextUtils.isEmpty(mAgeEt.getText().toString())) {
            hashmap.put("age", mAgeEt.getText().toString());
        }

        // Choice codes go into the map as Integer values, while the text fields go in as String
        // values.
        if (findCheckedCode(jobStatusList) != -1) {
            hashmap.put("employment", findCheckedCode(jobStatusList));
        }
        if (findCheckedCode(maritalStatusList) != -1) {
            hashmap.put("marriage", findCheckedCode(maritalStatusList));
        }
        if (findCheckedCode(educationList) != -1) {
            hashmap.put("education", findCheckedCode(educationList));
        }
        if (!TextUtils.isEmpty(mSpousenameEt.getText().toString())) {
            hashmap.put("spousename", mSpousenameEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mSpousecardnoEt.getText().toString())) {
            hashmap.put("spouseidcard", mSpousecardnoEt.getText().toString());
        }

        // The address parts are sent under separate keys instead of being joined into one string.
        if (!TextUtils.isEmpty(mAddressProEt.getText().toString())) {
            hashmap.put("province", mAddressProEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mAddressCityEt.getText().toString())) {
            hashmap.put("city", mAddressCityEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mAddressDistrictEt.getText().toString())) {
            hashmap.put("district", mAddressDistrictEt.getText().toString());
        }
        if (!TextUtils.isEmpty(mAddressDetailEt.getText().toString())) {
            hashmap.put("address", mAddressDetailEt.getText().toString());
        }

        return hashmap;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new dialog from the current list, so its initial checks reflect the
        // last confirmed selection or the prefilled code.
        int id = v.getId();
        if (id == R.id.apollo_uc_id_personnaledit_baseinfo_jobstatus_tv) {//jobstatus
            final UCTypeSelectorDialog jobStatusDialog = new UCTypeSelectorDialog(this, R.style.apollo_uc_typeselect_dialog_translucent);
            jobStatusDialog.addTypes(jobStatusList);
            jobStatusDialog.setSingleChoice(true);
            jobStatusDialog.setOnConfirmListener(new UCTypeSelectorDialog.OnConfirmListener() {
                @Override
                public void onConfirm(List<UCInfoTypeBean> list) {
                    // Replaces the list contents with the confirmed beans. If the dialog returns
                    // null, the list stays empty, later dialogs for this field get no options, and
                    // the field is left out of the save map.
                    jobStatusList.clear();
                    if (list != null) {
                        jobStatusList.addAll(list);
                    }
                    // The label shows the names of the confirmed beans from getSelectedNames
                    // rather than the single-code lookup used during prefill.
                    mJobstatusTv.setText(InfoTypeUtils.getSelectedNames(jobStatusList));
                }
            });
            jobStatusDialog.show();
        } else if (id == R.id.apollo_uc_id_personnaledit_baseinfo_maritalstatus_tv) {//maritalstatus
            final UCTypeSelectorDialog maritalStatusDialog = new UCTypeSelectorDialog(this, R.style.apollo_uc_typeselect_dialog_translucent);
            maritalStatusDialog.addTypes(maritalStatusList);
            maritalStatusDialog.setSingleChoice(true);
            maritalStatusDialog.setOnConfirmListener(new UCTypeSelectorDialog.OnConfirmListener() {
                @Override
                public void onConfirm(List<UCInfoTypeBean> list) {
                    // Follows the same replace-on-confirm flow as the job status branch, this time
                    // for marital status.
                    maritalStatusList.clear();
                    if (list != null) {
                        maritalStatusList.addAll(list);
                    }
                    mMaritalstatusTv.setText(InfoTypeUtils.getSelectedNames(maritalStatusList));
                }
            });
            maritalStatusDialog.show();
        } else if (id == R.id.apollo_uc_id_personnaledit_baseinfo_education_tv) {//education
            final UCTypeSelectorDialog educationDialog = new UCTypeSelectorDialog(this, R.style.apollo_uc_typeselect_dialog_translucent);
            educationDialog.setSingleChoice(true);
            educationDialog.addTypes(educationList);

            educationDialog.setOnConfirmListener(new UCTypeSelectorDialog.OnConfirmListener() {
                @Override
                public void onConfirm(List<UCInfoTypeBean> list) {
                    // Follows the same replace-on-confirm flow for education, although
                    // setSingleChoice is called before addTypes in this branch.
                    educationList.clear();
                    if (list != null) {
                        educationList.addAll(list);
                    }
                    mEducationTv.setText(InfoTypeUtils.getSelectedNames(educationList));
                }
            });

            educationDialog.show();
        }
    }
}
