package com.pelneto.apollo.libapollo_bz.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.core.Await;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.service_component.net.retrofit.Constants;
import com.pelneto.core.service_component.net.retrofit.HttpMethods;
import com.pelneto.core.service_component.net.retrofit.MAPIResult;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.SubscriberOnNextListener;
import com.pelneto.middleware.net.MNetWorkingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;
import standin.Backend;
import standin.Call;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class BasicParamsInterceptorTest extends AppTestCase {

    interface GreetService {
        @POST("apollo/test/greet")
        @FormUrlEncoded
        Observable<MAPIResult<Map<String, String>>> greet(@Field("name") String name);
    }

    private final Map<String, String> reply = new HashMap<>();
    private Call received;
    private int errorCode;
    private String errorMsg;

    private void greet(String name) {
        HttpMethods.getInstance().onSub(MNetWorkingHelper.getInstance().getNetService(GreetService.class).greet(name)
                        .map(new HttpMethods.Functions<Map<String, String>>()),
                new ProgressSubscriber<>(RuntimeEnvironment.getApplication(), new SubscriberOnNextListener<Map<String, String>>() {
                    public void onSuccess(Map<String, String> data) { reply.putAll(data); }
                    public void onError(int code, String msg) { errorCode = code; errorMsg = msg; }
                    public void onStartUp() { }
                    public void onCompleted() { }
                    public void onLoading(boolean show) { }
                }));
    }

    @Test
    public void callBeforeHandshakeFailsThenEncryptedCallReachesEndpoint() {
        Application app = RuntimeEnvironment.getApplication();
        // offline at the start: the app's own handshake does not run
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Backend backend = Backend.start(app);
        connectNetwork();
        backend.on("apollo/test/greet", call -> {
            received = call;
            Map<String, String> data = new HashMap<>();
            data.put("greeting", "你好 " + call.param("name"));
            return data;
        });
        greet("张三");
        Await.until(() -> errorCode != 0);
        assertEquals(8, errorCode);
        assertEquals(Constants.getMessage(1), errorMsg);

        // the refused call started the handshake
        Await.until(() -> Starter.sereverST != null);
        greet("张三");
        Await.until(() -> !reply.isEmpty());
        assertEquals("你好 张三", reply.get("greeting"));
        assertEquals("张三", received.param("name"));
        assertNull(received.uid());
        backend.stop();
    }

    @Test
    public void aCallInFlightWhenTheKeyIsRenewedReadsItsOwnAnswer() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        final boolean[] first = new boolean[1];
        // the first answer is held back while the second call goes out
        backend.on("apollo/test/greet", call -> {
            if ("甲".equals(call.param("name"))) {
                first[0] = true;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            Map<String, String> data = new HashMap<>();
            data.put(call.param("name"), "你好 " + call.param("name"));
            return data;
        });
        greet("甲");
        Await.until(() -> first[0]);
        // the request key lives 20 s; the second call comes after it ran out and makes a new one
        BZConfigStore.getInstance(app).keyLastTime = System.currentTimeMillis() - 20001;
        greet("乙");
        Await.until(() -> reply.size() == 2 || errorCode != 0);
        assertEquals(0, errorCode);
        assertEquals("你好 甲", reply.get("甲"));
        assertEquals("你好 乙", reply.get("乙"));
        backend.stop();
    }
}
