/*
 * Generic CRUD helper for one greenDAO entity type with Long keys, combining the DaoManager
 * session with that entity's own DAO. Each instance serves the single entity class chosen by the
 * Class and DAO passed in. Writes other than insert catch exceptions, log them and return false.
 * insert and the query methods let exceptions propagate to the caller.
 */
package com.rensanex.t.is10.database;

import android.util.Log;

import com.base.logger.LogUtil;
import com.jalvivo.shufeng.greendao.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 通用的greenDAO实体增删改查操作类
 */


public class CommonDaoUtils<T> {

    private static final String TAG = CommonDaoUtils.class.getSimpleName();
    /**
     * Taken from DaoManager at construction, so DaoManager must already be able to supply a
     * session.
     */
    private final DaoSession daoSession;
    private final AbstractDao<T, Long> entityDao;
    private final Class<T> entityClass;

    public CommonDaoUtils(Class<T> entityClass, AbstractDao<T, Long> entityDao) {
        daoSession = DaoManager.getInstance().getDaoSession();
        this.entityClass = entityClass;
        this.entityDao = entityDao;
    }

    /**
     * 插入一条记录，表中有一个已经存在的主键，则会抛出SQLiteConstraintException
     */
    public boolean insert(T entity) {
        boolean flag;
        // The DAO reports the new row id, and success means any id other than -1; errors are
        // thrown, not caught.
        flag = entityDao.insert(entity) != -1;
        Log.i(TAG, "insert :" + flag + "-->" + entity.toString());
        return flag;
    }


    /**
     * 使用事务解决多数量数据存入数据库慢问题
     */
    public boolean insertMulti(final List<T> datas) {
        try {
            // Runs as one transaction for the whole list, so a failure rolls back all of its rows
            // and returns false. insertOrReplace overwrites rows whose key already exists instead
            // of throwing.
            daoSession.runInTx(() -> {
                for (final T t : datas) {
                    daoSession.insertOrReplace(t);
                }
            });
            return true;
        } catch (Exception e) {
            LogUtil.w(TAG, "insertMulti: fail " + e);
            return false;
        }
    }


    /**
     * 修改一条数据
     */
    public boolean update(T entity) {
        try {
            daoSession.update(entity);
            return true;
        } catch (Exception e) {
            LogUtil.w(TAG, "update: fail " + e);
            return false;
        }
    }


    /**
     * 删除单条记录
     */
    public boolean delete(T entity) {
        try {
            daoSession.delete(entity);
            return true;
        } catch (Exception e) {
            LogUtil.w(TAG, "delete: fail " + e);
            return false;
        }
    }

    /**
     * 删除一组数据
     */
    public boolean deleteList(List<T> datas) {
        try {
            // Deletes the whole list through the entity DAO in a single transaction.
            entityDao.deleteInTx(datas);
            return true;
        } catch (Exception e) {
            LogUtil.w(TAG, "deleteList: fail " + e);
            return false;
        }
    }


    /**
     * 删除所有记录
     */
    public boolean deleteAll() {
        try {
            daoSession.deleteAll(entityClass);
            return true;
        } catch (Exception e) {
            LogUtil.w(TAG, "deleteAll: fail " + e);
            return false;
        }
    }

    /**
     * 查询所有记录
     */
    public List<T> queryAll() {
        return daoSession.loadAll(entityClass);
    }

    /**
     * 查询总条数
     */
    public long queryCount() {
        return entityDao.count();
    }

    /**
     * 根据主键id查询记录
     */
    public T queryById(String key) {
        // Long.valueOf throws NumberFormatException for a null or non-numeric key, and that is not
        // caught here.
        return daoSession.load(entityClass, Long.valueOf(key));
    }

    /**
     * 根据主键id查询记录
     */
    public T queryById(long key) {
        return daoSession.load(entityClass, key);
    }


    /**
     * 使用native Sql 查询
     */
    public List<T> queryByNativeSql(String sql, String... conditions) {
        return daoSession.queryRaw(entityClass, sql, conditions);
    }

    /**
     * 使用queryBuilder进行查询
     */
    public List<T> queryByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        // greenDAO joins cond and every condMore with AND.
        return daoSession.queryBuilder(entityClass).where(cond, condMore).list();
    }

    public QueryBuilder<T> queryByBuilder() {
        // Returns a new builder so callers can add their own conditions, ordering and limits.
        return daoSession.queryBuilder(entityClass);
    }


}
