// Stand-in for the push SDK's watchdog (not served): armed after repeated failed reconnects, it logs the state
// of the service's threads when triggered.
package com.xiaomi.push.service;

import java.util.Map;

import common.Logger;

class Watchdog {
    static boolean prepared;

    static void prepare() {
        prepared = true;
    }

    static void trigger() {
        if (!prepared) {
            return;
        }
        prepared = false;
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Logger.warn("watchdog: " + e.getKey().getName() + " " + e.getKey().getState());
        }
    }
}
