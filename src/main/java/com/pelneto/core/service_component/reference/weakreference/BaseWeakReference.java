package com.pelneto.core.service_component.reference.weakreference;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有者，避免 presenter 等长生命周期对象持有界面
 */
public class BaseWeakReference<T> {
    private final WeakReference<T> mReference;

    public BaseWeakReference(T reference) {
        mReference = new WeakReference<>(reference);
    }

    public T getReference() {
        return mReference.get();
    }

    public boolean referenceActive() {
        return mReference.get() != null;
    }
}
