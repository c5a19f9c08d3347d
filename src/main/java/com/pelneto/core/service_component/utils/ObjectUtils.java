package com.pelneto.core.service_component.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectUtils {

    public static <T> T requireNoNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * 估算对象占用的字节数（缓存按大小淘汰用）
     */
    public static int computeObjectSize(Object object) {
        if (object == null) {
            return 0;
        }
        if (object instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) object;
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
        if (object instanceof String) {
            return ((String) object).length() * 2;
        }
        if (object instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(object);
                out.close();
                return bytes.size();
            } catch (IOException e) {
                return 1;
            }
        }
        return 1;
    }
}
