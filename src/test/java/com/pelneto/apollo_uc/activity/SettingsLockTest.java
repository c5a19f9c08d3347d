package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.UCRouteRegistry;
import com.pelneto.core.Await;
import com.pelneto.core.func_component.Gesturelock.GestureLockViewGroup;
import com.pelneto.core.service_component.utils.SPUtils;
import com.pelneto.mpush.sdk.ChatApi;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import apollo.uc.ui.KeyValueStore;
import standin.ChatServer;
import standin.UcApi;

public class SettingsLockTest extends UcTestCase {

    private void enrolFinger() {
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager shadow = Shadow.extract(fm);
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
    }

    private static int auth(Context c) {
        return (int) SPUtils.get("AUTHENTICATION", c, "AUTHENTICATION_TYPE", 0);
    }

    /** Drags a finger through the given points (1 to 9, row by row) of the lock. */
    private static void draw(GestureLockViewGroup lock, int... points) {
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = (lock.getWidth() - 3 * cell) / 2 + ((points[i] - 1) % 3 + 0.5f) * cell;
            float y = (lock.getHeight() - 3 * cell) / 2 + ((points[i] - 1) / 3 + 0.5f) * cell;
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        idle();
    }

    @Test
    public void settingsShowPasswordRowLogOutClearCacheAndRefuseGestureWhileFingerprintIsOn() throws Exception {
        UcApi.addAccount("13800000007", "abc12345");
        // the app's chat client, at the chat stand-in, follows login and logout, also for an account with no name
        ChatServer chat = ChatServer.start();
        KeyValueStore.put(app, "address", chat.url());
        login("13800000007", "abc12345");
        Await.until(() -> "13800000007".equals(ChatApi.getSavedUserId(app)));
        enrolFinger();
        SPUtils.put("AUTHENTICATION", app, "AUTHENTICATION_TYPE", 2);
        UCSettingActivity a = start(UCSettingActivity.class);
        Await.until(() -> a.findViewById(R.id.uc_set_mod_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.uc_set_set_password).getVisibility());
        assertTrue(((ToggleButton) a.findViewById(R.id.uc_set_tb_on_or_off_finger)).isChecked());

        ToggleButton gesture = (ToggleButton) a.findViewById(R.id.uc_set_tb_on_or_off_gesture);
        gesture.performClick();
        assertEquals("请先关闭指纹密码", toast());
        assertFalse(gesture.isChecked());

        click(a, R.id.uc_set_rl_clear_cache);
        dialog().getMbtnConfirm().performClick();
        assertEquals("0k", ((TextView) a.findViewById(R.id.uc_set_tv_cache)).getText().toString());

        String session = uid();
        click(a, R.id.uc_set_login_out);
        dialog().getMbtnConfirm().performClick();
        Await.until(a::isFinishing);
        assertNull(user());
        assertNull(UcApi.session(session));
        assertEquals("", ChatApi.getSavedUserId(app));
        chat.stop();
        assertEquals(0, auth(app));
        assertEquals(UCIdentifyCodeLoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gestureIsSetTwiceUnlocksForcesLoginAfterMissesAndIsModified() {
        Intent open = new Intent(app, UCSetGestureActivity.class).putExtra("source", "UCSettingActivity")
                .putExtra("ISFROMOPENFUNCION", true);
        UCSetGestureActivity set = start(UCSetGestureActivity.class, open);
        GestureLockViewGroup lock = (GestureLockViewGroup) set.findViewById(R.id.id_gestureLockViewGroup);
        draw(lock, 1, 2, 3);
        draw(lock, 1, 2, 3, 6);
        draw(lock, 1, 2, 3, 6);
        assertTrue(set.isFinishing());
        assertEquals(1, auth(app));
        assertEquals(4, (int) SPUtils.get("AUTHENTICATION", app, "size_of_list", 0));

        Intent unlock = new Intent(app, UCSetGestureActivity.class).putExtra("source", "AthenaApplication");
        UCSetGestureActivity ok = start(UCSetGestureActivity.class, unlock);
        draw((GestureLockViewGroup) ok.findViewById(R.id.id_gestureLockViewGroup), 1, 2, 3, 6);
        assertTrue(ok.isFinishing());

        UCModGestureActivity mod = start(UCModGestureActivity.class);
        GestureLockViewGroup modLock = (GestureLockViewGroup) mod.findViewById(R.id.id_gestureLockViewGroup);
        draw(modLock, 1, 2, 3, 6);
        draw(modLock, 7, 8, 9, 6);
        draw(modLock, 7, 8, 9, 6);
        assertTrue(mod.isFinishing());
        assertEquals(7, (int) SPUtils.get("AUTHENTICATION", app, "num_0", 0));

        UCSetGestureActivity locked = start(UCSetGestureActivity.class, unlock);
        GestureLockViewGroup lock2 = (GestureLockViewGroup) locked.findViewById(R.id.id_gestureLockViewGroup);
        for (int i = 0; i < 5; i++) {
            draw(lock2, 1, 2, 3, 6);
        }
        dialog().getMbtnConfirm().performClick();
        assertEquals(0, (int) SPUtils.get("AUTHENTICATION", app, "size_of_list", 0));
        assertEquals(UCIdentifyCodeLoginActivity.class.getName(),
                shadowOf(locked).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintUnlocksThroughTheServiceAndReloginClearsTheUser() {
        UcApi.addAccount("13800000009", "abc12345");
        login("13800000009", "abc12345");
        enrolFinger();
        UCRouteRegistry.getInstance().registerRoutes();
        FingerprintManager fm = (FingerprintManager) app.getSystemService(Context.FINGERPRINT_SERVICE);

        UCFingerPrintActivity a = start(UCFingerPrintActivity.class);
        assertTrue(dialog().isShowing());
        ((ShadowFingerprintManager) Shadow.extract(fm)).authenticationSucceeds();
        idle();
        assertTrue(a.isFinishing());

        UCFingerPrintActivity b = start(UCFingerPrintActivity.class);
        dialog().getMbtnConfirm().performClick();
        assertNull(user());
        Intent next = shadowOf(b).getNextStartedActivity();
        assertEquals("/uc.login", next.getData().getPath());
    }
}
