/*
 * Asks the user to confirm closing the account and then carries it out. The tip text joins two
 * string resources around the stored phone number and styles parts of it by fixed character
 * offsets. The commit button calls AccountPresent.closeAccount. On a CLOSEACCOUNT success the
 * result message is shown, and when resultCode is "1" the local user state is wiped and the app
 * moves to AppHomeActivity.
 */
package com.pelneto.apollo_uc.activity;

import apollo.uc.ui.AccountPresent;
import apollo.uc.ui.ActionType;
import apollo.uc.ui.UcView;

import android.app.NotificationManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.R2;
import com.pelneto.apollo_uc.bean.UCDeleteCollectBean;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.core.service_component.utils.StringUtils;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.middleware.basic.BaseMActivity;
import com.pelneto.router.Router;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ApolloUCCloseAccountConfirmActivity extends BaseMActivity implements UcView {

    @BindView(R2.id.apollo_uc_id_confirm_close_commit_bt)
    Button          mConfirmCloseBtn;
    @BindView(R2.id.apollo_uc_id_confirm_tips_tv)
    TextView        mConfirmCloseTipsTv;

    @Override
    protected AccountPresent bindPresent() {
        return new AccountPresent(new WeakReferenceContext(this), this);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.apollo_uc_string_close_account);
    }

    @Override
    protected int setContentViewBody() {
        return R.layout.apollo_uc_activity_close_account_confirm_layout;
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(getString(R.string.apollo_uc_string_confirm_close_account_first));
        // An empty phone is appended as an empty string, so the two resource texts then meet
        // directly.
        builder.append(StringUtils.isEmpty(BZConfigStore.getInstance(this).getmUserBean().phone) ? "" : BZConfigStore.getInstance(this).getmUserBean().phone);
        builder.append(getString(R.string.apollo_uc_string_confirm_close_account_des));
        // The spans go on a SpannableString copied from the plain text of the builder.
        SpannableString str = new SpannableString(builder.toString());
        // Colors the last 16 characters; for a 40-character text that is offsets 24 to 40. The
        // text must be at least 17 characters long for both spans, or setSpan throws
        // IndexOutOfBoundsException.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.apollo_uc_c_151515)), str.length() - 16, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Underlines the 11 characters at offsets 6 to 16, because the end offset 17 is exclusive;
        // INCLUSIVE_EXCLUSIVE lets text inserted at offset 6 take the underline too.
        str.setSpan(new UnderlineSpan(), 6, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mConfirmCloseTipsTv.setText(str);
    }

    @OnClick
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the commit button is handled here; the outcome arrives later through onSuccess.
        if (view.getId() == R.id.apollo_uc_id_confirm_close_commit_bt) {
            ((AccountPresent) present).closeAccount();
        }
    }

    @Override
    public void onSuccess(ActionType action, Object data) {
        if (action.equals(ActionType.CLOSEACCOUNT)) {
            UCDeleteCollectBean resultBean = (UCDeleteCollectBean) data;
            // The server message is shown for every close result, whether or not it succeeded.
            ToastUtils.showToast(this, resultBean.resultMsg, false);
            // Only a resultCode of exactly "1" logs out; any other code leaves the user on this
            // screen after the toast.
            if (resultBean.resultCode.equals("1")) {
                logoutAndGoHome();
            }
        }
    }

    private void logoutAndGoHome() {
        // Cancels every notification the app has posted, so none are left for the closed account.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        Bundle bundle = new Bundle();
        // The home screen receives toPage 0 and uc_login_out true through this bundle.
        bundle.putInt("toPage", 0);
        bundle.putBoolean("uc_login_out", true);

        // The local stores are wiped before navigating, so anything the home screen reads from
        // them is already empty.
        SPUtils.clear("common", this);
        SPUtils.clear("AUTHENTICATION", this);

        // Drops the cached user and the cached result held in the config store, in addition to the
        // preference files.
        BZConfigStore.getInstance(this).setmUserBean(null);
        BZConfigStore.getInstance(this).setmMapiResult(null);

        Router.getInstance().navigate(this, "AppHomeActivity", bundle);
    }


    @Override
    public void onError(ActionType action, int code, String msg) {
    }

    @Override
    public void onStartUp(ActionType action) {
    }

    @Override
    public void onCompleted(ActionType action) {
    }

    @Override
    public void setPresenter(AccountPresent present) {
    }
}
