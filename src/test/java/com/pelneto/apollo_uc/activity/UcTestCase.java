package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;


import com.syrenor.InstalledApolloApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bean.BZUserBean;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_uc.R;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.func_component.Fingerprint.FingerPrintChecker;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.hkesdk.HkeSdkManager;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

/** The user centre's screens against the backend stand-in, after the app's start handshake. */
@RunWith(RobolectricTestRunner.class)
@Config(application = InstalledApolloApplication.class)
public abstract class UcTestCase extends AppTestCase {
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // singletons live as long as the process: each test's app starts them afresh
        FingerPrintChecker.sFingerprintChecker = null;
        MImageLoaderHelper.getInstance().init(app);
        HkeSdkManager.getInstance(app).initialize();
        Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
    }

    @After
    public void stopBackend() {
        Backend.current().stop();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static CustomerDialogBuilder dialog() {
        return (CustomerDialogBuilder) ShadowDialog.getLatestDialog();
    }

    protected BZUserBean user() {
        return BZConfigStore.getInstance(app).getmUserBean();
    }

    protected String uid() {
        return BZConfigStore.getInstance(app).getUid();
    }

    /** Logs in through the password screen, as a user does. */
    protected void login(String phone, String password) {
        UCLoginActivity a = start(UCLoginActivity.class);
        type(a, R.id.apollo_uc_login_et_phone, phone);
        type(a, R.id.apollo_uc_login_et_password, password);
        click(a, R.id.apollo_uc_login_btn_login);
        Await.until(() -> user() != null && phone.equals(user().phone) && !uid().isEmpty());
        assertNotNull(user());
    }
}
