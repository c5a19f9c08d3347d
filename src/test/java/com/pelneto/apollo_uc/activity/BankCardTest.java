package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import apollo.uc.ui.BankCardListAdapter;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import standin.UcApi;
import standin.UcCardsApi;

/** Binding a bank card and the account's card list against the backend stand-in. */
public class BankCardTest extends CardsTestCase {

    private static final String CARD = "6222020200012345670";

    @Test
    public void bindingLooksUpTheBankChecksPhoneAndCodeAndShowsTheResult() {
        UcCardsApi.Identity identity = verified(UcApi.addAccount("13800000031", "abc12345"), "王五");
        login("13800000031", "abc12345");
        UCBindBankCardActivity a = start(UCBindBankCardActivity.class);
        Await.until(() -> "王五".equals(text(a, R.id.apollo_uc_id_bindbankcard_cardholder_tv)));
        assertEquals("13800000031", text(a, R.id.apollo_uc_id_bindbankcard_phoneno_et));

        type(a, R.id.apollo_uc_id_bindbankcard_cardno_et, CARD);
        a.findViewById(R.id.apollo_uc_id_bindbankcard_cardno_et).requestFocus();
        a.findViewById(R.id.apollo_uc_id_bindbankcard_phonecode_et).requestFocus();
        Await.until(() -> "中国工商银行 储蓄卡".equals(text(a, R.id.apollo_uc_id_bindbankcard_cardtype_tv)));

        type(a, R.id.apollo_uc_id_bindbankcard_phoneno_et, "");
        click(a, R.id.apollo_uc_id_bindbankcard_phonecode_tv);
        assertEquals("请输入您的手机号", toast());
        type(a, R.id.apollo_uc_id_bindbankcard_phoneno_et, "1390000");
        click(a, R.id.apollo_uc_id_bindbankcard_phonecode_tv);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.apollo_uc_id_bindbankcard_phoneno_et, "13900000031");
        // the commit re-checks the code field itself, not the code button's label
        click(a, R.id.apollo_uc_id_bindbankcard_commit_btn);
        assertEquals("请输入验证码", toast());
        assertFalse(a.findViewById(R.id.apollo_uc_id_bindbankcard_commit_btn).isEnabled());

        click(a, R.id.apollo_uc_id_bindbankcard_phonecode_tv);
        Await.until(() -> UcApi.sentCode("13900000031", "4") != null
                && !a.findViewById(R.id.apollo_uc_id_bindbankcard_phonecode_tv).isEnabled());
        String code = UcApi.sentCode("13900000031", "4");
        type(a, R.id.apollo_uc_id_bindbankcard_phonecode_et, code.equals("111111") ? "222222" : "111111");
        click(a, R.id.apollo_uc_id_bindbankcard_commit_btn);
        Await.until(() -> "验证码错误".equals(toast()));
        assertTrue(identity.cards.isEmpty());

        type(a, R.id.apollo_uc_id_bindbankcard_phonecode_et, code);
        click(a, R.id.apollo_uc_id_bindbankcard_commit_btn);
        Await.until(() -> identity.cards.size() == 1 && a.isFinishing());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(ApolloUCBindBankCardResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("中国工商银行", identity.cards.get(0).get("bank"));

        ApolloUCBindBankCardResultActivity done = start(ApolloUCBindBankCardResultActivity.class, result);
        click(done, R.id.apollo_uc_ic_bankcard_result_ok_bt);
        assertTrue(done.isFinishing());
    }

    @Test
    public void cardListShowsTheCardsOrLeadsToBinding() {
        UcApi.Account account = UcApi.addAccount("13800000032", "abc12345");
        UcCardsApi.Identity identity = verified(account, "赵六");
        login("13800000032", "abc12345");
        UCBankCardListActivity a = start(UCBankCardListActivity.class);
        Await.until(() -> a.cardListFragment != null
                && a.findViewById(R.id.core_refresh_fragment_nodata).getVisibility() == View.VISIBLE);
        assertEquals("绑定银行卡", text(a, R.id.core_list_nodata_bt));
        click(a, R.id.core_list_nodata_bt);
        assertEquals(UCBindBankCardActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Map<String, Object> card = new LinkedHashMap<>();
        card.put("number", CARD);
        card.put("bank", "中国工商银行");
        card.put("cardno", "**** **** **** 5670");
        card.put("status", 1);
        card.put("isfirst", 1);
        identity.cards.add(card);
        UCBankCardListActivity b = start(UCBankCardListActivity.class);
        Await.until(() -> b.cardListFragment != null && b.cardListFragment.mAdapter != null
                && ((BankCardListAdapter) b.cardListFragment.mAdapter).mList.size() == 1);
        assertEquals("中国工商银行", ((BankCardListAdapter) b.cardListFragment.mAdapter).mList.get(0).bank);
    }

    @Test
    public void cardListSendsAnUnverifiedAccountToVerification() {
        UcApi.addAccount("13800000033", "abc12345");
        login("13800000033", "abc12345");
        UCBankCardListActivity a = start(UCBankCardListActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_bankcardlist_emptyView).getVisibility() == View.VISIBLE);
        assertEquals("前往认证", text(a, R.id.apollo_uc_id_empty_btn));
        click(a, R.id.apollo_uc_id_empty_btn);
        assertEquals(UCCertificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
