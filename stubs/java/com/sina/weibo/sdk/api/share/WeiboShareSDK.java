// Stand-in for the Weibo share SDK 3.x (not served). There is no Weibo app here: the handle it makes plays an
// installed Weibo client (support level 10351) that takes every post of a registered app and keeps it in
// `sent`, so a run or test can read what was shared.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    public static final List<SendMultiMessageToWeiboRequest> sent = new ArrayList<>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = true;
                return true;
            }

            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                if (!registered) {
                    return false;
                }
                sent.add(request);
                return true;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                                       String token, WeiboAuthListener listener) {
                return sendRequest(activity, request);
            }
        };
    }
}
