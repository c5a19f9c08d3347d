package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;

import org.junit.Test;

import standin.UcApi;
import standin.UcCardsApi;

/** Real-name verification and the real-name info screen against the backend stand-in. */
public class CertificationTest extends CardsTestCase {

    @Test
    public void verificationChecksTheFormThenShowsFailureOrSuccess() {
        UcApi.Account account = UcApi.addAccount("13800000021", "abc12345");
        login("13800000021", "abc12345");
        UCCertificationActivity a = start(UCCertificationActivity.class);
        View commit = a.findViewById(R.id.apollo_uc_id_certification_commit_btn);
        View form = a.findViewById(R.id.apollo_uc_id_certification2_content);
        View panel = a.findViewById(R.id.apollo_uc_id_certification2_emptyview);

        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("请输入姓名", toast());
        type(a, R.id.apollo_uc_id_certification_name_et, "张三");
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("请输入身份证号码", toast());
        type(a, R.id.apollo_uc_id_certification_certno_et, ID.substring(0, 17));
        assertFalse(commit.isEnabled());
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        assertEquals("您输入的身份证号码格式不正确", toast());

        // a wrong check digit is rejected by the server: the failure panel, whose retry brings the form back
        type(a, R.id.apollo_uc_id_certification_certno_et, "110105194912310021");
        assertTrue(commit.isEnabled());
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        Await.until(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("认证失败", text(a, R.id.apollo_uc_id_verification_empty_title_tv));
        assertEquals(View.GONE, form.getVisibility());
        click(a, R.id.apollo_uc_id_verification_empty_btn);
        assertEquals(View.VISIBLE, form.getVisibility());

        type(a, R.id.apollo_uc_id_certification_certno_et, ID);
        click(a, R.id.apollo_uc_id_certification_commit_btn);
        Await.until(() -> user().isReal == 1);
        Await.until(() -> "认证成功".equals(text(a, R.id.apollo_uc_id_verification_empty_title_tv)));
        assertEquals("张三", user().name);
        assertEquals(ID, UcCardsApi.identity(account).certno);
        click(a, R.id.apollo_uc_id_verification_empty_below_btn_tv);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void realNameInfoIsMaskedAndLeadsToBindingAndPhotos() {
        UcApi.Account account = UcApi.addAccount("13800000022", "abc12345");
        verified(account, "李小明");
        login("13800000022", "abc12345");
        UCCertificationInfoActivity a = start(UCCertificationInfoActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_regist_form_linear).getVisibility() == View.VISIBLE);
        assertEquals("*小明", text(a, R.id.tv_name));
        assertEquals("138****0022", text(a, R.id.tv_phone));
        assertEquals("110***********002X", text(a, R.id.tv_identify));
        assertEquals("未绑定，去绑卡", text(a, R.id.tv_cardno));
        assertEquals("未上传", text(a, R.id.tv_idcard_status));
        assertEquals(1, user().isReal);

        click(a, R.id.tv_cardno);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.tv_idcard_status);
        Intent upload = shadowOf(a).getNextStartedActivity();
        assertEquals(UCCertificationUploadActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(101, shadowOf(a).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void realNameInfoSendsAnUnverifiedAccountToVerification() {
        UcApi.addAccount("13800000023", "abc12345");
        login("13800000023", "abc12345");
        UCCertificationInfoActivity a = start(UCCertificationInfoActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_certificationinfo_emptyView).getVisibility() == View.VISIBLE);
        assertEquals("去认证", text(a, R.id.apollo_uc_id_verification_empty_btn));
        click(a, R.id.apollo_uc_id_verification_empty_btn);
        assertEquals(UCCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertNull(UcCardsApi.identity(UcApi.account("13800000023")).certno);
    }
}
