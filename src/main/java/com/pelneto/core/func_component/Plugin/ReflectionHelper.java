package com.pelneto.core.func_component.Plugin;

import java.lang.reflect.Field;

/**
 * 反射帮助类。
 */
public class ReflectionHelper {

    /**
     * 获取属性
     */
    public static Object getField(Object target, Class<?> targetClass, String filedName)
            throws NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field field = targetClass.getDeclaredField(filedName);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * 修改属性
     */
    public static void setField(Object target, Class<?> targetClass, String filedName, Object resultObj) throws NoSuchFieldException,
            IllegalArgumentException, IllegalAccessException {
        Field field = targetClass.getDeclaredField(filedName);
        field.setAccessible(true);
        field.set(target, resultObj);
    }
}
