/*
 * Holds one DAO per entity, each built from its own copy of the shared configuration with an
 * identity scope of the requested type. It registers both DAOs so that session-level calls find
 * them by entity class, and clear empties both identity scopes.
 */
package com.rensanex.t.is10.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig callRecordBeanDaoConfig;
    private final DaoConfig unlockRecordBeanDaoConfig;

    private final CallRecordBeanDao callRecordBeanDao;
    private final UnlockRecordBeanDao unlockRecordBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config and identity scope. The map must hold an entry
        // for each DAO class.
        callRecordBeanDaoConfig = daoConfigMap.get(CallRecordBeanDao.class).clone();
        callRecordBeanDaoConfig.initIdentityScope(type);

        unlockRecordBeanDaoConfig = daoConfigMap.get(UnlockRecordBeanDao.class).clone();
        unlockRecordBeanDaoConfig.initIdentityScope(type);

        callRecordBeanDao = new CallRecordBeanDao(callRecordBeanDaoConfig, this);
        unlockRecordBeanDao = new UnlockRecordBeanDao(unlockRecordBeanDaoConfig, this);

        // Registering maps the entity class to its DAO, which the base session uses for its
        // generic insert, load and delete calls.
        registerDao(CallRecordBean.class, callRecordBeanDao);
        registerDao(UnlockRecordBean.class, unlockRecordBeanDao);
    }
    
    /**
     * Drops the cached entities in both scopes, so later loads build fresh objects from the
     * database.
     */
    public void clear() {
        callRecordBeanDaoConfig.clearIdentityScope();
        unlockRecordBeanDaoConfig.clearIdentityScope();
    }

    public CallRecordBeanDao getCallRecordBeanDao() {
        return callRecordBeanDao;
    }

    public UnlockRecordBeanDao getUnlockRecordBeanDao() {
        return unlockRecordBeanDao;
    }

}
