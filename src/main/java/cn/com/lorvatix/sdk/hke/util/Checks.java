/*
 * Guard helpers that throw the standard unchecked exception when a reference is null, an argument
 * test fails or a state test fails.
 */
package cn.com.lorvatix.sdk.hke.util;

import android.support.annotation.Nullable;

public final class Checks {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * A null message becomes the text "null" through String.valueOf.
     */
    public static void checkArgument(
            boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkState(
            boolean expression, @Nullable Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
