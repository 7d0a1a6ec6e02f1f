/*
 * Holds one CommonDaoUtils per table in a holder-class singleton, created lazily on the first
 * getInstance call. The constructor asks DaoManager's session for the call, unlock, timer and log
 * tracker DAOs. If any step throws, it logs the error, deletes the database file through
 * SuperServer, syncs and restarts the app instead of continuing. Callers reach each table only
 * through the getters.
 */
package com.rensanex.t.is10.database;

import android.util.Log;

import com.base.logger.LogUtil;
import com.jalvivo.shufeng.greendao.gen.CallRecordBeanDao;
import com.jalvivo.shufeng.greendao.gen.LogTrackerBeanDao;
import com.jalvivo.shufeng.greendao.gen.TimerManageBeanDao;
import com.jalvivo.shufeng.greendao.gen.UnlockRecordBeanDao;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.LogTrackerBean;
import com.rensanex.t.is10.bean.TimerManageBean;
import com.rensanex.t.is10.bean.UnlockRecordBean;

import java.io.File;

/*******************************************************************************
 * Description: 存储相关的所有CommonDaoUtils类
 *******************************************************************************/

public class DaoUtilsStore {
    private static final String TAG = "DaoUtilsStore";

    public static DaoUtilsStore getInstance() {
        // The JVM initialises Holder once, on this first access, so the instance is created
        // thread-safely without explicit locking.
        return Holder.INSTANCE;
    }

    //声明CommonDaoUtil类，该类是一个专门管理数据库CRUD的操作
    private CommonDaoUtils<CallRecordBean> recordBeanDaoCommonDaoUtils;//通话记录
    private CommonDaoUtils<UnlockRecordBean> unlockRecordBeanCommonDaoUtils;//开锁记录
    private CommonDaoUtils<TimerManageBean> diyTimerManageBeanCommonDaoUtils;//自定义定时器
    private CommonDaoUtils<LogTrackerBean> logTrackerBeanCommonDaoUtils;//自定义云端日志表
    private DaoUtilsStore() {
        DaoManager daoManager = DaoManager.getInstance();
        try {
            CallRecordBeanDao callRecordBeanDao = daoManager.getDaoSession().getCallRecordBeanDao();
            recordBeanDaoCommonDaoUtils = new CommonDaoUtils<>(CallRecordBean.class, callRecordBeanDao);
            UnlockRecordBeanDao unlockRecordBeanDao = daoManager.getDaoSession().getUnlockRecordBeanDao();
            unlockRecordBeanCommonDaoUtils = new CommonDaoUtils<>(UnlockRecordBean.class, unlockRecordBeanDao);
            TimerManageBeanDao timerManageBeanDao = daoManager.getDaoSession().getTimerManageBeanDao();
            diyTimerManageBeanCommonDaoUtils = new CommonDaoUtils<>(TimerManageBean.class, timerManageBeanDao);
            LogTrackerBeanDao logTrackerBeanDao = daoManager.getDaoSession().getLogTrackerBeanDao();
            logTrackerBeanCommonDaoUtils = new CommonDaoUtils<>(LogTrackerBean.class, logTrackerBeanDao);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            // A failure here is treated as an unusable database, which is removed before the app
            // restarts. Fields not reached before the failure stay null.
            clearDataBase();
        }
    }

    private void clearDataBase() {
        // The database whose file is removed on failure. This must equal the name the database is
        // opened with for the deletion to reach that file.
        final String DATABASE_NAME = "greendaotest";
        // getDatabasePath only resolves a path in the app's database directory for this name, and
        // the file need not exist, hence the check.
        File dbDir = MyApp.getAppContext().getDatabasePath(DATABASE_NAME);
        if (dbDir.exists()) {
            LogUtil.d(TAG, "KeyManager Deleting database directory: " + dbDir.getAbsolutePath());
            SuperServer.getInstance().shellRemove(dbDir.getAbsolutePath());
        } else {
            LogUtil.w(TAG, "KeyManager Database directory not found: " + dbDir.getAbsolutePath());
        }

        // 将缓存数据写入磁盘。
        SuperServer.getInstance().shell("sync");
        // The restart happens whether or not the database file was found.
        MyApp.restartApp();
    }

    /**
     * These getters return the fields as the constructor left them, so after a failed construction
     * any unassigned one is null.
     */
    public CommonDaoUtils<CallRecordBean> getRecordBeanDaoCommonDaoUtils() {
        return recordBeanDaoCommonDaoUtils;
    }

    public CommonDaoUtils<UnlockRecordBean> getUnlockRecordBeanDaoCommonDaoUtils() {
        return unlockRecordBeanCommonDaoUtils;
    }

    public CommonDaoUtils<TimerManageBean> getTimerManageBeanCommonDaoUtils() {
        return diyTimerManageBeanCommonDaoUtils;
    }

    public CommonDaoUtils<LogTrackerBean> getLogTrackerBeanCommonDaoUtils() {
        return logTrackerBeanCommonDaoUtils;
    }

    private static class Holder {
        private static final DaoUtilsStore INSTANCE = new DaoUtilsStore();
    }

}
