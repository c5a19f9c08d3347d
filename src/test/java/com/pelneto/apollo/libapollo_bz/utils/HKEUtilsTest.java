package com.pelneto.apollo.libapollo_bz.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.core.Await;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.hkesdk.HkeSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Backend;
import standin.BackendApi;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class HKEUtilsTest extends AppTestCase {
    private String result;
    private String failure;

    private final HKEUtils.SignCallBack callBack = new HKEUtils.SignCallBack() {
        @Override
        public void onResult(String params) {
            result = params;
        }

        @Override
        public void onFail(String params) {
            failure = params;
        }
    };

    @Test
    public void realNameUserSignsBusinessTextAndTheServerVerifiesIt() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        HkeSdkManager.getInstance(app).initialize();
        ((BzTestApplication) app).setImei("860000000000017");
        BZConfigStore store = BZConfigStore.getInstance(app);
        store.setmMapiResult(new Gson().fromJson("{\"code\":200,\"busiCode\":\"1\",\"uid\":\"42\"}", MAPIResult.class));
        BZUserBean user = new BZUserBean();
        user.name = "李四";
        user.idCard = "110101199001011234";
        user.phone = "13800001234";
        store.setmUserBean(user);

        user.isReal = 1;
        HKEUtils.startHkeSdk(app, "借款合同 42 号", callBack);
        Await.until(() -> result != null || failure != null);
        assertEquals(failure, BackendApi.SIGN_OK, result);

        // the certificate is kept: the second signing skips the download
        result = null;
        HKEUtils.startHkeSdk(app, "还款计划 42 号", callBack);
        Await.until(() -> result != null || failure != null);
        assertEquals(failure, BackendApi.SIGN_OK, result);
        assertNull(failure);
        backend.stop();
    }
}
