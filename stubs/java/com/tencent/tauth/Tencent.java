// Stand-in for the QQ open SDK (not served). There is no QQ app here: each share is kept in `shared`
// (the params bundle) and reported complete to its listener, so a run or test can read what was shared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    public static final List<Bundle> shared = new ArrayList<>();
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    private void share(Bundle params, IUiListener listener) {
        if (appId == null) {
            if (listener != null) listener.onError(new UiError(-1, "no app id", null));
            return;
        }
        shared.add(params);
        if (listener != null) listener.onComplete(null);
    }
}
