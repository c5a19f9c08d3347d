/*
 * An LruCache of strings weighed by ObjectUtils.computeObjectSize, so maxSize uses that unit.
 */
package com.pelneto.core.service_component.cache.memorycache;

import android.support.v4.util.LruCache;

import com.pelneto.core.service_component.utils.ObjectUtils;

public class CustomStringLruMemoryCache extends LruCache<String, String> {
    /**
     * Size of this cache in bytes
     */
    public CustomStringLruMemoryCache(int maxSize) {super(maxSize);}
    @Override
    protected int sizeOf(String key, String value) {
        int size = 0;
        // A null value adds nothing, so its size stays zero.
        if (value != null) {
            size = size + ObjectUtils.computeObjectSize(value);
        }
        return  size;
    }

}
