package com.xiaomi.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;

import common.Packet;
import common.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class SendMessageJobTest extends PushServiceTestCase {
    @Test
    public void handsItsPacketToTheServiceAndReportsAFailureThroughIt() throws Exception {
        registered();
        serverSet();
        XMPushService service = start().get();
        BufferedReader server = accept();
        assertTrue(server.readLine().startsWith("psc\t"));

        service.executeJob(new SendMessageJob(service, new Packet("u1@push", "hello")));
        service.executeJob(new SendMessageJob(service, new PushMessage("5", "hi".getBytes())));
        main.idle();
        assertEquals("u1@push\thello", server.readLine());
        assertEquals("5\t" + Base64.encodeToString("hi".getBytes(), Base64.NO_WRAP), server.readLine());

        Connection connection = service.O0000Oo;
        connection.O0000OOo();
        service.executeJob(new SendMessageJob(service, new Packet("u1@push", "again")));
        main.idle();
        assertEquals(10, connection.closeReason);
        assertNull(service.O0000Oo);
        assertTrue(service.hasJob(1));
    }
}
