// Stand-in for the map search SDK (not served): the dynamic class loader. There are no downloaded modules here: it builds the
// named class when the classpath has it and otherwise returns null, so the callers use their built-in core.
package com.amap.api.col;

import android.content.Context;

public class OOOOO00 {
    public static Object O000000o(Context context, SdkInfo info, String className, Class<?> fallback,
                                  Class<?>[] types, Object[] args) throws OO00O0 {
        try {
            return Class.forName(className).getConstructor(types).newInstance(args);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Exception e) {
            throw new OO00O0(e.toString());
        }
    }
}
