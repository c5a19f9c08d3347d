/*
 * Hands out database strategies through one lazily created shared factory. getStrategy builds a
 * new OrmLiteSteategy on every call for DB_STRATEGY_ORMLITE and returns null for any other value,
 * including DB_STRATEGY_GREENDAO.
 */
package com.pelneto.core.service_component.database.strategy;

import android.content.Context;

import com.pelneto.core.service_component.database.IDBProtocol;

/**
 * 当前使用的数据库模块
 * 提供切换数据库模块得操作
 * <p> 使用方式
 * IDBProtocol idbProtocol = StrategyFactory.getInstance().getStrategy(StrategyFactory.DB_STRATEGY_ORMLITE, context);
 *
 */

public class StrategyFactory {

    public static final int DB_STRATEGY_GREENDAO  = 0;
    public static final int DB_STRATEGY_ORMLITE   = 1;
    private static StrategyFactory sInstance  = null;

    private StrategyFactory(){
    }

    public static StrategyFactory getInstance(){
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two threads that both saw null from each creating one.
        if (null == sInstance){
            synchronized (StrategyFactory.class){
                if (null == sInstance){
                    sInstance = new StrategyFactory();
                }
            }
        }
        return sInstance;
    }

    public IDBProtocol getStrategy(int strategyType, Context context) {
        IDBProtocol strategy = null;
        switch (strategyType) {
            case DB_STRATEGY_ORMLITE:
                strategy = new OrmLiteSteategy(context);
                break;
            // Unknown types, and DB_STRATEGY_GREENDAO, fall through here and the caller receives
            // null.
            default:
                break;
        }
        return strategy;
    }
}
