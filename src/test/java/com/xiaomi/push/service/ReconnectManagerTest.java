package com.xiaomi.push.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReconnectManagerTest extends PushServiceTestCase {
    @Test
    public void reconnectsAtGrowingIntervalsAndStartsOverAfterASuccess() throws Exception {
        registered();
        XMPushService service = start().get();
        // No server is set: the first attempt and its immediate retry fail, then the waits grow.
        List<Long> waits = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            assertTrue(service.hasJob(1));
            long wait = nextJobIn();
            waits.add(wait);
            advance(wait);
        }
        assertEquals(Arrays.asList(10000L, 10000L, 10000L, 60000L, 60000L, 60000L, 60000L, 300000L), waits);

        serverSet();
        advance(nextJobIn());
        assertNotNull(service.O0000Oo);
        accept();

        service.disconnect(10, new Exception("lost"));
        assertNull(service.O0000Oo);
        advance(499);
        assertNull(service.O0000Oo);
        advance(1);
        assertNotNull(service.O0000Oo);
    }
}
