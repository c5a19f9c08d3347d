package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;

import org.junit.Test;

import standin.UcApi;

public class IdentityTest extends UcTestCase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void realNameIsCheckedRejectedAndAccepted() {
        UcApi.Account account = UcApi.addAccount("13800000050", "abc12345");
        login("13800000050", "abc12345");
        UCCertificationActivity a = start(UCCertificationActivity.class);
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("请输入姓名", toast());
        type(a, R.id.apollo_uc_id_certification_name_et, "张三");
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("请输入身份证号码", toast());
        type(a, R.id.apollo_uc_id_certification_certno_et, "11010519491231002");
        assertFalse(a.findViewById(R.id.apollo_uc_id_certification_commit_btn).isEnabled());
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("您输入的身份证号码格式不正确", toast());

        type(a, R.id.apollo_uc_id_certification_certno_et, "110105194912310021");
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_certification2_emptyview).getVisibility() == View.VISIBLE);
        assertEquals("姓名与身份证号不匹配，请核对后重试", text(a, R.id.apollo_uc_id_verification_empty_title_tv));
        click(a, R.id.apollo_uc_id_verification_empty_btn);
        assertEquals(View.VISIBLE, a.findViewById(R.id.apollo_uc_id_certification2_content).getVisibility());

        type(a, R.id.apollo_uc_id_certification_certno_et, "11010519491231002X");
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        Await.until(() -> user().isReal == 1);
        assertEquals(1, account.user.get("isReal"));
        assertEquals("认证成功", text(a, R.id.apollo_uc_id_verification_empty_tv));
        click(a, R.id.apollo_uc_id_verification_empty_below_btn_tv);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardIsLookedUpCheckedAndBound() {
        UcApi.Account account = UcApi.addAccount("13800000051", "abc12345");
        account.user.put("name", "李四");
        account.user.put("idCard", "11010519491231002X");
        account.user.put("isReal", 1);
        login("13800000051", "abc12345");
        UCBindBankCardActivity a = start(UCBindBankCardActivity.class);
        Await.until(() -> "李四".equals(text(a, R.id.apollo_uc_id_bindbankcard_cardholder_tv)));
        assertEquals("13800000051", text(a, R.id.apollo_uc_id_bindbankcard_phoneno_et));

        View cardNo = a.findViewById(R.id.apollo_uc_id_bindbankcard_cardno_et);
        cardNo.requestFocus();
        type(a, R.id.apollo_uc_id_bindbankcard_cardno_et, "6222021234567890123");
        a.findViewById(R.id.apollo_uc_id_bindbankcard_phoneno_et).requestFocus();
        Await.until(() -> "工商银行 储蓄卡".equals(text(a, R.id.apollo_uc_id_bindbankcard_cardtype_tv)));

        type(a, R.id.apollo_uc_id_bindbankcard_phoneno_et, "1380000005");
        click(a, R.id.apollo_uc_id_bindbankcard_phonecode_tv);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.apollo_uc_id_bindbankcard_phoneno_et, "13800000051");
        click(a, R.id.apollo_uc_id_bindbankcard_phonecode_tv);
        // the reply's own toast comes after the code is stored: wait for it, so it does not cover the next one
        Await.until(() -> UcApi.sentCode("13800000051", "4") != null && "验证码已发送".equals(toast()));
        click(a, R.id.apollo_uc_id_bindbankcard_commit_btn);
        assertEquals("请输入验证码", toast());

        type(a, R.id.apollo_uc_id_bindbankcard_phonecode_et, UcApi.sentCode("13800000051", "4"));
        assertTrue(a.findViewById(R.id.apollo_uc_id_bindbankcard_commit_btn).isEnabled());
        click(a, R.id.apollo_uc_id_bindbankcard_commit_btn);
        Await.until(a::isFinishing);
        assertEquals(ApolloUCBindBankCardResultActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("工商银行", account.cards.get(0).get("bank"));
    }
}
