/*
 * Process-wide facade over an IDBProtocol delegate: each contract method forwards its arguments to
 * the delegate and returns its result unchanged, so inserts, updates, deletes and queries behave
 * exactly as the delegate implements them. The constructor asks InjectUtils to inject the
 * delegate, and setDelegate can replace it at any time. getInstance returns one shared raw-typed
 * instance, so every caller, whatever its T, sees the same delegate.
 */
package com.pelneto.middleware.db;

import android.content.Context;

import com.pelneto.core.service_component.database.IDBProtocol;
import com.pelneto.middleware.ioc.InjectUtils;
import com.pelneto.middleware.ioc.annotation.GetInstance;
import com.pelneto.middleware.net.MNetWorkingHelper;

import java.util.List;

@GetInstance(name = "com.pelneto.core.service_component.database.manager.DBManager")
public class MDBHelper<T> implements MIDBContract<T> {

    /**
     * Null until injected or set; any forwarding call made before that throws
     * NullPointerException.
     */
    private IDBProtocol<T> idbProtocol;

    private static volatile MDBHelper instance;

    private MDBHelper() {
        InjectUtils.inject(this,IDBProtocol.class);
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock keeps two racing threads from both
     * constructing one.
     */
    public static MDBHelper getInstance() {
        if (instance == null) {
            synchronized (MNetWorkingHelper.class) {
                if (instance == null) {
                    instance = new MDBHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        idbProtocol.init(context);
    }

    @Override
    public boolean insertObject(T target) {
        return idbProtocol.insertObject(target);
    }


    @Override
    public boolean insertMultObject(List<T> list) {
        return idbProtocol.insertMultObject(list);
    }

    @Override
    public void updateObject(T target) {
        idbProtocol.updateObject(target);
    }

    @Override
    public void updateMultObject(List<T> list, Class tClass) {
        idbProtocol.updateMultObject(list, tClass);
    }


    @Override
    public boolean deleteAll(Class tClass) {
        return idbProtocol.deleteAll(tClass);
    }

    @Override
    public void deleteObject(T target) {
        idbProtocol.deleteObject(target);
    }

    @Override
    public boolean deleteMultObject(List<T> list, Class tClass) {
        return idbProtocol.deleteMultObject(list, tClass);
    }

    @Override
    public String getTablename(Class tClass) {
        return idbProtocol.getTablename(tClass);
    }

    @Override
    public boolean isExitObject(Integer id, Class tClass) {
        return idbProtocol.isExitObject(id, tClass);
    }

    @Override
    public T queryById(Integer id, Class tClass) {
        return idbProtocol.queryById(id, tClass);
    }

    @Override
    public List<T> queryObject(Class tClass, String where, String... values) {
        return idbProtocol.queryObject(tClass, where, values);
    }

    @Override
    public List<T> queryAll(Class tClass) {
        return idbProtocol.queryAll(tClass);
    }

    @Override
    public void closeDataBase() {
        idbProtocol.closeDataBase();
    }

    /**
     * Takes a raw IDBProtocol, so nothing at compile time ties its element type to T.
     */
    public void setDelegate(IDBProtocol idbProtocol) {
        this.idbProtocol = idbProtocol;
    }
}
