package com.pelneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelneto.core.service_component.cache.memorycache.KeyExpiryMap;

import org.junit.Test;

public class MemoryCacheTest {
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
