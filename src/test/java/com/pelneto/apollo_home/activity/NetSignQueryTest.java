package com.pelneto.apollo_home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo_home.R;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class NetSignQueryTest extends AppTestCase {
    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(RuntimeEnvironment.getApplication());
        Await.until(() -> Starter.sereverST != null);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private ApolloHomeNetSignActivity query(String contractNo, String password) {
        ApolloHomeNetSignActivity activity = Robolectric.buildActivity(ApolloHomeNetSignActivity.class).setup().get();
        Button query = (Button) activity.findViewById(R.id.apollo_home_id_query_bt);
        assertFalse(query.isEnabled());
        ((EditText) activity.findViewById(R.id.apollo_home_id_contract_et)).setText(contractNo);
        assertFalse(query.isEnabled());
        ((EditText) activity.findViewById(R.id.apollo_home_id_contract_pwd_et)).setText(password);
        assertTrue(query.isEnabled());
        activity.findViewById(R.id.apollo_home_id_buyer_rb).performClick();
        query.performClick();
        return activity;
    }

    /** one test: the home model keeps its service for the process, so all requests go to one backend */
    @Test
    public void rightPairShowsTheResultScreenWrongOneTheMessage() {
        final ApolloHomeNetSignActivity activity = query("X2017000123", "886622");
        Await.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApolloHomeNetSignResultActivity.class.getName(), next.getComponent().getClassName());

        ApolloHomeNetSignResultActivity result = Robolectric.buildActivity(ApolloHomeNetSignResultActivity.class, next).setup().get();
        assertEquals("X2017000123", text(result, R.id.apollo_home_id_contractno_tv));
        assertEquals("北京市朝阳区望京西路1号", text(result, R.id.apollo_home_id_address_tv));
        assertEquals("张三  居民身份证  110101198001011234", text(result, R.id.apollo_home_id_seller_tv));
        assertEquals("2000000", text(result, R.id.apollo_home_id_amount_tv));
        assertEquals("已网签", text(result, R.id.apollo_home_id_progress_tv));

        final ApolloHomeNetSignActivity wrong = query("X2017000123", "000000");
        Await.until(() -> "请输入正确的账号或密码".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());
    }

    private static String text(ApolloHomeNetSignResultActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
