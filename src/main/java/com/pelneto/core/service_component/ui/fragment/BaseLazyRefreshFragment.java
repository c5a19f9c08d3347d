/*
 * Delays a refresh list's first data load until the fragment is both shown to the user and has a
 * view. Whichever happens second, onViewCreated or setUserVisibleHint(true), calls lazyData once
 * and sets isLoadDataComplited. mViewCreated is true from onCreateView until onDestroyView. Other
 * visibility changes go to onVisibleChange.
 */
package com.pelneto.core.service_component.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelneto.core.service_component.adapter.BaseRecyclerViewAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseLazyRefreshFragment<T extends BaseRecyclerViewAdapter, M, A> extends BaseRefreshFragment<T, M, A> {
    /**
     * 是否加载过数据
     */
    protected AtomicBoolean isLoadDataComplited = new AtomicBoolean();
    /**
     * Keeps setUserVisibleHint from calling lazyData while no view exists.
     */
    protected AtomicBoolean mViewCreated = new AtomicBoolean(false);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewCreated.set(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handles the fragment that became visible before its view was created.
        if (getUserVisibleHint() && !isLoadDataComplited.get()) {
            lazyData(true);
            isLoadDataComplited.set(true);
        }
    }

    @Override
    public void onDestroyView() {
        mViewCreated.set(false);
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Becoming visible before the view exists does nothing here, and onViewCreated loads
        // later. Once the flag is set, nothing in this class clears it, so later visibility
        // changes only reach onVisibleChange.
        if (isVisibleToUser && !isLoadDataComplited.get()) {
            if (mViewCreated.get()) {
                lazyData(isVisibleToUser);
                isLoadDataComplited.set(true);
            }
        } else {
            onVisibleChange(isVisibleToUser);
        }
    }

    /**
     * fragment可见变化通知
     *
     * @param visible 是否可见
     */
    protected void onVisibleChange(boolean visible) {
    }

    /**
     * 懒加载数据
     *
     * @param isVisibleToUser 当前可见状态
     */
    protected abstract void lazyData(boolean isVisibleToUser);
}
