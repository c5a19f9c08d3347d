/*
 * Drives account actions for a UcView. Every public method except clearLoginState follows one
 * pattern: it takes the host activity from the held reference, builds a progress subscriber tagged
 * with an ActionType for the view, and hands both to the shared UcRepository singleton, so results
 * come back to the view under that tag. clearLoginState does its work locally instead: it wipes
 * stored login data and opens the identify-code login screen. clearLoginState casts the held
 * reference to both Context and Activity, so it must hold an Activity when that method runs.
 */
package apollo.uc.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.activity.UCIdentifyCodeLoginActivity;
import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.middleware.basic.BaseMPresent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

/**
 * 账户相关操作的Present
 */
public class AccountPresent extends BaseMPresent<UcView> {

    /**
     * Shared repository singleton taken once in the constructor; every request method below goes
     * through it.
     */
    UcRepository repository;

    public AccountPresent(BaseWeakReference mReference, UcView mView) {
        super(mReference, mView);
        repository = UcRepository.getInstance();
    }

    /**
     * 清除用户登录状态，并跳转到登录页
     */
    public void clearLoginState() {

        // Cancels all notifications this app has posted before any stored login state is wiped.
        NotificationManager manager = (NotificationManager) ((Context) mReference.getReference()).getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();

        // Extras for the login intent built below: toPage set to 0 and the uc_login_out flag set
        // to true.
        Bundle bundle = new Bundle();
        bundle.putInt("toPage", 0);
        bundle.putBoolean("uc_login_out", true);

        // Empties the common and AUTHENTICATION preference files, then nulls the cached user bean
        // and result in BZConfigStore, so no stored login data is left by the time the login
        // screen starts.
        SPUtils.clear("common", (Activity) mReference.getReference());
        SPUtils.clear("AUTHENTICATION", (Activity) mReference.getReference());
        BZConfigStore.getInstance((Context) mReference.getReference()).setmUserBean(null);
        BZConfigStore.getInstance((Context) mReference.getReference()).setmMapiResult(null);

        // Started from the held activity; nothing here finishes the current screen, so it stays on
        // the back stack below the login screen.
        Intent intent = new Intent((Context) mReference.getReference(), UCIdentifyCodeLoginActivity.class);
        intent.putExtras(bundle);
        ((Activity) mReference.getReference()).startActivity(intent);
    }

    public void sendVerifyCode(String mobile, String checkCodeType) {
        // The host is fetched as RxFragmentActivity and serves both the progress subscriber and
        // the repository call; the reply reaches the view tagged VERTIFYCODE, and the methods
        // below differ only in repository call and tag.
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.checkCode(mobile, checkCodeType, createProgressSubscriber(activity, ActionType.VERTIFYCODE, (IBZView) mView), activity);
    }

    public void register(String mobile, String code, String password) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.register(mobile, code, password, createProgressSubscriber(activity, ActionType.REGIST, (IBZView) mView), activity);
    }

    public void login(String mobile, String password, String type) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.login(mobile, password, type, createProgressSubscriber(activity, ActionType.LOGIN, (IBZView) mView), activity);
    }

    /**
     * Forgotten-password reset goes through repository.resetPassword, while resetPassword below
     * uses resetPwdWithCode; their results are tagged FORGETPWD and RESETPWD.
     */
    public void forgetPassword(String mobile, String code, String password) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.resetPassword(mobile, code, password, createProgressSubscriber(activity, ActionType.FORGETPWD, (IBZView) mView), activity);
    }

    public void resetPassword(String oldPassword, String newPassword, String code) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.resetPwdWithCode(oldPassword, newPassword, code, createProgressSubscriber(activity, ActionType.RESETPWD, (IBZView) mView), activity);
    }

    public void queryRealName() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.getCertificationInfo(createProgressSubscriber(activity, ActionType.CERTIFICATION, (IBZView) mView), activity);
    }

    public void closeAccount() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // Sent through repository.clearCollects; the outcome reaches the view tagged CLOSEACCOUNT.
        repository.clearCollects(createProgressSubscriber(activity, ActionType.CLOSEACCOUNT, (IBZView) mView), activity);
    }

    public void queryStatus() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.clearAllCollects(createProgressSubscriber(activity, ActionType.QUERYSTATUS, (IBZView) mView), activity);
    }

    public void setPassword(String password) {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // The password goes to repository.loadFeedback; the result comes back tagged SETPASSWORD.
        repository.loadFeedback(password, createProgressSubscriber(activity, ActionType.SETPASSWORD, (IBZView) mView), activity);
    }

    public void getUserInfo() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        repository.getUserInfo(createProgressSubscriber(activity, ActionType.GETUSERINFO, (IBZView) mView), activity);
    }

    public void logout() {
        RxFragmentActivity activity = get(RxFragmentActivity.class);
        // Server-side request only; local login data is left as is, and clearLoginState is what
        // removes it.
        repository.logout(createProgressSubscriber(activity, ActionType.LOGINOUT, (IBZView) mView), activity);
    }

}
