package com.pelneto.apollo.libapollo_bz.bz_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.syrenor.InstalledApolloApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bean.BZAssetBean;
import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.core.Await;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.middleware.net.MNetWorkingHelper;
import com.pelneto.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import standin.Backend;
import standin.Failure;

@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApolloApplication.class)
public class BZConfigStoreTest extends AppTestCase {

    interface TestService {
        @POST("apollo/test/{op}")
        Observable<MAPIResult<Object>> call(@Path("op") String op);
    }

    private final List<Map<String, String>> events = new ArrayList<>();
    private int answers;

    @Subscribe
    public void onEvent(Map<String, String> event) {
        events.add(event);
    }

    private void call(String op) {
        int before = answers;
        HttpMethods.getInstance().onSub(MNetWorkingHelper.getInstance().getNetService(TestService.class).call(op)
                        .map(new HttpMethods.Functions<Object>()),
                new ProgressSubscriber<>(RuntimeEnvironment.getApplication(), new SubscriberOnNextListener<Object>() {
                    public void onSuccess(Object data) { answers++; }
                    public void onError(int code, String msg) { answers++; }
                    public void onStartUp() { }
                    public void onCompleted() { }
                    public void onLoading(boolean show) { }
                }));
        Await.until(() -> answers > before);
    }

    @Test
    public void keepsUserAssetAndCityAcrossRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BZUserBean user = new BZUserBean();
        user.name = "张三";
        BZAssetBean asset = new BZAssetBean();
        asset.housenum = 2;
        BZConfigStore store = BZConfigStore.getInstance(app);
        store.setmUserBean(user);
        store.setAssetBean(asset);
        store.setmCity("杭州", "0571");

        EventBus.getDefault().unregister(store);
        Field instance = BZConfigStore.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        BZConfigStore restored = BZConfigStore.getInstance(app);
        assertEquals("张三", restored.getmUserBean().name);
        assertEquals(2, restored.getAssetBean().housenum);
        assertEquals("杭州", restored.getCity());
        assertEquals("0571", restored.mCityCode);
    }

    @Test
    public void busiCodesOfTheRepliesDriveLoginUpdateAndLogout() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().init("apollo://", "app.example");
        Router.getInstance().registerRoute("AppHomeActivity", "/app.home");
        Backend backend = Backend.start(app);
        backend.on("apollo/test/login", call -> {
            call.setUid("42");
            return null;
        });
        backend.on("apollo/test/update", call -> { throw new Failure("702", "有新版本"); });
        backend.on("apollo/test/force", call -> { throw new Failure("701", "请升级"); });
        backend.on("apollo/test/expired", call -> { throw new Failure("601", "登录已失效"); });
        EventBus.getDefault().register(this);
        Await.until(() -> Starter.sereverST != null);
        BZConfigStore store = BZConfigStore.getInstance(app);

        call("login");
        assertEquals("42", store.getUid());
        store.setmUserBean(new BZUserBean());

        call("update");
        assertEquals("NEED_UPDATE", events.get(0).get("type"));
        assertEquals(backend.updateUrl(), events.get(0).get("updateUrl"));
        call("force");
        assertEquals("MUST_UPDATE", events.get(1).get("type"));
        call("missing");
        assertEquals("SERVER_ERR", events.get(2).get("type"));
        assertEquals("42", store.getUid());

        call("expired");
        assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
        assertNull(store.getmUserBean());
        assertEquals("", store.getUid());
        assertEquals("", SPUtils.get("common", app, Starter.EXTRA_STARTER, ""));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals("apollo://app.example/app.home", home.getDataString());
        assertTrue(home.getBooleanExtra("uc_login_out", false));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        backend.stop();
    }
}
