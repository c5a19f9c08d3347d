package com.pelneto.core.func_component.Plugin;

import dalvik.system.DexClassLoader;
import dalvik.system.PathClassLoader;

import java.lang.reflect.Array;

public class PluginDexAssembler {

    /**
     * 插桩对应dex文件
     */
    public static void injectDex2DexArray(String dexPath, String dexOptPath) throws NoSuchFieldException,
            IllegalAccessException, ClassNotFoundException {
        // 1.获取应用的 PathClassLoader，并用 DexClassLoader 加载插件 dex
        PathClassLoader pathClassLoader = getPathClassLoader();
        DexClassLoader dexClassLoader = new DexClassLoader(dexPath, dexOptPath, dexPath, pathClassLoader);
        // 2.合并数组：插件的 dexElements 在前，应用原有的 dexElements 在后
        Object dexArray = getDexElements(getPathList(pathClassLoader)); // 获取应用 PathClassLoader 的 dexElements
        Object hackDexArray = getDexElements(getPathList(dexClassLoader)); // 获取插件 DexClassLoader 的 dexElements
        Object combineDexArray = combineArray(hackDexArray, dexArray); // 合并这两个数组

        // 3.将结果赋值给应用 pathList 的 dexElements 属性
        Object appPathList = getPathList(pathClassLoader);
        ReflectionHelper.setField(appPathList, appPathList.getClass(), "dexElements", combineDexArray);
    }

    private static PathClassLoader getPathClassLoader() {
        // 获取加载本类的 PathClassLoader
        return (PathClassLoader) PluginDexAssembler.class.getClassLoader();
    }

    private static Object getDexElements(Object obj) throws IllegalArgumentException,
            NoSuchFieldException, IllegalAccessException {
        // 获取 pathList 的 dexElements 属性
        return ReflectionHelper.getField(obj, obj.getClass(), "dexElements");
    }

    private static Object getPathList(Object base) throws IllegalArgumentException,
            ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        // 获取baseDexClassLoader属性 pathList
        return ReflectionHelper.getField(base, Class.forName("dalvik.system.BaseDexClassLoader"), "pathList");
    }

    private static Object combineArray(Object arrayLhs, Object arrayRhs) {
        Class<?> clazz = arrayLhs.getClass().getComponentType();
        int length1 = Array.getLength(arrayLhs);
        int length2 = Array.getLength(arrayRhs);
        int length = length1 + length2;
        Object result = Array.newInstance(clazz, length);
        for (int i = 0; i < length; ++i) {
            if (i < length1) {
                Array.set(result, i, Array.get(arrayLhs, i));
            } else {
                Array.set(result, i, Array.get(arrayRhs, i - length1));
            }
        }
        return result;
    }
}
