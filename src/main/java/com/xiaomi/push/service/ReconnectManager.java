/*
 * Counts failed connection attempts and spaces out ConnectJobs on the XMPushService.
 * scheduleReconnect either runs a connect at once or schedules one after getReconnectDelay,
 * counting a failure when no job of kind 1 is pending. onConnected records the time, removes
 * pending kind-1 jobs and resets the count. The second and third scheduled attempts call
 * Watchdog.prepare and Watchdog.trigger.
 */
package com.xiaomi.push.service;

import common.Logger;
import common.ServiceSettings;

class ReconnectManager {
    private static int MAX_DELAY = 300000;
    private int currentDelay;
    private int failedAttempts = 0;
    /**
     * Set only by onConnected; 0 means no connection has succeeded yet.
     */
    private long lastAttemptTime;
    private XMPushService service;

    public ReconnectManager(XMPushService service) {
        this.service = service;
        this.currentDelay = 500;
        this.lastAttemptTime = 0;
    }

    // Fixed delays after repeated failures; otherwise grows by 1.5x while attempts come within five minutes.
    private int getReconnectDelay() {
        // By failure count: 2 to 4 gives 10 s, 5 to 8 gives 60 s, 9 or more gives 300 s.
        if (this.failedAttempts > 8) {
            return 300000;
        }
        if (this.failedAttempts > 4) {
            return 60000;
        }
        if (this.failedAttempts > 1) {
            return 10000;
        }
        // Returns the delay before growth, then multiplies by 1.5: 500 returns 500 and stores 750,
        // then 750 stores 1125; growth stops at or above 300000.
        if (this.lastAttemptTime != 0 && System.currentTimeMillis() - this.lastAttemptTime < 300000) {
            int delay = this.currentDelay;
            if (this.currentDelay >= MAX_DELAY) {
                return delay;
            }
            this.currentDelay = (int) (((double) this.currentDelay) * 1.5d);
            return delay;
        } else if (this.lastAttemptTime == 0) {
            return 0;
        } else {
            this.currentDelay = 500;
            return 0;
        }
    }

    public void onConnected() {
        this.lastAttemptTime = System.currentTimeMillis();
        this.service.removeJobs(1);
        this.failedAttempts = 0;
    }

    public void scheduleReconnect(boolean immediate) {
        if (this.service.shouldReconnect()) {
            if (immediate) {
                // A failure is counted only when no connect is pending, so repeated immediate
                // calls while one is queued do not raise the count.
                if (!this.service.hasJob(1)) {
                    this.failedAttempts++;
                }
                this.service.removeJobs(1);
                this.service.executeJob(this.service.new ConnectJob());
                return;
            } else if (!this.service.hasJob(1)) {
                int delay = getReconnectDelay();
                if (!this.service.hasJob(1)) {
                    this.failedAttempts++;
                }
                Logger.debug("schedule reconnect in " + delay + "ms");
                this.service.scheduleJob(this.service.new ConnectJob(), (long) delay);
                // prepare runs at count 2 only if settings are enabled; trigger runs at count 3
                // regardless.
                if (this.failedAttempts == 2 && ServiceSettings.getInstance().isEnabled()) {
                    Watchdog.prepare();
                }
                if (this.failedAttempts == 3) {
                    Watchdog.trigger();
                }
                return;
            } else {
                return;
            }
        }
        Logger.warn("should not reconnect as no client or network.");
    }
}
