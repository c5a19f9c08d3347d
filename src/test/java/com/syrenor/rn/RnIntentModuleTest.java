package com.syrenor.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.apollo_uc.activity.UCCertificationActivity;
import com.pelneto.apollo_uc.activity.UCIdentifyCodeLoginActivity;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.utils.AESCryptor;
import com.pelneto.core.service_component.utils.SignUtils;
import com.syrenor.InstalledApolloApplication;
import com.syrenor.activity.AppHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApolloApplication.class, instrumentedPackages = {"com.facebook.soloader", "com.facebook.react.bridge", "com.facebook.jni"},
        shadows = {ReactNativeShadows.NoNativeLibraries.class, ReactNativeShadows.NoJavaScriptEngine.class, ReactNativeShadows.NativeMap.class})
public class RnIntentModuleTest extends AppTestCase {
    private Application app;
    private RnReactActivity screen;
    private RnIntentModule module;

    @Before
    public void openScreen() {
        app = RuntimeEnvironment.getApplication();
        screen = Robolectric.buildActivity(RnReactActivity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        context.onHostResume(screen);
        module = (RnIntentModule) new RnReactPackage().createNativeModules(context).get(0);
    }

    private String nextScreen() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void nativeCallsShowLoadingAndReachTheirScreens() {
        module.nativeShowLoad();
        assertTrue(screen.isLoading());
        module.nativeDissLoad();
        assertFalse(screen.isLoading());

        module.nativeRouterBackProduct();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("toPage", -1));
        module.nativeRouterBackCertification();
        assertEquals(UCCertificationActivity.class.getName(), nextScreen());
        assertFalse(screen.isFinishing());

        module.nativeRouterForceLogout("登录已失效，请重新登录");
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(UCIdentifyCodeLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("finish", login.getStringExtra("action"));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void nativeRouterBackClosesTheScreen() {
        module.nativeRouterBack();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void tryPromiseResolvesWithSignedEncryptedPayload() {
        Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        Object[] resolved = new Object[1];
        String body = "{\"contractno\":\"HT2024001\"}";
        module.tryPromise(body, new PromiseImpl(args -> resolved[0] = args[0], args -> { throw new AssertionError(args[1]); }));

        Map<String, String> payload = ((ReactNativeShadows.NativeMap) Shadow.extract(resolved[0])).values;
        String key = payload.get("Aeskey");
        assertTrue(key.matches("[a-z0-9]{16}"));
        String cid = BZConfigStore.getInstance(app).getCid();
        assertEquals(cid, payload.get("cid"));
        assertEquals(RSACrpytor.getInstance().getPublicKey(), payload.get("Rsakey"));
        assertEquals(RSACrpytor.getInstance().encrypt(key, RSACrpytor.CHAR_SET), payload.get("s"));
        String imei = AndroidApplication.getInstance().imei;
        assertEquals(SignUtils.doMD5Sign("cid=" + cid + (imei == null || imei.isEmpty() ? "" : ";imei=" + imei)
                + ";q=" + AESCryptor.encrypt(body, key) + ";s=" + key), payload.get("sign"));
    }
}
