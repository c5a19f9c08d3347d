package com.xiaomi.push.service;

/**
 * Schedules the session's bind timeout job while binding and drops it on any other state.
 */
class BindTimeoutScheduler implements ClientSessionManager.ClientSession.StateListener {
    final ClientSessionManager.ClientSession owner;

    BindTimeoutScheduler(ClientSessionManager.ClientSession owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(ClientSessionManager.SessionState newState, ClientSessionManager.SessionState oldState, int reason) {
        if (newState == ClientSessionManager.SessionState.binding) {
            // The job fires after 60 seconds unless the session leaves binding first. Any other
            // state, repeated or not, removes it.
            this.owner.service.scheduleJob(this.owner.bindTimeoutJob, 60000L);
        } else {
            this.owner.service.removeJob(this.owner.bindTimeoutJob);
        }
    }
}
