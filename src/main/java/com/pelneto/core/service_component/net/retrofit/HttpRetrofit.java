package com.pelneto.core.service_component.net.retrofit;

import android.content.Context;

import com.pelneto.core.service_component.net.INetWorkingProtocol;
import com.pelneto.core.service_component.net.volley.RequestEntry;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * Retrofit 客户端：init 给配置，addInterceptor 加拦截器，startUp 建立客户端，getObj 取接口实现
 */
public class HttpRetrofit implements INetWorkingProtocol {
    private static final HttpRetrofit sInstance = new HttpRetrofit();
    private final List<Interceptor> mInterceptors = new ArrayList<>();
    private Context mContext;
    private RetrofitConfig mConfig;
    private Retrofit mRetrofit;

    public static HttpRetrofit getInstance() {
        return sInstance;
    }

    public static HttpRetrofit getInstance(Context context) {
        if (sInstance.mContext == null && context != null) {
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, RetrofitConfig config) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConfig = config;
        mInterceptors.clear();
        mRetrofit = null;
    }

    public void addInterceptor(Interceptor interceptor) {
        mInterceptors.add(interceptor);
        mRetrofit = null;
    }

    public synchronized void startUp() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(mConfig.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(mConfig.getReadTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(mConfig.getWriteTimeout(), TimeUnit.MILLISECONDS)
                .cache(new CacheProvider(mContext).provideCache());
        for (Interceptor interceptor : mInterceptors) {
            client.addInterceptor(interceptor);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(mConfig.getBaseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    public synchronized <S> S getObj(Class<S> service) {
        if (mRetrofit == null) {
            startUp();
        }
        return mRetrofit.create(service);
    }

    @Override
    public <T> T getNetService(Class<T> service) {
        return getObj(service);
    }

    @Override
    public void onRequest(RequestEntry entry) {
        throw new UnsupportedOperationException("volley requests are not configured");
    }

    /** The models hand in the service's MAPIResult observable; the subscriber gets its data. */
    @Override
    public void onRequest(Observable observable, ProgressSubscriber subscriber, RxFragmentActivity activity) {
        HttpMethods.getInstance().onSub(observable.map(new HttpMethods.Functions()), subscriber, activity);
    }
}
