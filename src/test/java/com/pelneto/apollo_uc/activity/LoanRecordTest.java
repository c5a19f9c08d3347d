package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;
import com.pelneto.router.Router;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import standin.UcApi;
import standin.UcCardsApi;

/** Loan records against the backend stand-in; the detail and bill screens are reached through the router. */
public class LoanRecordTest extends CardsTestCase {

    @Before
    public void registerAppRoutes() {
        // as ApolloApplication registers them at its start
        Router.getInstance().registerRoute("AppWebViewActivity", "/app.webview");
        Router.getInstance().registerRoute("AppHomeActivity", "/app.home");
        Router.getInstance().registerRoute("RnReactActivity", "/app.rn");
    }

    private static Map<String, Object> loan(String product, String contract, int isdetail, String billUrl) {
        Map<String, Object> loan = new LinkedHashMap<>();
        loan.put("productname", product);
        loan.put("contractno", contract);
        loan.put("type", "1");
        loan.put("isdetail", isdetail);
        loan.put("amounttype", "借款金额");
        loan.put("loannum", "50000");
        loan.put("amounturl", billUrl);
        loan.put("loanprogress", "还款中");
        return loan;
    }

    @Test
    public void unverifiedAccountIsSentToVerificationAndOneWithoutLoansToTheProducts() {
        UcApi.Account account = UcApi.addAccount("13800000041", "abc12345");
        login("13800000041", "abc12345");
        UCLoanRecordActivity a = start(UCLoanRecordActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_no_certification_rl).getVisibility() == View.VISIBLE);
        assertEquals("您还未进行实名认证", text(a, R.id.apollo_uc_id_empty_lighter_title_tv));
        click(a, R.id.apollo_uc_id_empty_btn);
        assertEquals(UCCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        verified(account, "钱七");
        UCLoanRecordActivity b = start(UCLoanRecordActivity.class);
        Await.until(() -> "暂无借款记录".equals(text(b, R.id.apollo_uc_id_empty_lighter_title_tv)));
        click(b, R.id.apollo_uc_id_empty_btn);
        Intent home = shadowOf(b).getNextStartedActivity();
        assertEquals("/app.home", home.getData().getPath());
        assertEquals(2, home.getIntExtra("toPage", 0));
    }

    @Test
    public void verifiedAccountSeesItsLoansWithDetailAndBill() {
        UcApi.Account account = UcApi.addAccount("13800000042", "abc12345");
        UcCardsApi.Identity identity = verified(account, "孙八");
        identity.loans.add(loan("房产抵押贷", "HT0001", 1, ""));
        identity.loans.add(loan("消费贷", "HT0002", 0, "https://bill.app.example/HT0002"));
        login("13800000042", "abc12345");
        UCLoanRecordActivity a = start(UCLoanRecordActivity.class);
        ListView list = (ListView) a.findViewById(R.id.home_estate_listview);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_loanrecordlist).getVisibility() == View.VISIBLE
                && list.getAdapter().getCount() == 3);

        View first = list.getAdapter().getView(1, null, list);
        View second = list.getAdapter().getView(2, null, list);
        assertEquals("房产抵押贷", text(first, R.id.apollo_uc_id_loanproduct_name));
        assertEquals(View.GONE, first.findViewById(R.id.apollo_uc_look_bill).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.apollo_uc_look_bill).getVisibility());

        first.findViewById(R.id.apollo_uc_look_detatil).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("/app.rn", detail.getData().getPath());
        assertEquals("HT0001", detail.getStringExtra("contractno"));
        assertEquals("1", detail.getStringExtra("type"));

        second.findViewById(R.id.apollo_uc_look_detatil).performClick();
        assertEquals("该笔借款暂无详情", toast());
        second.findViewById(R.id.apollo_uc_look_bill).performClick();
        Intent bill = shadowOf(a).getNextStartedActivity();
        assertEquals("/app.webview", bill.getData().getPath());
        assertNotNull(bill.getStringExtra("webView_url"));
    }
}
