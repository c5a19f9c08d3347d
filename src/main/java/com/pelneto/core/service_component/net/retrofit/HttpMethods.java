package com.pelneto.core.service_component.net.retrofit;

import com.pelneto.core.service_component.application.AndroidApplication;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 请求在 io 线程执行、结果回到主线程；每个接口返回都发到 EventBus（由 BZConfigStore 处理登录、升级等业务码）
 */
public class HttpMethods {
    private static final int SUCCESS = 200;
    private static final HttpMethods sInstance = new HttpMethods();

    public static HttpMethods getInstance() {
        return sInstance;
    }

    public <T> void onSub(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 请求随界面销毁而取消
     */
    public <T> void onSub(Observable<T> observable, Subscriber<T> subscriber, RxFragmentActivity activity) {
        if (activity != null) {
            observable = observable.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
        }
        onSub(observable, subscriber);
    }

    private static void check(MAPIResult<?> result, boolean checkBusiCode) {
        EventBus.getDefault().post(result);
        if (result.getCode() != SUCCESS) {
            throw new APIException(result.getCode(), result.getMsg());
        }
        if (checkBusiCode) {
            List<String> passCodes = AndroidApplication.getInstance().getPass2BZCode();
            if (passCodes != null && !passCodes.contains(result.getBusiCode())) {
                int code;
                try {
                    code = Integer.parseInt(result.getBusiCode());
                } catch (NumberFormatException e) {
                    code = Constants.NETWORK_ERROR;
                }
                throw new APIException(code, result.getMsg());
            }
        }
    }

    /**
     * 取出业务数据；code 不是 200 或业务码不在可放行列表中时以 APIException 结束
     */
    public static class Functions<T> implements Func1<MAPIResult<T>, T> {
        @Override
        public T call(MAPIResult<T> result) {
            check(result, true);
            return result.getData();
        }
    }

    /**
     * 启动接口：保留整个返回
     */
    public static class FunctionsStart<T> implements Func1<MAPIResult<T>, MAPIResult<T>> {
        @Override
        public MAPIResult<T> call(MAPIResult<T> result) {
            check(result, false);
            return result;
        }
    }
}
