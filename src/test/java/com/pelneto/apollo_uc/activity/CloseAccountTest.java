package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.core.Await;

import org.junit.Test;

import standin.UcApi;

public class CloseAccountTest extends UcTestCase {

    @Test
    public void accountWithBusinessCannotClose() {
        UcApi.addAccount("13800000010", "abc12345").status = 1;
        login("13800000010", "abc12345");
        ApolloUCCloseAccountActivity a = start(ApolloUCCloseAccountActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_close_fail_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.apollo_uc_id_close_success_rl).getVisibility());
    }

    @Test
    public void confirmedCloseRemovesTheAccountAndLogsOut() {
        UcApi.addAccount("13800000011", "abc12345");
        login("13800000011", "abc12345");
        ApolloUCCloseAccountActivity a = start(ApolloUCCloseAccountActivity.class);
        Await.until(() -> a.findViewById(R.id.apollo_uc_id_close_success_rl).getVisibility() == View.VISIBLE);
        click(a, R.id.apollo_uc_id_confirm_close_bt);
        Intent next = shadowOf(a).getNextStartedActivity();

        ApolloUCCloseAccountConfirmActivity confirm = start(ApolloUCCloseAccountConfirmActivity.class, next);
        assertTrue(((TextView) confirm.findViewById(R.id.apollo_uc_id_confirm_tips_tv)).getText().toString()
                .contains("13800000011"));
        click(confirm, R.id.apollo_uc_id_confirm_close_commit_bt);
        Await.until(() -> user() == null);
        assertEquals("账户已注销", toast());
        assertNull(UcApi.account("13800000011"));
    }
}
