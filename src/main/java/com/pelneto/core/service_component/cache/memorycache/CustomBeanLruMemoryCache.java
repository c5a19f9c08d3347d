/*
 * An LruCache of BaseBean objects weighed by ObjectUtils.computeObjectSize, so maxSize is counted
 * in the same unit as that figure.
 */
package com.pelneto.core.service_component.cache.memorycache;

import android.support.v4.util.LruCache;

import com.pelneto.core.service_component.bean.BaseBean;
import com.pelneto.core.service_component.utils.ObjectUtils;

public class CustomBeanLruMemoryCache extends LruCache<String, BaseBean> {
    /**
     * Size of this cache in bytes
     */
    public CustomBeanLruMemoryCache(int maxSize) {super(maxSize);}
    @Override
    protected int sizeOf(String key, BaseBean value) {
        int size = 0;
        // A null value adds nothing, so its size stays zero.
        if (value != null) {
        size = size + ObjectUtils.computeObjectSize(value);
        }
       return  size;
    }

}
