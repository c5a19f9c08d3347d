/*
 * A job of kind 4 that sends either a raw Packet or a PushMessage through the service, depending
 * on which constructor built it. A PushException during sending is logged and makes the service
 * disconnect with reason 10.
 */
package com.xiaomi.push.service;

import common.Logger;
import common.Packet;
import common.PushException;
import common.PushMessage;

class SendMessageJob extends XMPushService.Job {
    private XMPushService service = null;
    private PushMessage message;
    private Packet packet;

    public SendMessageJob(XMPushService service, PushMessage msg) {
        super(4);
        this.service = service;
        this.message = msg;
    }

    public SendMessageJob(XMPushService service, Packet packet) {
        super(4);
        this.service = service;
        this.packet = packet;
    }

    @Override
    public void run() {
        try {
            // The packet constructor leaves message null and the message constructor leaves packet
            // null, so the null check picks the path.
            if (this.packet != null) {
                this.service.sendPacket(this.packet);
            } else {
                this.service.sendMessage(this.message);
            }
        } catch (PushException e) {
            Logger.error(e);
            this.service.disconnect(10, e);
        }
    }

    @Override
    public String getDescription() {
        return "send a message.";
    }
}
