package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;
import com.pelneto.router.Router;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import standin.UcApi;

public class LoanRecordTest extends UcTestCase {

    @Test
    public void unverifiedAccountIsSentToVerification() {
        UcApi.addAccount("13800000060", "abc12345");
        login("13800000060", "abc12345");
        UCLoanRecordActivity a = start(UCLoanRecordActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_no_certification_rl).getVisibility() == View.VISIBLE);
        click(a, R.id.apollo_uc_id_empty_btn);
        assertEquals(UCCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsOpenTheirDetailAndBillRoutes() {
        UcApi.Account account = UcApi.addAccount("13800000061", "abc12345");
        account.user.put("isReal", 1);
        Map<String, Object> loan = new HashMap<>();
        loan.put("productname", "房抵贷");
        loan.put("contractno", "HT20261201");
        loan.put("type", "1");
        loan.put("isdetail", 1);
        loan.put("loannum", "500000");
        loan.put("productdate", "2026-12-01");
        loan.put("loanadviser", "王五");
        loan.put("loanprogress", "审核中");
        account.loans.add(loan);
        login("13800000061", "abc12345");
        Router.getInstance().registerPath("RnReactActivity", "/rn");
        Router.getInstance().registerPath("AppWebViewActivity", "/webview");

        UCLoanRecordActivity a = start(UCLoanRecordActivity.class);
        ListView list = (ListView) a.findViewById(R.id.home_estate_listview);
        Await.until(() -> list.getAdapter().getCount() == 2);
        idle();
        list.findViewById(R.id.apollo_uc_look_detatil).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("/rn", detail.getData().getPath());
        assertEquals("HT20261201", detail.getStringExtra("contractno"));
        assertEquals("1", detail.getStringExtra("type"));
        list.findViewById(R.id.apollo_uc_look_bill).performClick();
        assertEquals("/webview", shadowOf(a).getNextStartedActivity().getData().getPath());
    }
}
