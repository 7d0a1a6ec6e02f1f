/*
 * Holds one DAO per entity type for a single database connection and identity-scope setting. The
 * constructor clones each shared per-DAO config so this session gets its own entity cache, then
 * builds the four DAOs on those clones. It registers each DAO under its entity class so the base
 * session's generic entity methods can find the right one. clear() empties those caches, and the
 * getters return the same DAO instances for the life of the session.
 */
package com.jalvivo.shufeng.greendao.gen;

import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.LogTrackerBean;
import com.rensanex.t.is10.bean.TimerManageBean;
import com.rensanex.t.is10.bean.UnlockRecordBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; each carries this session's identity scope, so two sessions built
     * from the same map do not share cached entities.
     */
    private final DaoConfig callRecordBeanDaoConfig;
    private final DaoConfig logTrackerBeanDaoConfig;
    private final DaoConfig timerManageBeanDaoConfig;
    private final DaoConfig unlockRecordBeanDaoConfig;

    private final CallRecordBeanDao callRecordBeanDao;
    private final LogTrackerBeanDao logTrackerBeanDao;
    private final TimerManageBeanDao timerManageBeanDao;
    private final UnlockRecordBeanDao unlockRecordBeanDao;

    /**
     * The map must hold a config for each of the four DAO classes; a missing entry makes get
     * return null and the clone call throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope off the shared config held in the map.
        callRecordBeanDaoConfig = daoConfigMap.get(CallRecordBeanDao.class).clone();
        callRecordBeanDaoConfig.initIdentityScope(type);

        logTrackerBeanDaoConfig = daoConfigMap.get(LogTrackerBeanDao.class).clone();
        logTrackerBeanDaoConfig.initIdentityScope(type);

        timerManageBeanDaoConfig = daoConfigMap.get(TimerManageBeanDao.class).clone();
        timerManageBeanDaoConfig.initIdentityScope(type);

        unlockRecordBeanDaoConfig = daoConfigMap.get(UnlockRecordBeanDao.class).clone();
        unlockRecordBeanDaoConfig.initIdentityScope(type);

        callRecordBeanDao = new CallRecordBeanDao(callRecordBeanDaoConfig, this);
        logTrackerBeanDao = new LogTrackerBeanDao(logTrackerBeanDaoConfig, this);
        timerManageBeanDao = new TimerManageBeanDao(timerManageBeanDaoConfig, this);
        unlockRecordBeanDao = new UnlockRecordBeanDao(unlockRecordBeanDaoConfig, this);

        // Each DAO is keyed by its entity class, which the base session uses to route entity-level
        // calls such as insert(entity) to the matching DAO.
        registerDao(CallRecordBean.class, callRecordBeanDao);
        registerDao(LogTrackerBean.class, logTrackerBeanDao);
        registerDao(TimerManageBean.class, timerManageBeanDao);
        registerDao(UnlockRecordBean.class, unlockRecordBeanDao);
    }
    
    /**
     * Drops cached entities from all four identity scopes, so later loads read rows from the
     * database again instead of returning objects loaded earlier.
     */
    public void clear() {
        callRecordBeanDaoConfig.clearIdentityScope();
        logTrackerBeanDaoConfig.clearIdentityScope();
        timerManageBeanDaoConfig.clearIdentityScope();
        unlockRecordBeanDaoConfig.clearIdentityScope();
    }

    public CallRecordBeanDao getCallRecordBeanDao() {
        return callRecordBeanDao;
    }

    public LogTrackerBeanDao getLogTrackerBeanDao() {
        return logTrackerBeanDao;
    }

    public TimerManageBeanDao getTimerManageBeanDao() {
        return timerManageBeanDao;
    }

    public UnlockRecordBeanDao getUnlockRecordBeanDao() {
        return unlockRecordBeanDao;
    }

}
