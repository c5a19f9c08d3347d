package com.pelneto.apollo_uc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import apollo.uc.ui.ActionType;

import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.middleware.basic.BaseMFragement;

/**
 * The "mine" tab: shows the logged-in account and opens the user centre's screens; with no one
 * logged in, the header and every row lead to login.
 */
public class UcFragment extends BaseMFragement<BasePresenter, ActionType> implements View.OnClickListener {

    private static final String ACTIVITY = "com.pelneto.apollo_uc.activity.";
    private static final int[] ROWS = {R.id.apollo_uc_mine_personal_info, R.id.apollo_uc_mine_member_center,
            R.id.apollo_uc_mine_certification, R.id.apollo_uc_mine_bank_cards, R.id.apollo_uc_mine_loan_record,
            R.id.apollo_uc_mine_coupons, R.id.apollo_uc_mine_collect, R.id.apollo_uc_mine_setting,
            R.id.apollo_uc_mine_about};
    private static final String[] SCREENS = {"UCPersonalInfoActivity", "UCMemberCenterActivity",
            "UCCertificationInfoActivity", "UCBankCardListActivity", "UCLoanRecordActivity",
            "UCCardCouponsActivity", "UCCollectActivity", "UCSettingActivity", "UCAboutBKJKActivity"};

    private TextView nameTv;
    private TextView levelTv;

    @Override
    protected void init(Bundle savedInstanceState) {
        nameTv = (TextView) contentView.findViewById(R.id.apollo_uc_mine_name);
        levelTv = (TextView) contentView.findViewById(R.id.apollo_uc_mine_level);
        contentView.findViewById(R.id.apollo_uc_mine_header).setOnClickListener(this);
        for (int id : ROWS) {
            contentView.findViewById(id).setOnClickListener(this);
        }
        showAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        showAccount();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showAccount();
        }
    }

    private BZUserBean user() {
        return getActivity() == null ? null : BZConfigStore.getInstance(getActivity()).getmUserBean();
    }

    private void showAccount() {
        if (nameTv == null) {
            return;
        }
        BZUserBean user = user();
        if (user == null) {
            nameTv.setText(getString(R.string.apollo_uc_mine_login));
            levelTv.setText("");
        } else {
            nameTv.setText(user.nickname != null ? user.nickname : user.phone);
            levelTv.setText("LV" + (user.level != null ? user.level : "1"));
        }
    }

    @Override
    public void onClick(View v) {
        String screen = "UCIdentifyCodeLoginActivity";
        if (user() != null) {
            for (int i = 0; i < ROWS.length; i++) {
                if (ROWS[i] == v.getId()) {
                    screen = SCREENS[i];
                }
            }
            if (v.getId() == R.id.apollo_uc_mine_header) {
                screen = "UCPersonalInfoActivity";
            }
        }
        startActivity(new Intent().setClassName(getActivity(), ACTIVITY + screen));
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_mine_title);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_fragment_mine;
    }

    @Override
    protected BasePresenter bindPresent() {
        return null;
    }

    @Override
    protected String setFragmentTag() {
        return UcFragment.class.getName();
    }

    @Override
    public void showLoading(boolean show) {
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
    }

    @Override
    public void onError(ActionType action, int code, String msg) {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
    }
}
