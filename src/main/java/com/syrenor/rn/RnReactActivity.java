package com.syrenor.rn;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

/**
 * rn 页面（路由 /app.rn）：Intent 的 extras（借款记录传 contractno、type）作为 rn 的启动参数；
 * loading 由 RnIntentModule 的 nativeShowLoad / nativeDissLoad 控制
 */
public class RnReactActivity extends ReactActivity {

    private View loadingView;

    @Override
    protected String getMainComponentName() {
        return "apollo";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                return getIntent().getExtras();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        addContentView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        setLoadingVisibility(View.VISIBLE);
    }

    public void dissmisLoading() {
        setLoadingVisibility(View.GONE);
    }

    public boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }

    private void setLoadingVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingView.setVisibility(visibility);
            }
        });
    }
}
