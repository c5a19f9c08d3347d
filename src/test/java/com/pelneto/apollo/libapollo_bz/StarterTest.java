package com.pelneto.apollo.libapollo_bz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.pelneto.apollo.libapollo_bz.utils.RSACrpytor;
import com.pelneto.core.Await;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.service_component.broadcast.LocalBroadCast;
import com.pelneto.core.service_component.ui.dialog.CustomerDialogBuilder;
import com.pelneto.core.service_component.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class StarterTest extends AppTestCase {
    private boolean started;

    @Test
    public void handshakeStoresServerTimeAndKeyAndBroadcastsStartSucc() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadCast.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                started = true;
            }
        }, new IntentFilter(Starter.LOCAL_ACTION));
        long before = System.currentTimeMillis();
        Backend backend = Backend.start(app);
        Await.until(() -> started);

        long st = Long.parseLong(Starter.sereverST);
        assertTrue(st >= before && st <= System.currentTimeMillis());
        String stored = (String) SPUtils.get("common", app, Starter.EXTRA_STARTER, "");
        String key = new JsonParser().parse(stored).getAsJsonObject().getAsJsonObject("data").get("k").getAsString();
        assertFalse(TextUtils.isEmpty(key));
        assertEquals(key, RSACrpytor.getInstance().getPublicKey());

        // a new process reads the stored key before any request
        Field instance = Starter.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        RSACrpytor.sInstance = null;
        Starter.getInstance(app);
        assertEquals(key, RSACrpytor.getInstance().getPublicKey());
        backend.stop();
    }

    @Test
    public void withoutNetworkTheHandshakeWaitsWithoutRetrying() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Backend backend = Backend.start(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(Starter.sereverST);

        connectNetwork();
        Starter.getInstance(app).startUp();
        Await.until(() -> Starter.sereverST != null);
        backend.stop();
    }

    @Test
    public void silentServerIsRetriedThreeTimesThenTheRestartDialogShows() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        Backend backend = Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        backend.stop();
        int toasts = ShadowToast.shownToastCount();

        Starter.getInstance(app).startUp();
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof CustomerDialogBuilder);
        assertEquals(4, ShadowToast.shownToastCount() - toasts);
        CustomerDialogBuilder dialog = (CustomerDialogBuilder) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.bz_common_ok), dialog.getMbtnConfirm().getText().toString());
        dialog.getMbtnConfirm().performClick();
        assertFalse(dialog.isShowing());
    }
}
