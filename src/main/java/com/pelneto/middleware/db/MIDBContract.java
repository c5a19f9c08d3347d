/*
 * Declares the database operations the helper exposes, mostly keyed by an entity Class, with
 * single and list variants for insert, update and delete.
 */
package com.pelneto.middleware.db;

import java.util.List;

public interface MIDBContract<T> {

    boolean insertObject(T target);

    boolean insertMultObject(List<T> list);

    void updateObject(T target);

    void updateMultObject(List<T> list, Class tClass);

    boolean deleteAll(Class tClass);

    void deleteObject(T target);

    boolean deleteMultObject(List<T> list, Class tClass);

    String getTablename(Class tClass);

    boolean isExitObject(Integer id, Class tClass);

    T queryById(Integer id, Class tClass);

    /**
     * values is varargs, so callers may pass none.
     */
    List<T> queryObject(Class tClass, String where, String... values);

    List<T> queryAll(Class tClass);

    void closeDataBase();
}
