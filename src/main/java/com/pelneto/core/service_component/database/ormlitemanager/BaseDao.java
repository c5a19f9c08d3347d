package com.pelneto.core.service_component.database.ormlitemanager;

import java.util.List;

/**
 * 单表的增删改查
 */
public interface BaseDao<T> {
    boolean insert(T object);

    boolean insertList(List<T> list);

    void update(T object);

    void updateMultiData(List<T> list);

    void delete(T object);

    boolean deleteList(List<T> list);

    boolean deleteAll();

    String getTableName();

    boolean isExitObject(Integer id, Class clazz);

    T queryById(Integer id);

    List<T> queryObject(String orderBy, String whereClause, String... whereArgs);

    List<T> queryAll();
}
