package com.pelneto.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

/**
 * Runs the main looper, its clock going on with real time, until a condition holds: network calls finish
 * on io threads, then post back; layout passes and delayed posts come due.
 */
public final class Await {
    public interface Condition {
        boolean holds();
    }

    public static void until(Condition condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
