package com.pelneto.core.service_component.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecycleViewHolder 提供
 * 适配器中显示VieHolder的标准方法
 *
 */
public abstract class BaseRecycleViewHolder<T> extends RecyclerView.ViewHolder{

    /**
     * 当前内容的View
     */
    public View contentView;

    public BaseRecycleViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * 初始化View对象,提供给继承该类的自行处理
     * @param view viewholder的内容view
     */
    public void dealtView(View view){
        // contentView must be set here before any dealtData call, since dealtData writes the tag
        // on it.
        this.contentView = view;
        initView(view);
    }
    /**
     * 初始化数据并显示UI的方法,回调方法，数据在逻辑层的定义
     * @param data 数据实例
     * @param position 位置
     */
    protected void dealtData(T data, int position){
        showData(data);
        // The tag set here is what the adapter's click listener reads back and casts to T, so
        // clicks report the bound item.
        contentView.setTag(data);
    }
    /**
     * 初始化方法，需要将View对象和字段对象绑定
     * @param view 通过给定的资源文件创建的view
     */
    protected abstract void initView(View view);

    /**
     * 显示数据的方法
     * @param data 将数据显示出来
     */
    protected abstract void showData(T data);
}
