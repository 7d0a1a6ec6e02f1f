/*
 * Data-access layer for timer records stored through greenDAO. It is exposed as a lazily created
 * singleton that wraps a generic DAO helper. Besides plain insert, query, update and delete, it
 * converts records to and from a JSON sync form built on TimerManageSyncBean, and it upserts
 * incoming records by id. Records with time type 1 form the custom auto-unlock list.
 * getAutoUnlockList scans the open ones whose time window covers the current time, collects their
 * lock numbers, and switches off one-shot entries once they fire.
 */
package com.rensanex.t.is10.timer;

import android.text.TextUtils;
import android.util.Log;

import com.base.logger.LogUtil;
import com.jalvivo.shufeng.greendao.gen.TimerManageBeanDao;
import com.google.gson.Gson;
import com.rensanex.general.toolutil.TimeUtil;
import com.rensanex.t.is10.bean.TimerManageBean;
import com.rensanex.t.is10.bean.TimerManageSyncBean;
import com.rensanex.t.is10.database.CommonDaoUtils;
import com.rensanex.t.is10.database.DaoManager;
import com.rensanex.t.is10.database.DaoUtilsStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 计时器数据库管理
 */
public class TimerManager {
    private static final String TAG = "TimerManager";
    public static final int RULE_MAX = 4;
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TimerManager timerManager;
    private CommonDaoUtils<TimerManageBean> commonDaoUtils;

    /**
     * Fetches the DAO helper once. Every method below goes through it, or through the raw DAO
     * obtained from DaoManager.
     */
    public TimerManager() {
        commonDaoUtils = DaoUtilsStore.getInstance().getTimerManageBeanCommonDaoUtils();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static TimerManager getInstance() {
        if (timerManager == null) {
            synchronized (TimerManager.class) {
                if (timerManager == null) {
                    timerManager = new TimerManager();
                }
            }
        }
        return timerManager;
    }

    /*增*/
    public void insert(TimerManageBean timerManageBean) {
        commonDaoUtils.insert(timerManageBean);
    }

    /*删*/
    public void deleteFirstOne() {
        // Takes at most one row. There is no ORDER BY, so the database decides which row counts as
        // first. On an empty table nothing is deleted.
        List<TimerManageBean> list = commonDaoUtils.queryByNativeSql("limit 0,1");
        for (TimerManageBean t : list) {
            LogUtil.i(TAG, "deleteFirstOne: " + t);
        }
        if (list.size() == 1) commonDaoUtils.delete(list.get(0));
    }

    /**
     * 获取最新的消息
     */
    public List<TimerManageBean> getLatestMsg() {
        // Sorting by id descending and keeping one row leaves the record with the highest id, or
        // an empty list when the table is empty.
        String sql = "order by " + TimerManageBeanDao.Properties.Id.columnName + " desc limit 0,1";
        return commonDaoUtils.queryByNativeSql(sql);
    }

    /**
     * 删除所有
     */
    public void deleteAll() {
        commonDaoUtils.deleteAll();
    }

    /**
     * 根据id删除一条数据
     */
    public void deleteById(long id) {
        TimerManageBean timerManageBean = commonDaoUtils.queryById(id);
        commonDaoUtils.delete(timerManageBean);
    }

    /**
     * 根据id查找一条数据
     */
    public TimerManageBean queryById(long id) {
        return commonDaoUtils.queryById(id);
    }

    /**
     * 按消息实体删除
     */
    public void delete(TimerManageBean timerManageBean) {
        commonDaoUtils.delete(timerManageBean);
    }

    /**
     * 获取数据库总数。
     */
    public int getCount() {
        // The count comes back as a long and is narrowed to int.
        return (int) commonDaoUtils.queryCount();
    }

    /*改*/
    public void update(TimerManageBean timerManageBean) {
        commonDaoUtils.update(timerManageBean);
    }

    /**
     * 根据 timeType 查找定时器集合
     */
    public List<TimerManageBean> getCustomTimerList(int timeType) {
        TimerManageBeanDao timerManageBeanDao = DaoManager.getInstance().getDaoSession().getTimerManageBeanDao();
        // 清除缓存后重新加载，保证查询到最新数据
        timerManageBeanDao.detachAll();
        timerManageBeanDao.loadAll();
        // Returns every record whose time type equals the argument. The auto-unlock methods in
        // this class call it with type 1.
        return commonDaoUtils.queryByQueryBuilder(TimerManageBeanDao.Properties.TimeType.eq(timeType));
    }

    /**
     * 获取自定义提醒的个数
     */
    public int getAutoUnlockListSize() {
        // Counts time-type 1 records. Unlike getCustomTimerList, it does not clear and reload the
        // DAO cache before querying.
        return commonDaoUtils.queryByQueryBuilder(
                TimerManageBeanDao.Properties.TimeType.eq(1)
        ).size();
    }

    /**
     * 判断是否存在
     */
    public boolean checkExistByName(String name) {
        List<TimerManageBean> list = commonDaoUtils.queryByQueryBuilder(TimerManageBeanDao.Properties.TimerManagerName.eq(name));
        // True when at least one record's name is exactly equal to the argument, so case and
        // spacing must match.
        return list.isEmpty() ? false : true;
    }

    /**
     * 获取自定义提醒某条数据id 的位置
     */
    public int getAutoUnlockListPosition(TimerManageBean timerManageBean) {
        // Returns the index, in query order, of the time-type 1 record with the same id. If no
        // record matches, the result stays 0, the same value a match at the first position gives.
        int position = 0;
        List<TimerManageBean> timerManageBeans = commonDaoUtils.queryByQueryBuilder(
                TimerManageBeanDao.Properties.TimeType.eq(1)
        );
        for (int i = 0; i < timerManageBeans.size(); i++) {
            if (timerManageBean.getId().equals(timerManageBeans.get(i).getId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Keys have the form "s" plus an index. For example, "s2" selects position 2, the third custom
     * timer, and returns that record as JSON. A key without the leading "s", with a non-numeric
     * remainder, or with an index outside the list yields an empty string.
     */
    public String getAutoUnlockTimerToString(String key) {
        if (!key.startsWith("s")) return "";

        int position;
        try {
            // replace removes every "s" in the key, not only the first, so "s1s" still parses as
            // 1.
            position = Integer.parseInt(key.replace("s", ""));
        } catch (NumberFormatException e) {
            return "";
        }

        // Goes through getCustomTimerList, so the DAO cache is cleared and the list reloaded on
        // every call.
        List<TimerManageBean> customTimerList = TimerManager.getInstance().getCustomTimerList(1);
        if (position >= 0 && position < customTimerList.size()) {
            TimerManageBean manageBean = customTimerList.get(position);

            // The same field mapping appears in getSyncBeanString, and
            // setAutoUnlockTimerListFromString reads these fields back. All three must stay in
            // step.
            TimerManageSyncBean bean = new TimerManageSyncBean();
            bean.setI(manageBean.getId());
            bean.setIsOpen(manageBean.getIsOpen());
            bean.setL(manageBean.getLockNO());
            bean.setF(manageBean.getFrequency());
            bean.setT(manageBean.getTime());
            bean.setE(manageBean.getTimeEnd());
            bean.setY(manageBean.getTimeType());
            bean.setN(manageBean.getTimerManagerName());
            return new Gson().toJson(bean);
        } else {
            return "";
        }
    }

    /**
     * Serializes any record into the sync JSON form with the same mapping, without looking it up
     * by position.
     */
    public String getSyncBeanString(TimerManageBean manageBean) {
        TimerManageSyncBean bean = new TimerManageSyncBean();
        bean.setI(manageBean.getId());
        bean.setIsOpen(manageBean.getIsOpen());
        bean.setL(manageBean.getLockNO());
        bean.setF(manageBean.getFrequency());
        bean.setT(manageBean.getTime());
        bean.setE(manageBean.getTimeEnd());
        bean.setY(manageBean.getTimeType());
        bean.setN(manageBean.getTimerManagerName());
        return new Gson().toJson(bean);
    }

    /**
     * Parses sync JSON back into a TimerManageBean and upserts it under the id it carries. Null or
     * empty input is ignored, and malformed JSON makes Gson throw.
     */
    public void setAutoUnlockTimerListFromString(String s) {
        if (!TextUtils.isEmpty(s)) {
            TimerManageSyncBean bean = new Gson().fromJson(s, TimerManageSyncBean.class);
            if (bean != null) {
                TimerManageBean setValue = new TimerManageBean();
                setValue.setId(bean.getI());
                setValue.setIsOpen(bean.getIsOpen());
                setValue.setLockNO(bean.getL());
                setValue.setFrequency(bean.getF());
                setValue.setTime(bean.getT());
                setValue.setTimeEnd(bean.getE());
                setValue.setTimeType(bean.getY());
                setValue.setTimerManagerName(bean.getN());

                Log.d(TAG, "SYNC_AUTOUNLOCK_LIST setValue: " + setValue);
                // Looking up the id first means receiving the same record twice updates the stored
                // row instead of adding a second one.
                if (queryById(setValue.getId()) != null) {
                    Log.d(TAG, "SYNC_AUTOUNLOCK_LIST update: " + setValue);
                    update(setValue);
                } else {
                    Log.d(TAG, "SYNC_AUTOUNLOCK_LIST insert: " + setValue);
                    insert(setValue);
                }
            }
        }
    }

    /**
     * 根据 timeType 删除定时器集合
     */
    public void deleteCustomTimerList(int timeType) {
        TimerManageBeanDao timerManageBeanDao = DaoManager.getInstance().getDaoSession().getTimerManageBeanDao();
        // 清除缓存后重新加载，保证查询到最新数据
        timerManageBeanDao.detachAll();
        timerManageBeanDao.loadAll();
        // Matching records are deleted one at a time through delete. If nothing matches, nothing
        // happens.
        List<TimerManageBean> list = commonDaoUtils.queryByQueryBuilder(TimerManageBeanDao.Properties.TimeType.eq(timeType));
        for (TimerManageBean t : list) {
            delete(t);
        }
    }

    /**
     * 获取需要开锁的锁孔数组
     */
    public List<Integer> getAutoUnlockList() {
        //防止有相同数据,所有使用 set ,不添加相同元素
        Set<Integer> set = new HashSet<>();
        // Only time-type 1 records count, and they are read fresh from the database.
        List<TimerManageBean> list = getCustomTimerList(1);
        for (TimerManageBean t : list) {
            if (t.getIsOpen()) { //限制必须打开状态
                List<Integer> timerManageBeans = t.getFrequency();
                // Whether a record fires depends on this window test together with the day list
                // below.
                boolean isInTime = TimeUtil.compareTimeNow(t.getTime(), t.getTimeEnd()); //判断现在的时间
                if (null != timerManageBeans) {
                    List<Integer> dayList = timerManageBeans;
                    // getDay maps Calendar's Sunday..Saturday to 0..6. So a frequency list [1,3,5]
                    // fires on Monday, Wednesday and Friday while the window covers the current
                    // time.
                    if (dayList.contains(getDay()) && isInTime) { //判断今天时间  day是周，是个数组
                        handleAutoUnlock(set, t);
                    } else if (isInTime){
                        // A frequency of exactly [-1] marks a one-shot timer. It fires the first
                        // time its window covers the current time on any day, and is then switched
                        // off.
                        if (dayList.size()==1&&dayList.get(0)==-1)
                            handleOnceAutoUnlock(set, t);
                    }
                }

            }
        }
        // The set drops lock numbers shared by several timers. The returned order follows the
        // HashSet, not the order of the timers.
        return new ArrayList<>(set);
    }

    /**
     * Adds the record's lock numbers. A record with no lock list contributes nothing.
     */
    private void handleAutoUnlock(Set<Integer> set, TimerManageBean t) {
        if (null != t.getLockNO()) {
            set.addAll(t.getLockNO());
            Log.d(TAG, "search getAutoUnlockList: " + t.toString());
        }
    }

    /**
     * Unlike handleAutoUnlock, this writes to the database: the record is closed and saved, so a
     * later call in the same window will not fire it again. If the lock list is null, the record
     * stays open.
     */
    private void handleOnceAutoUnlock(Set<Integer> set,TimerManageBean t) {
        if (null != t.getLockNO()) {
            set.addAll(t.getLockNO());
            Log.d(TAG, "search once getAutoUnlockList: " + t.toString());
            //关闭自定义
            t.setIsOpen(false);
            Log.d(TAG, "search once close getAutoUnlockList: " + t.toString());
            update(t);
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 1 gives 0 for Sunday
     * through 6 for Saturday, the scale that frequency lists are compared against.
     */
    private int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * Reverses the list from queryAll in place, so the records are returned in the opposite of
     * queryAll's order.
     */
    public List<TimerManageBean> getAllList() {
        List<TimerManageBean> list = commonDaoUtils.queryAll();
        Collections.reverse(list);
        return list;
    }

}
