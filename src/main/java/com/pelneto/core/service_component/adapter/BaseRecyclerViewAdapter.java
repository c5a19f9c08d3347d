/*
 * Keeps a list of items and binds each one, by position, to a view holder built from one layout
 * resource. A row is inflated in onCreateViewHolder, which gives it a click handler and passes it
 * to the subclass's createViewHolder and then to dealtView. onBindViewHolder then calls dealtData,
 * which tags the row with its item, so a click can pass that item on to the registered listener.
 * The add and remove methods change mList and then send the matching notify call, so the
 * RecyclerView stays in step with the list.
 */
package com.pelneto.core.service_component.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecycleViewHolder> {

    //点击事件的接口回调
    public IRecycleViewItemListener<T> mItemClickListener = null;
    //数据集合
    public List<T> mList = new ArrayList<>();
    //每一个条目显示的View的ResId
    public int resId;
    public LayoutInflater mInflate;

    public View mContentView;

    /**
     * @param context 上下文关系，用于查询资源文件
     * @param datas   需要显示的数据的集合
     * @param resId   每一个条目在窗口显示的资源文件id
     */
    public BaseRecyclerViewAdapter(Context context, List<T> datas, int resId) {
        // The caller's list object itself is kept, not a copy, so changes made here and by the
        // caller act on the same list.
        this.mList = datas;
        this.resId = resId;
        mInflate = LayoutInflater.from(context);
    }

    /**
     * 如果需要对不用的条目显示Layout的注册，需要重写该方法
     *
     * @param position 当前传递给该函数使用的条目的编号
     * @return viewType的值
     */
    protected abstract int giveItemViewType(int position);

    /**
     * 创建BaseRecyclerViewHodel对象
     *
     * @param view     其中的内容的View
     * @param viewType 用于创建不用的类型的Viewholde
     * @return BaseRecycleViewHolder
     */
    protected abstract BaseRecycleViewHolder createViewHolder(View view, int viewType);

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //默认的直接使用resid生成的View对线，因为大部分的情况还是使用的同一种样式
        mContentView = mInflate.inflate(resId, parent, false);
        //绑定默认的点击事件，方便后续处理
        mContentView.setOnClickListener(new View.OnClickListener() {
            // v.getTag() holds whatever dealtData last bound to this row, so a recycled row
            // reports its current item, cast unchecked to T.
            @Override
            @Instrumented
            public void onClick(View v) {//回调点击事件方法
                // The click is passed to GrowingIO's VdsAgent first, and only then to the
                // listener, if one is set.
                VdsAgent.onClick(this, v);
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClickCallback(v, (T) v.getTag());
                }
            }
        });
        //创建ViewHolder
        BaseRecycleViewHolder viewHolder = createViewHolder(mContentView, viewType);
        //绑定View的方法调用，实例化到开发者实现的ViewHolder方法中
        viewHolder.dealtView(mContentView);
        // dealtView has already set contentView, which dealtData needs before any bind.
        return viewHolder;
    }

    /**
     * 根据数据位置确定显示
     * 如果显示不同的样式需要在该方法中加入相关判断，然后确认数值将该值返回
     * <p>
     * {@link BaseRecycleViewHolder#dealtData(Object, int)} 可以根据该值判断显示的定制，但是切记不能影响ViewHolder的上下结构的缓存机制
     * 不然视觉上的错乱是很难定位的。可以创建不同的缓存机制处理不同类型ViewHolder的重用关系。
     *
     * @param position 当前数据的位置信息
     * @return ViewType则会回调到Adapter中的createViewHold方法中，创建不同的ViewHolder
     */
    @Override
    public int getItemViewType(int position) {
        return giveItemViewType(position);
    }

    /**
     * 绑定数据到ViewHolder
     *
     * @param holder   绑定的ViewHolder
     * @param position 当前前ViewHolder生成的对象位置对应数据集合的坐标
     */
    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // With an empty list, binding is skipped.
        if (mList.size() > 0) {
            holder.dealtData(mList.get(position), position);
        }

    }

    /**
     * 获取Item的个数
     *
     * @return 显示条目的数量
     */
    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 设置点击事件的回调接口
     *
     * @param mItemClickListener 设置的点击事件的回调接口
     */
    public void setOnItemClickListener(IRecycleViewItemListener<T> mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * 这里偷懒，只获取默认的ConteentView作为显示栏目，
     * 如果采用其他组件封装的Layout，那么需要重写该方法。
     *
     * @return 获得设置的Layout的文件资源的View对象
     */
    public View getItemRootView() {
        // This returns the row from the most recent onCreateViewHolder call, or null before any,
        // and is not tied to a position.
        return mContentView;
    }

    /**
     * 单独添加Item的方法
     *
     * @param data      添加的数据
     * @param position  需要添加到的位置
     */
    public void addItem(T data,int position){
        // For example, adding x at 1 in a list of 3 shifts the old items 1 and 2 to 2 and 3, and
        // only position 1 is reported.
        mList.add(position,data);
        notifyItemInserted(position);
    }

    /**
     * 移除数据集合中相关的数据
     * @param location 需要移除的数据
     */
    public void removeItem(T location){
        // indexOf finds the first equal item; an absent item gives -1, and remove(-1) throws
        // IndexOutOfBoundsException.
        int position = mList.indexOf(location);
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * An int argument selects this overload, even when T is Integer.
     */
    public void removeItem(int position){
        mList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 单独添加集合的方法
     *
     * @param data 添加集合
     */
    public void addItem(List<T> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 清除所有数据
     */
    public void clean() {
        if (mList.size() > 0) {
            mList.clear();
        }
        // This notifies even when the list was already empty.
        notifyDataSetChanged();
    }
}
