/*
 * Message whose encoded form is a config protobuf carrying the config version read from the
 * O000Oo0 singleton. When building fails, it logs the exception and returns null instead of
 * throwing, so callers must handle a null payload.
 */
package com.xiaomi.push.service;

import java.util.Map;

import apollo.uc.ui.BaseMessage;
import apollo.uc.ui.ConfigProto;
import apollo.uc.ui.Logger3;
import apollo.uc.ui.MessageCallback;

class O00O0O0o extends BaseMessage {
    final XMPushService O000000o;
    O00O0O0o(XMPushService service, Map map, int id, String id_config, MessageCallback callback) {
        super(map, id, id_config, callback);
        this.O000000o = service;
    }

    @Override
    public byte[] encode() {
        byte[] cfg;

        try {
            ConfigProto.ConfigProtoBuilder builder = new ConfigProto.ConfigProtoBuilder();
            builder.setConfigVersion(O000Oo0.O000000o().O00000o0());
            cfg = builder.toByteArray();
        } catch (Exception e) {
            Logger3.log("getOBBString err: " + e.toString());
            cfg = null;
        }

        return  cfg;
    }
}
