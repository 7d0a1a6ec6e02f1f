/*
 * Keeps the log tracker's offline event cache in a local database and connects that cache to the
 * Tracker library. init fetches the DAO and then registers device details plus an
 * ICustomLogDatabase adapter. The adapter turns the tracker's insert, delete, deleteAll and update
 * requests into DAO writes on ThreadPoolManager and reports each result through the
 * OpFinishListener passed in. Reads run at once on the caller's thread. LogData and LogTrackerBean
 * are converted field by field in both directions, and inserts first trim the oldest rows once the
 * cache holds 200 entries.
 */
package com.rensanex.t.is10.security;

import android.os.Build;
import android.util.Log;

import com.base.logger.LogUtil;
import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.model.DeviceModule;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.database.BaseDatabase;
import com.rensanex.devicecenter.database.ICustomLogDatabase;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.t.is10.bean.LogTrackerBean;
import com.rensanex.t.is10.database.CommonDaoUtils;
import com.rensanex.t.is10.database.DaoUtilsStore;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.wifi.WifiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogTrackerManager {

    private static final String TAG = "LogTrackerManager";

    /*本地最大缓存200条*/
    private  static final int COUNT_MAX=200;

    private LogTrackerManager() {

    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily without explicit locking.
     */
    private static class SingletonHolder {
        private static final LogTrackerManager INSTANCE = new LogTrackerManager();
    }

    public static LogTrackerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set only by init; every database method and adapter callback below reads it, so init must
     * run before the tracker calls into the adapter.
     */
    private CommonDaoUtils<LogTrackerBean> commonDaoUtils;

    /**
     * The DAO is assigned before initTracker registers the adapter, so no tracker callback can
     * reach a DAO that is not yet set.
     */
    public void init(){
        commonDaoUtils =  DaoUtilsStore.getInstance().getLogTrackerBeanCommonDaoUtils();
        initTracker();
    }

    private void initTracker() {
        String mcuVersion=SettingBusiness.getInstance().readSettingItem("mcuversion");
        // Three version entries are built: the Android release, a fixed firmware string, and the
        // MCU version read from settings, each paired with the integer code given here.
        LogData.VersionInfo[] versionInfos = {
                new LogData.VersionInfo(String.format("%s","Android_"+Build.VERSION.RELEASE),2),
                new LogData.VersionInfo(String.format("%s","VI2F-PIT7WF_V2.2.6_20260611"),3),

                new LogData.VersionInfo(String.format("%s","VI2F-PIT7WF_MCU_"+mcuVersion),6),

        };
        List<LogData.VersionInfo>  list = Arrays.asList(versionInfos);
        String uid = IotHelper.getInstance().readDeviceId();
        String productId = IotHelper.getInstance().getProductId();
        String macAddress = WifiUtil.getMac();
        DeviceModule deviceModule = new DeviceModule(uid, "VI2F-PIT7WF", productId, "VI2F-PIT7WF", macAddress, list);
        // The anonymous adapter becomes the tracker's storage: write callbacks are queued on the
        // thread pool, while selectById and selectAll query the DAO directly on the calling
        // thread.
        Tracker.getInstance().init(deviceModule,
                new ICustomLogDatabase() {
                    @Override
                    public void insert(List<LogData> data, BaseDatabase.OpFinishListener listener) {
                        LogUtil.d(TAG,"insert "+data.size());
                        insertOfflineLog(data,listener);
                    }

                    @Override
                    public void delete(List<LogData> data, BaseDatabase.OpFinishListener listener) {
                        LogUtil.d(TAG,"delete "+data.size());
                        deleteOfflineLog(data,listener);
                    }

                    @Override
                    public void deleteAll(BaseDatabase.OpFinishListener listener) {
                        LogUtil.d(TAG,"deleteAll");
                        deleteAllOfflineLog(listener);
                    }

                    @Override
                    public void update(LogData logData, BaseDatabase.OpFinishListener listener) {
                        LogUtil.d(TAG,"update---result:"+logData);
                        updateOfflineLog(logData,listener);
                    }

                    @Override
                    public LogData selectById(int clientid) {
                        // The tracker passes an int id, but the DAO lookup takes a string, so the
                        // id is converted first. If no row exists, null is returned.
                        LogTrackerBean logTrackerBean=getById(clientid+"");
                        LogUtil.d(TAG,"selectById---result:"+logTrackerBean);
                        LogData temp=null;
                        if(logTrackerBean!=null){
                            temp=new LogData(
                                    logTrackerBean.getClientId(),
                                    logTrackerBean.getClientName(),
                                    logTrackerBean.getProductId(),
                                    logTrackerBean.getDeviceModel(),
                                    logTrackerBean.getMac(),
                                    logTrackerBean.getVersionInfo(),
                                    logTrackerBean.getEvents());
                        }
                        return temp;
                    }

                    @Override
                    public List<LogData> selectAll() {
                        // Every cached row is copied into a new LogData with the same seven
                        // fields, so an empty table yields an empty list.
                        List<LogTrackerBean> logTrackerBeans= commonDaoUtils.queryAll();
                        LogUtil.d(TAG,"selectAll "+logTrackerBeans.size());
                        List<LogData> result=new ArrayList<>();
                        for (LogTrackerBean logTrackerBean:logTrackerBeans){
                            LogData temp=new LogData(
                                    logTrackerBean.getClientId(),
                                    logTrackerBean.getClientName(),
                                    logTrackerBean.getProductId(),
                                    logTrackerBean.getDeviceModel(),
                                    logTrackerBean.getMac(),
                                    logTrackerBean.getVersionInfo(),
                                    logTrackerBean.getEvents());
                            result.add(temp);
                        }
                        return result;
                    }
                });

    }

    private void updateOfflineLog(LogData data, BaseDatabase.OpFinishListener listener) {
        ThreadPoolManager.getInstance().executeRunable(() -> {
            // With null data the task does nothing and the listener is never called.
            if(data!=null){
                LogTrackerBean logTrackerBean=getLogTrackerBean(data);
                boolean result =commonDaoUtils.update(logTrackerBean);
                LogUtil.d(TAG,"update---result:"+result);
                if(result){
                    if(listener!=null){
                        listener.success();
                    }
                }else{
                    if(listener!=null){
                        listener.fail("");
                    }
                }
            }
        });
    }

    /**
     * Copies the seven tracker fields into a new bean. The inverse copy is written out inline in
     * selectById and selectAll.
     */
    private static LogTrackerBean getLogTrackerBean(LogData data) {
        LogTrackerBean logTrackerBean= new LogTrackerBean();
        logTrackerBean.setClientId(data.getClientId());
        logTrackerBean.setClientName(data.getClientName());
        logTrackerBean.setProductId(data.getProductId());
        logTrackerBean.setDeviceModel(data.getDeviceModel());
        logTrackerBean.setMac(data.getMac());
        logTrackerBean.setVersionInfo(data.getVersionInfo());
        logTrackerBean.setEvents(data.getEvents());
        return logTrackerBean;
    }

    /**
     * A null listener makes the result silent. A failure always reports an empty message.
     */
    private void handleOperationResult(boolean result, BaseDatabase.OpFinishListener listener) {
        if (listener != null) {
            if (result) {
                listener.success();
            } else {
                listener.fail("");
            }
        }
    }
    private void deleteAllOfflineLog(BaseDatabase.OpFinishListener listener) {
        ThreadPoolManager.getInstance().executeRunable(() -> {
            // Clears the whole cache in one DAO call on the pool thread and reports the boolean
            // result.
            boolean result = commonDaoUtils.deleteAll();
            LogUtil.d(TAG, "deleteAllLogs---result:" + result);
            handleOperationResult(result, listener);
        });
    }

    private void deleteOfflineLog(List<LogData> data, BaseDatabase.OpFinishListener listener) {
        ThreadPoolManager.getInstance().executeRunable(() -> {
            // Each LogData is mapped to a bean and the whole list is deleted in one DAO call. Null
            // data means no DAO call and no listener call.
            if (data != null) {
                List<LogTrackerBean> logTrackerBeanList=new ArrayList<>();
                for (LogData logData:data) {
                    LogTrackerBean logTrackerBean=getLogTrackerBean(logData);
                    logTrackerBeanList.add(logTrackerBean);
                }
                boolean rst=commonDaoUtils.deleteList(logTrackerBeanList);
                LogUtil.d(TAG,"delete---result:"+rst);
                handleOperationResult(rst, listener);
            }
        });
    }

    private void insertOfflineLog(List<LogData> data, BaseDatabase.OpFinishListener listener) {
        ThreadPoolManager.getInstance().executeRunable(() -> {
            if (data != null) {
                int count=getCount();
                // For example, with 200 rows cached and a batch of 5, deleteFirst(5) is scheduled
                // to drop the five rows with the lowest _id. This trim is queued as its own pool
                // task rather than done inline here.
                if(count>=COUNT_MAX){
                    deleteFirst(data.size());
                }
                List<LogTrackerBean> logTrackerBeanList=new ArrayList<>();
                for (LogData logData:data) {
                    LogTrackerBean logTrackerBean=getLogTrackerBean(logData);
                    logTrackerBeanList.add(logTrackerBean);
                }
                // The whole batch goes through a single insertMulti call, and its boolean result
                // decides between success and fail("").
                boolean rst=commonDaoUtils.insertMulti(logTrackerBeanList);
                LogUtil.d(TAG,"insert---result:"+rst);
                handleOperationResult(rst, listener);
            }
        });
    }


    /**
     * 删除 N 条本地埋点数据（按 id 升序，最早入库的 N 条）
     * @param deleteCount 删除条数，小于等于 0 时不处理
     */
    public void deleteFirst(int deleteCount) {
        // Zero or negative counts return before any task is queued.
        if (deleteCount <= 0) return;
        ThreadPoolManager.getInstance().executeRunable(() -> {
            try {
                // 原生 SQL：按 id 升序查 N 条数据
                String sql = "ORDER BY _id ASC LIMIT " + deleteCount;
                List<LogTrackerBean> firstData = commonDaoUtils.queryByNativeSql(sql, new String[0]);
                for (LogTrackerBean bean:firstData){
                    Log.e(TAG, "deleteFirst: "+bean);
                }
                // 批量删除查到的数据
                if (!firstData.isEmpty()) {
                    // When fewer rows exist than requested, only those found are deleted, and none
                    // are deleted when the table is empty.
                    commonDaoUtils.deleteList(firstData);
                }
            } catch (Exception e) {
                // Any exception from the query or the delete is logged and swallowed, so the
                // calling insert still goes ahead.
                Log.e(TAG, "deleteFirst error: " + e.getMessage());
            }
        });
    }

    /**
     * 根据 ID 查询
     */
    public LogTrackerBean getById(String id) {
        // Runs synchronously on the calling thread.
        return commonDaoUtils.queryById(id);
    }

    /**
     * 获取总条数
     */
    public int getCount() {
        // The DAO's count is cast to int for the COUNT_MAX comparison in insertOfflineLog.
        return (int) commonDaoUtils.queryCount();
    }


}
