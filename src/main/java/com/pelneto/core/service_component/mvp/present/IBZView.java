/*
 * View callbacks keyed by action A: start, loading toggle, success data, completion, and an error
 * code with its message.
 */
package com.pelneto.core.service_component.mvp.present;

import com.pelneto.core.service_component.mvp.view.IView;

public interface IBZView<A,T> extends IView<T>{
    void onStartUp(A action);
    void showLoading(boolean show);
    void onSuccess(A action,Object data);
    void onCompleted(A action);
    void onError(A action,int code, String msg);
}
