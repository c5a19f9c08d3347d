// Stand-in for the old WeChat SDK (libammsdk, not served). There is no WeChat app here: the handle it makes
// plays an installed WeChat that takes every request and keeps it in `sent` (and answers in `answered`),
// so a run or test can read what was shared.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final List<BaseReq> sent = new ArrayList<>();
    public static final List<BaseResp> answered = new ArrayList<>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = true;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!registered) {
                    return false;
                }
                sent.add(req);
                return true;
            }

            @Override
            public boolean sendResp(BaseResp resp) {
                answered.add(resp);
                return true;
            }
        };
    }
}
