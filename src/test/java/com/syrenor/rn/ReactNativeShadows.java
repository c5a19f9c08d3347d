package com.syrenor.rn;

import android.content.Context;

import com.facebook.soloader.SoLoader;
import com.facebook.yoga.YogaConfig;
import com.facebook.yoga.YogaNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * React Native's bridge, JS engine and layout engine are device libraries that the JVM can't load. Tests that
 * start React Native's Java side load none: with these shadows and their packages instrumented (soloader, react.bridge, jni, yoga), their
 * native methods answer nothing (the layout engine's allocations answer a handle), so no JavaScript runs.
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

    @Implements(value = YogaConfig.class, isInAndroidSdk = false)
    public static class LayoutConfig {
        @Implementation
        protected long jni_YGConfigNew() {
            return 1;
        }
    }

    @Implements(value = YogaNode.class, isInAndroidSdk = false)
    public static class LayoutNode {
        @Implementation
        protected long jni_YGNodeNew() {
            return 1;
        }

        @Implementation
        protected long jni_YGNodeNewWithConfig(long config) {
            return 1;
        }
    }
}
