package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;

import org.junit.Test;

import standin.Backend;
import standin.UcApi;

public class FeedbackAboutTest extends UcTestCase {

    @Test
    public void feedbackIsRefusedWithoutContentAndStoredWhenSent() {
        UcApi.addAccount("13800000030", "abc12345");
        login("13800000030", "abc12345");
        UCFeedBackActivity a = start(UCFeedBackActivity.class);
        TextView submit = (TextView) a.findViewById(R.id.apollo_uc_feedback_submit);
        type(a, R.id.uc_feedback_contact_et, "13800000030");
        assertFalse(submit.isEnabled());
        click(a, R.id.apollo_uc_feedback_submit);
        assertEquals("请输入您的意见反馈", toast());
        assertTrue(UcApi.FEEDBACK.isEmpty());

        click(a, R.id.uc_feedback_propose_rb);
        type(a, R.id.uc_feedback_content_et, "希望增加夜间模式");
        assertTrue(submit.isEnabled());
        click(a, R.id.apollo_uc_feedback_submit);
        Await.until(a::isFinishing);
        assertEquals("反馈已发送，感谢支持", toast());
        assertEquals("希望增加夜间模式", UcApi.FEEDBACK.get(0).get("content"));
        assertEquals("2", UcApi.FEEDBACK.get(0).get("type"));
        assertEquals("13800000030", UcApi.FEEDBACK.get(0).get("contactway"));
    }

    @Test
    public void aboutChecksForANewerVersion() {
        UCAboutBKJKActivity a = start(UCAboutBKJKActivity.class);
        assertEquals("V2.6.0", ((TextView) a.findViewById(R.id.apollo_uc_aboat_version)).getText().toString());
        click(a, R.id.app_uc__aboat_ll1);
        Await.until(() -> "已是最新版本".equals(toast()));

        UcApi.release = Backend.current().updateUrl();
        click(a, R.id.app_uc__aboat_ll1);
        Await.until(() -> dialog() != null && dialog().isShowing());
        assertEquals("立即更新", dialog().getMbtnConfirm().getText().toString());
    }
}
