package com.pelneto.middleware.net;

import android.content.Context;

import com.pelneto.core.service_component.net.retrofit.HttpRetrofit;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.net.retrofit.RetrofitConfig;
import com.pelneto.core.service_component.net.volley.RequestEntry;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import okhttp3.Interceptor;
import rx.Observable;

/**
 * 网络中间层：配置并启动 HttpRetrofit，业务模块由此取接口
 */
public class MNetWorkingHelper implements MINetContract {
    private static final MNetWorkingHelper sInstance = new MNetWorkingHelper();
    private final HttpRetrofit mDelegate = HttpRetrofit.getInstance();

    public static MNetWorkingHelper getInstance() {
        return sInstance;
    }

    public MNetWorkingHelper init(Context context, RetrofitConfig config) {
        mDelegate.init(context, config);
        return this;
    }

    public MNetWorkingHelper addInterceptor(Interceptor interceptor) {
        mDelegate.addInterceptor(interceptor);
        return this;
    }

    public void startUp() {
        mDelegate.startUp();
    }

    @Override
    public void onRequest(Observable observable, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        mDelegate.onRequest(observable, subscriber, activity);
    }

    @Override
    public void onRequest(RequestEntry requestEntry) {
        mDelegate.onRequest(requestEntry);
    }

    @Override
    public <T> T getNetService(Class<T> serviceClass) {
        return mDelegate.getNetService(serviceClass);
    }
}
