// Stand-in for the old WeChat SDK (libammsdk, not served): the app's answer to a message request from WeChat.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class GetMessageFromWX {
    public static class Resp extends BaseResp {
        public WXMediaMessage message;

        public Resp() {
        }

        public Resp(Bundle bundle) {
            transaction = bundle == null ? null : bundle.getString("_wxapi_basereq_transaction");
        }
    }
}
