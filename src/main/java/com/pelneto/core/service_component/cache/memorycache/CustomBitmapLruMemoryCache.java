/*
 * An LruCache of Bitmaps weighed by their pixel memory in bytes, so maxSize is a byte budget.
 */
package com.pelneto.core.service_component.cache.memorycache;

import android.support.v4.util.LruCache;

import android.graphics.Bitmap;
import android.os.Build;

public class CustomBitmapLruMemoryCache extends LruCache<String, Bitmap> {
    /**
     * Size of this cache in bytes
     */
    public CustomBitmapLruMemoryCache(int maxSize) {super(maxSize);}
    @Override
    protected int sizeOf(String key, Bitmap value) {
        int size = 0;
        if (value != null) {
            // From KitKat on, the whole allocated buffer is counted, which can exceed the pixel
            // count of a reused bitmap; for example, 100x100 ARGB_8888 gives 40000 bytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                size =size+ value.getAllocationByteCount();
            } else {
                size =size+ value.getByteCount();
            }
        }
        return  size;
    }

}
