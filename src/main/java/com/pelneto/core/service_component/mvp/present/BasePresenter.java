package com.pelneto.core.service_component.mvp.present;

import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;

/**
 * presenter 基类：弱引用持有界面的上下文，并持有 view
 */
public abstract class BasePresenter<T> implements IBasePresenter {
    protected BaseWeakReference<?> mReference;
    protected T mView;

    public BasePresenter(BaseWeakReference<?> reference, T view) {
        mReference = reference;
        mView = view;
    }

    /**
     * 取引用中的对象并转为所需类型，引用已释放时为 null
     */
    public <C> C get(Class<C> cls) {
        return mReference == null ? null : cls.cast(mReference.getReference());
    }

    /**
     * 界面销毁时断开与 view 的关联
     */
    public void resetView() {
        mView = null;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
