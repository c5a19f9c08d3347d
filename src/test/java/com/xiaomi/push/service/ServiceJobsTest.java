package com.xiaomi.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.BufferedReader;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends PushServiceTestCase {
    @Test
    public void deviceProvisioningIsReadFromSettingsAndKeptOnceSet() {
        start();
        DeviceProvisionHelper helper = DeviceProvisionHelper.getInstance(app);
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 0);
        assertEquals(0, helper.getDeviceProvisioned());
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 1);
        assertEquals(1, helper.getDeviceProvisioned());
        Settings.Global.putInt(app.getContentResolver(), "device_provisioned", 0);
        assertEquals(1, helper.getDeviceProvisioned());
        assertEquals(Settings.Global.getUriFor("device_provisioned"), helper.getDeviceProvisionedUri());
        assertFalse(helper.isXiaomiRom());

        app.getSharedPreferences("mipush_extra", 0).edit().putBoolean("geo", true).commit();
        assertTrue(O000o000.O000000o(app).O000000o("mipush_extra", "geo", false));
        assertFalse(O000o000.O000000o(app).O000000o("mipush_extra", "other", false));
    }

    @Test
    public void accountIsPreparedThenTheServiceConnectsDisablesAndDisconnectsOnDestroy() throws Exception {
        serverSet();
        ServiceController<XMPushService> controller = start();
        XMPushService service = controller.get();
        assertEquals("a1b2c3", O00o00.uuid(app));
        assertNull(service.O0000Oo);
        assertFalse(service.hasJob(1));

        registered();
        service.executeJob(new O00O0OOo(service, 14));
        main.idle();
        assertNotNull(service.O0000Oo);
        accept();

        Connection first = service.O0000Oo;
        service.disablePush();
        main.idle();
        assertTrue(first.isClosed());
        assertEquals(-1, first.closeReason);
        assertNull(service.O0000Oo);
        assertFalse(service.hasJob(1));

        service.enabled = true;
        service.O000000o(true);
        main.idle();
        Connection second = service.O0000Oo;
        accept();
        controller.destroy();
        main.idle();
        assertEquals(15, second.closeReason);
        assertNull(service.O0000Oo);
    }

    @Test
    public void clearingTheAccountDropsItsSessionsAndDisconnectsWhenNoneIsLeft() throws Exception {
        registered();
        serverSet();
        XMPushService service = start().get();
        BufferedReader server = accept();
        assertTrue(server.readLine().startsWith("psc\t"));

        ClientSessionManager.ClientSession bound = new ClientSessionManager.ClientSession(service, "5");
        O000O0OO.O000000o().add(bound);
        bound.setState(ClientSessionManager.SessionState.binding, 0);
        assertTrue(service.hasJob(9));
        bound.setState(ClientSessionManager.SessionState.binded, 0);
        assertFalse(service.hasJob(9));
        ClientSessionManager.ClientSession slow = new ClientSessionManager.ClientSession(service, "7");
        slow.setState(ClientSessionManager.SessionState.binding, 0);
        advance(60000);
        assertEquals(ClientSessionManager.SessionState.unbind, slow.state);

        Connection connection = service.O0000Oo;
        service.executeJob(new O00O0o(service, 20, 3, "register".getBytes(), "5"));
        main.idle();
        assertNull(O00o00.uuid(app));
        assertNull(O00o00.token(app));
        assertEquals(ClientSessionManager.SessionState.unbind, bound.state);
        assertEquals(0, O000O0OO.O000000o().O00000o0());
        assertEquals("5\t" + Base64.encodeToString("register".getBytes(), Base64.NO_WRAP), server.readLine());
        assertEquals(12, connection.closeReason);
        assertNull(service.O0000Oo);
        assertFalse(service.hasJob(1));
    }
}
