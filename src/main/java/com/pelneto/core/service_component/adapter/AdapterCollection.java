package com.pelneto.core.service_component.adapter;

import java.util.List;

/**
 * 提供adapter的数据源管理者接口，需要实现增删改查等
 */
public interface AdapterCollection<T> {
    /**
     * 添加一个数据
     * @param data 添加的数据
     * @return
     */
    boolean addData(T data);

    /**
     * 添加一个数据集合
     * @param datas 能添加的数据集合
     * @return 数据集合是否添加成功
     */
    boolean addData(List<T> datas);

    /**
     * 设置数据集合
     * @param datas
     */
    void setData(List<T> datas);

    /**
     * 移除数据
     * @param data
     * @return
     */
    boolean remove(T data);

    /**
     * 移除数据
     * @param index
     * @return
     */
    T remove(int index);

    /**
     * 给指定的位置添加一个数据
     * @param index
     * @param data
     */
    void putData(T data,int index);

    /**
     * 给指定的位置添加一个数据集合
     * @param index
     * @param data
     */
    boolean putData(List<T> data,int index);

    /**
     * 放入一个数据
     * @param data
     */
    void putData(T data);

    /**
     * 放入一个数据集合
     * @param datas
     */
    boolean putData(List<T> datas);

    /**
     * 获取数据集合的数量
     * @return 数据集合的大小
     */
    int size();

    /**
     * 通过下角标获得数据
     * @param index
     * @return 返回指定Index的数据
     */
    T getItem(int index);

    /***
     * 定位指定数据的坐标
     * @param data
     * @return 返回指定数据的坐标
     */
    int lastIndexOf(T data);

    /**
     * 返回当前持有的数据集合
     * @return 数据集合
     */
    List<T> getData();

    /***
     * 清空数据集合
     * @return 数据是否清空
     */
    boolean clear();

    /***
     * 返回数据集合是否为空的状态
     * @return 数据集合是否为空
     */
    boolean isEmpty();
}
