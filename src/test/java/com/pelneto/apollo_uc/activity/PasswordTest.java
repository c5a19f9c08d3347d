package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;

import org.junit.Test;

import standin.UcApi;

public class PasswordTest extends UcTestCase {

    @Test
    public void forgottenPasswordIsReplacedThroughAnSmsCode() {
        UcApi.addAccount("13800000004", "old12345");
        UCForgotPwdActivity a = start(UCForgotPwdActivity.class);
        type(a, R.id.apollo_app_et_phone, "13800000004");
        click(a, R.id.apollo_app_tv_getvertifycode);
        Await.until(() -> UcApi.sentCode("13800000004", "3") != null);
        type(a, R.id.apollo_app_et_newpwd, "new12345");
        type(a, R.id.apollo_app_et_vertifycode, UcApi.sentCode("13800000004", "3"));
        click(a, R.id.apollo_uc_forgotpwd_bt);
        Await.until(a::isFinishing);
        assertEquals("new12345", UcApi.account("13800000004").password);

        login("13800000004", "new12345");
    }

    @Test
    public void changePasswordNeedsOldPasswordAndCode() {
        UcApi.Account account = UcApi.addAccount("13800000005", "old12345");
        login("13800000005", "old12345");
        UCResetPwdActivity a = start(UCResetPwdActivity.class);
        click(a, R.id.apollo_uc_resetpwd_tv_getvertifycode);
        Await.until(() -> UcApi.sentCode("13800000005", "2") != null);
        type(a, R.id.apollo_uc_resetpwd_et_old_pwd, "bad12345");
        type(a, R.id.apollo_uc_resetpwd_et_new_pwd, "new12345");
        type(a, R.id.apollo_uc_resetpwd_et_vertifycode, UcApi.sentCode("13800000005", "2"));
        click(a, R.id.apollo_uc_resetpwd_change_pwd_bt);
        Await.until(() -> "原密码错误".equals(toast()));
        assertEquals("old12345", account.password);

        type(a, R.id.apollo_uc_resetpwd_et_old_pwd, "old12345");
        click(a, R.id.apollo_uc_resetpwd_change_pwd_bt);
        Await.until(a::isFinishing);
        assertEquals("new12345", account.password);
    }

    @Test
    public void settingsOffersAFirstPasswordToAnSmsAccount() {
        UCIdentifyCodeLoginActivity login = start(UCIdentifyCodeLoginActivity.class);
        type(login, R.id.apollo_uc_code_login_et_phone, "13800000006");
        click(login, R.id.apollo_uc_code_login_get_code);
        Await.until(() -> UcApi.sentCode("13800000006", "1") != null);
        type(login, R.id.apollo_uc_login_code_et_password, UcApi.sentCode("13800000006", "1"));
        click(login, R.id.apollo_uc_code_login_btn);
        Await.until(() -> user() != null);
        UcApi.Account account = UcApi.account("13800000006");
        UCSettingActivity settings = start(UCSettingActivity.class);
        Await.until(() -> settings.findViewById(R.id.uc_set_set_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, settings.findViewById(R.id.uc_set_mod_password).getVisibility());
        click(settings, R.id.uc_set_set_password);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UCSetPwdActivity.class.getName(), next.getComponent().getClassName());

        UCSetPwdActivity a = start(UCSetPwdActivity.class, next);
        type(a, R.id.apollo_uc_setpwd_et_password, "first123");
        click(a, R.id.apollo_uc_setpwd_btn_confirm);
        Await.until(a::isFinishing);
        assertEquals("密码设置成功", toast());
        assertEquals("first123", account.password);
        assertTrue(UcApi.session(uid()) == account);
    }
}
