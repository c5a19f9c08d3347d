package com.syrenor.rn;

import android.content.Context;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.JSCJavaScriptExecutor;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * React Native's bridge and JS engine are device libraries that the JVM can't load. Tests that start React
 * Native's Java side load none: with these shadows and their packages instrumented (soloader, react.bridge, jni),
 * the bridge's native methods answer nothing and the JS engine fails to start as it does on the JVM, so the
 * instance manager's background start ends there.
 */
public final class ReactNativeShadows {

    @Implements(value = SoLoader.class, isInAndroidSdk = false)
    public static class NoNativeLibraries {
        @Implementation
        protected static void init(Context context, boolean nativeExopackage) {
        }

        @Implementation
        protected static void loadLibrary(String name) {
        }
    }

    @Implements(value = JSCJavaScriptExecutor.class, isInAndroidSdk = false)
    public static class NoJavaScriptEngine {
        @Implementation
        protected static HybridData initHybrid(ReadableNativeMap config) {
            throw new UnsatisfiedLinkError("JavaScriptCore (org.webkit:android-jsc) is a device library");
        }
    }

    /** the bridge's native map keeps its strings here */
    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class NativeMap {
        public final Map<String, String> values = new HashMap<>();

        @Implementation
        protected void putString(String key, String value) {
            values.put(key, value);
        }
    }
}
