package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;

import org.junit.Test;

import standin.UcApi;

public class LoginRegisterTest extends UcTestCase {

    @Test
    public void passwordLoginNeedsElevenDigitsAndTheRightPassword() {
        UcApi.Account account = UcApi.addAccount("13800000001", "abc12345");
        UCLoginActivity a = start(UCLoginActivity.class);
        TextView button = (TextView) a.findViewById(R.id.apollo_uc_login_btn_login);
        type(a, R.id.apollo_uc_login_et_password, "wrong1234");
        type(a, R.id.apollo_uc_login_et_phone, "1380000000");
        assertFalse(button.isEnabled());
        type(a, R.id.apollo_uc_login_et_phone, "13800000001");
        assertTrue(button.isEnabled());

        click(a, R.id.apollo_uc_login_btn_login);
        Await.until(() -> "手机号或密码错误".equals(toast()));
        assertNull(user());

        type(a, R.id.apollo_uc_login_et_password, "abc12345");
        click(a, R.id.apollo_uc_login_btn_login);
        Await.until(() -> user() != null && account.uid.equals(uid()));
        assertEquals("13800000001", user().phone);
        assertTrue(a.isFinishing());
    }

    @Test
    public void smsLoginSendsACodeCountsDownAndLogsIn() {
        UCIdentifyCodeLoginActivity a = start(UCIdentifyCodeLoginActivity.class);
        TextView getCode = (TextView) a.findViewById(R.id.apollo_uc_code_login_get_code);
        click(a, R.id.apollo_uc_code_login_get_code);
        assertEquals("请输入正确的手机号", toast());

        type(a, R.id.apollo_uc_code_login_et_phone, "13800000002");
        click(a, R.id.apollo_uc_code_login_get_code);
        Await.until(() -> getCode.getText().toString().endsWith("秒后重发"));
        assertFalse(getCode.isEnabled());
        String code = UcApi.sentCode("13800000002", "1");

        type(a, R.id.apollo_uc_login_code_et_password, code);
        click(a, R.id.apollo_uc_code_login_btn);
        Await.until(() -> user() != null);
        assertEquals("13800000002", user().phone);
        assertEquals("0", user().haspwd);
        assertEquals(UcApi.account("13800000002").uid, uid());
    }

    @Test
    public void registerNeedsAgreementFullFormAndPasswordRule() {
        UCRegistActivity a = start(UCRegistActivity.class);
        TextView button = (TextView) a.findViewById(R.id.apollo_uc_regist_bt);
        type(a, R.id.apollo_app_et_phone, "13800000003");
        click(a, R.id.apollo_app_tv_getvertifycode);
        Await.until(() -> UcApi.sentCode("13800000003", "1") != null);
        type(a, R.id.apollo_app_et_newpwd, "abcdefgh");
        assertFalse(button.isEnabled());
        ((CheckBox) a.findViewById(R.id.apollo_uc_regist_checkbox)).setChecked(true);
        assertFalse(button.isEnabled());
        type(a, R.id.apollo_app_et_vertifycode, UcApi.sentCode("13800000003", "1"));
        assertTrue(button.isEnabled());

        click(a, R.id.apollo_uc_regist_bt);
        assertEquals("密码格式不正确,密码为8-16位字母加数字", toast());
        assertNull(UcApi.account("13800000003"));

        type(a, R.id.apollo_app_et_newpwd, "abc12345");
        click(a, R.id.apollo_uc_regist_bt);
        Await.until(() -> user() != null);
        assertEquals("abc12345", UcApi.account("13800000003").password);
        assertEquals(UcApi.account("13800000003").uid, uid());
    }
}
