/*
 * Wires a delegate into an object by reflection. The GetInstance annotation on the object's class
 * names a class, which is loaded and created through its declared constructors, and whose
 * getInstance result is passed to the object's own setDelegate method that takes the given
 * interface type. Any failure is logged rather than thrown.
 */
package com.pelneto.middleware.ioc;

import com.pelneto.core.service_component.utils.LogUtils;
import com.pelneto.middleware.ioc.annotation.GetInstance;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class InjectUtils {
    public static final String INSTANC_METHOD_NAME = "getInstance";
    public static final String RUN_METHOD_NAME = "setDelegate";

    public static <T> void inject(T injectObj,Class interfaceClass){
        injectClass(injectObj,interfaceClass);
    }

    private static <T> void injectClass(T injectObj,Class interfaceClass){
        GetInstance getInstance = injectObj.getClass().getAnnotation(GetInstance.class);
        // Without the annotation there is nothing to inject, so the call returns quietly.
        if (getInstance == null) {
            return;
        }
        String name = getInstance.name();
        try {
            Class instanceClz = Class.forName(name);
            Constructor[] constructors = instanceClz.getDeclaredConstructors();
            // All declared constructors are made accessible at once, so the isAccessible check
            // below is true for each one; each is invoked with no arguments, and the getInstance
            // result from the last one is kept.
            AccessibleObject.setAccessible(constructors, true);
            Object interfaceObjInstance = null;
            for (Constructor c : constructors) {
                if (c.isAccessible()) {
                    Object o = c.newInstance();
                    //这时候再通过反射获取他的getInstance方法
                    Method method = instanceClz.getMethod(INSTANC_METHOD_NAME);
                    method.setAccessible(true);
                    interfaceObjInstance = method.invoke(o);
                }
            }
            // setDelegate must be declared on the object's own class, not inherited, with a
            // parameter of exactly interfaceClass; otherwise the NoSuchMethodException is only
            // logged.
            Method upDelegate = injectObj.getClass().getDeclaredMethod(RUN_METHOD_NAME, interfaceClass);
            upDelegate.setAccessible(true);
            upDelegate.invoke(injectObj,interfaceObjInstance);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }
}
