package com.pelneto.core.service_component.database.manager;

import com.pelneto.core.service_component.application.AndroidApplication;
import com.pelneto.core.service_component.database.IDBProtocol;
import com.pelneto.core.service_component.database.strategy.StrategyFactory;

/**
 * MDBHelper 注入的数据库实现：当前使用 OrmLite 策略
 */
public class DBManager {

    public IDBProtocol getInstance() {
        return StrategyFactory.getInstance().getStrategy(StrategyFactory.DB_STRATEGY_ORMLITE, AndroidApplication.getInstance());
    }
}
