package com.pelneto.core.service_component.adapter;

import android.view.View;

/**
 * recyclerView中Item的点击回调接口
 */

public interface IRecycleViewItemListener<T> {

    /**
     * 单击时间的回调方法
     * @param v 点击的View
     * @param data 当前位置对应的数据
     */
    void onItemClickCallback(View v, T data);
}
