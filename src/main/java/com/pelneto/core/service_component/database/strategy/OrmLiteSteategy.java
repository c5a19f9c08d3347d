/*
 * Routes each IDBProtocol read and write call to a single BaseDao that is built lazily from the
 * entity class, table name, table list and version. Call init(Class, ...) or getClassDao before
 * any data method, because every data method dereferences mBaseDao, which stays null until then.
 * The Context stored by the constructor is the one handed to BaseDaoImpl, and init(Context) leaves
 * it untouched. The Class argument of the data methods is not passed on, so each call acts on the
 * table the DAO was built for.
 */
package com.pelneto.core.service_component.database.strategy;

import android.content.Context;

import com.pelneto.core.service_component.database.IDBProtocol;
import com.pelneto.core.service_component.database.ormlitemanager.BaseDao;
import com.pelneto.core.service_component.database.ormlitemanager.BaseDaoImpl;

import java.util.List;

/**
 * 描述：OrmLite数据库的模块
 */
public class OrmLiteSteategy implements IDBProtocol {

    private Context mContext;
    private BaseDao  mBaseDao;



    /**
     * Does nothing; the context that BaseDaoImpl receives comes only from the constructor.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 构造方法
     * @param context
     */
    public OrmLiteSteategy(Context context) {
        mContext = context;
    }

    /**
     *
     * @param entityClass 数据表字段 class
     * @param dbTableName 数据表的名称
     * @return
     */
    public  BaseDao getClassDao(Class entityClass,String dbTableName,List<Class> createTables,int dbVersion){
        // Only the first call builds the DAO, so a later call with another entity or table name
        // returns the DAO for the first table.
        if (mBaseDao == null){
            mBaseDao = new BaseDaoImpl(mContext,dbTableName,entityClass,createTables,dbVersion);
        }
        return mBaseDao;
    }

    public void init(Class entityClass,String dbTableName,List<Class> createTables,int dbVersion) {
        // Reassigns the same instance that getClassDao cached, so calling this twice does not
        // switch tables.
        mBaseDao = getClassDao(entityClass,dbTableName,createTables,dbVersion);
    }

    @Override
    public boolean insertObject(Object object) {
        // Returns the DAO's insert result; throws NullPointerException if neither init(Class, ...)
        // nor getClassDao ran first.
        return mBaseDao.insert(object);
    }

    @Override
    public boolean insertMultObject(List objectList) {
        return mBaseDao.insertList(objectList);
    }

    @Override
    public void updateObject(Object object) {
        mBaseDao.update(object);
    }

    @Override
    public void updateMultObject(List objectList,Class clazz) {
        mBaseDao.updateMultiData(objectList);
    }

    @Override
    public boolean deleteAll(Class clazz) {
        return mBaseDao.deleteAll();
    }

    @Override
    public void deleteObject(Object object) {
        mBaseDao.delete(object);
    }

    @Override
    public boolean deleteMultObject(List objectList,Class clazz) {
        return mBaseDao.deleteList(objectList);
    }

    @Override
    public String getTablename(Class clazz) {
        // Reports the DAO's table name whatever class is passed.
        return mBaseDao.getTableName();
    }

    @Override
    public boolean isExitObject(Integer id, Class clazz) {
        return mBaseDao.isExitObject(id,clazz);
    }

    @Override
    public Object queryById(Integer id ,Class clazz) {
        return mBaseDao.queryById(id);
    }

    @Override
    public List queryObject(Class clazz, String whereClause, String... whereArgs) {
        // The first argument to the DAO is null, and whereClause and whereArgs pass through
        // unchanged.
        List list = mBaseDao.queryObject(null, whereClause, whereArgs);
        return list;
    }

    @Override
    public List queryAll(Class clazz) {
        List list = mBaseDao.queryAll();
        return list;
    }

    @Override
    public void closeDataBase() {
    }
}
