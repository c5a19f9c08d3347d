package com.pelneto.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Runs the main looper until a condition holds: network calls finish on io threads, then post back.
 */
public final class Await {
    public interface Condition {
        boolean holds();
    }

    public static void until(Condition condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
