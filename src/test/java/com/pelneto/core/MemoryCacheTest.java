package com.pelneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelneto.core.service_component.cache.memorycache.CustomStringLruMemoryCache;
import com.pelneto.core.service_component.cache.memorycache.KeyExpiryMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest extends AppTestCase {
    @Test
    public void lruCacheEvictsTheEldestBySize() {
        CustomStringLruMemoryCache cache = new CustomStringLruMemoryCache(20);
        cache.put("a", "1234");
        cache.put("b", "1234");
        cache.get("a");
        cache.put("c", "1234");
        assertNull(cache.get("b"));
        assertEquals("1234", cache.get("a"));
        assertEquals("1234", cache.get("c"));
    }

    @Test
    public void keyExpiryMapExpiresEntries() {
        KeyExpiryMap<String, Long> map = new KeyExpiryMap<>();
        map.put("live", System.currentTimeMillis() + 60_000);
        map.put("dead", System.currentTimeMillis() - 1);
        assertTrue(map.containsKey("live"));
        assertFalse(map.containsKey("dead"));
        assertNull(map.get("dead"));
        assertEquals(1, map.size());
    }
}
