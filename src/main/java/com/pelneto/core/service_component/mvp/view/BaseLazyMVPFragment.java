/*
 * Defers a fragment's first data load until it is both visible and has a view. isViewInitiated
 * records whether a view exists: it is set in onCreateView and cleared in onDestroyView.
 * isLoadDataComplited is set just before lazyData runs, so the load starts from whichever of
 * setUserVisibleHint or onViewCreated first sees both conditions.
 */
package com.pelneto.core.service_component.mvp.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelneto.core.service_component.mvp.present.BasePresenter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description :懒加载，请避免将需要实时刷新的内容放到此Fragment中
 */

public abstract class BaseLazyMVPFragment<T extends BasePresenter,A> extends BaseMVPFragment<T,A> {
    //是否绑定了
    protected AtomicBoolean isViewInitiated = new AtomicBoolean();
    //是否完成了数据
    protected AtomicBoolean isLoadDataComplited = new AtomicBoolean();

    /**
     * The first visible call starts the lazy load, and later calls only report visibility changes.
     * If the view does not exist yet, the load waits until onViewCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //首次可见时加载数据，之后只通知可见度变化
        if (isVisibleToUser && isViewInitiated.get() && !isLoadDataComplited.get()) {
            // The flag is set before lazyData runs, so a visibility callback made during the load
            // goes to onVisibleChange and does not load again.
            isLoadDataComplited.set(true);
            lazyData(isVisibleToUser);
        }else{
            // This branch is also taken when the fragment is visible but has no view yet;
            // onViewCreated starts that load later.
            onVisibleChange(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        isViewInitiated.set(false);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        isViewInitiated.set(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a visible hint that arrived before the view existed, which setUserVisibleHint
        // could not load.
        if (getUserVisibleHint() && !isLoadDataComplited.get()) {
            isLoadDataComplited.set(true);
            lazyData(true);
        }
    }
    /**
     * 可见度变化
     * @param isVisible
     */
    protected void onVisibleChange(boolean isVisible){
    }
    /**
     * 懒加载
     *
     * @param isVisible
     */
    protected abstract void lazyData(boolean isVisible);
}
