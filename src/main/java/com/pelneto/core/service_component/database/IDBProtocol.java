/*
 * Storage contract for objects of type T, set up with an Android Context. It covers single and
 * batch insert, update and delete, and queries by row id, by a where clause with bound parameters,
 * or by table per class.
 */
package com.pelneto.core.service_component.database;

import android.content.Context;

import java.util.List;

public interface IDBProtocol<T> {
    void init(Context context);
    void closeDataBase();
    boolean insertObject(T object);
    void updateObject(T object);
    void deleteObject(T object);
    T queryById(Integer rowId,Class clazz);
    List<T> queryAll(Class clazz);
    List<T> queryObject(Class clazz, String whereSql, String... whereParams);
    boolean isExitObject(Integer rowId, Class clazz);
    String getTablename(Class clazz);
    boolean insertMultObject(List<T> list);
    void updateMultObject(List<T> list, Class clazz);
    boolean deleteMultObject(List<T> list, Class clazz);
    boolean deleteAll(Class clazz);
}
