package com.pelneto.core.service_component.database.ormlitemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.pelneto.core.service_component.utils.LogUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * OrmLite 实现：库名为表名，首次打开时建出 createTables 中的表，升级时重建
 */
public class BaseDaoImpl<T> implements BaseDao<T> {
    private final String mTableName;
    private final Dao<T, Integer> mDao;

    public BaseDaoImpl(Context context, String tableName, Class<T> entityClass, final List<Class> createTables, int version) {
        mTableName = tableName;
        OrmLiteSqliteOpenHelper helper = new OrmLiteSqliteOpenHelper(context, tableName + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                try {
                    for (Class table : createTables) {
                        TableUtils.createTableIfNotExists(connectionSource, table);
                    }
                } catch (SQLException e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                try {
                    for (Class table : createTables) {
                        TableUtils.dropTable(connectionSource, table, true);
                    }
                } catch (SQLException e) {
                    LogUtils.e(e.toString());
                }
                onCreate(database, connectionSource);
            }
        };
        try {
            mDao = DaoManager.createDao(helper.getConnectionSource(), entityClass);
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), entityClass);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean insert(T object) {
        try {
            return mDao.create(object) == 1;
        } catch (SQLException e) {
            LogUtils.e(e.toString());
            return false;
        }
    }

    @Override
    public boolean insertList(List<T> list) {
        try {
            return mDao.create(list) == list.size();
        } catch (SQLException e) {
            LogUtils.e(e.toString());
            return false;
        }
    }

    @Override
    public void update(T object) {
        try {
            mDao.update(object);
        } catch (SQLException e) {
            LogUtils.e(e.toString());
        }
    }

    @Override
    public void updateMultiData(List<T> list) {
        for (T object : list) {
            update(object);
        }
    }

    @Override
    public void delete(T object) {
        try {
            mDao.delete(object);
        } catch (SQLException e) {
            LogUtils.e(e.toString());
        }
    }

    @Override
    public boolean deleteList(List<T> list) {
        try {
            return mDao.delete(list) == list.size();
        } catch (SQLException e) {
            LogUtils.e(e.toString());
            return false;
        }
    }

    @Override
    public boolean deleteAll() {
        try {
            mDao.deleteBuilder().delete();
            return true;
        } catch (SQLException e) {
            LogUtils.e(e.toString());
            return false;
        }
    }

    @Override
    public String getTableName() {
        return mTableName;
    }

    @Override
    public boolean isExitObject(Integer id, Class clazz) {
        try {
            return mDao.idExists(id);
        } catch (SQLException e) {
            return false;
        }
    }

    @Override
    public T queryById(Integer id) {
        try {
            return mDao.queryForId(id);
        } catch (SQLException e) {
            LogUtils.e(e.toString());
            return null;
        }
    }

    /**
     * @param whereClause 条件，如 "name = ?"；参数由 whereArgs 依次绑定
     */
    @Override
    public List<T> queryObject(String orderBy, String whereClause, String... whereArgs) {
        try {
            QueryBuilder<T, Integer> builder = mDao.queryBuilder();
            if (whereClause != null) {
                builder.where().raw(whereClause, toArgs(whereArgs));
            }
            if (orderBy != null) {
                builder.orderByRaw(orderBy);
            }
            return builder.query();
        } catch (SQLException e) {
            LogUtils.e(e.toString());
            return new ArrayList<>();
        }
    }

    private static com.j256.ormlite.stmt.ArgumentHolder[] toArgs(String... values) {
        com.j256.ormlite.stmt.ArgumentHolder[] args = new com.j256.ormlite.stmt.ArgumentHolder[values == null ? 0 : values.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = new com.j256.ormlite.stmt.SelectArg(com.j256.ormlite.field.SqlType.STRING, values[i]);
        }
        return args;
    }

    @Override
    public List<T> queryAll() {
        try {
            return mDao.queryForAll();
        } catch (SQLException e) {
            LogUtils.e(e.toString());
            return new ArrayList<>();
        }
    }
}
