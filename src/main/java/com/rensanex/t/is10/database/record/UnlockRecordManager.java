/*
 * Keeps unlock records in a database table capped at 200 rows, using an evict-then-insert scheme.
 * Every operation runs synchronously on the caller's thread, and no files are touched when rows
 * are removed.
 */
package com.rensanex.t.is10.database.record;

import android.util.Log;

import com.rensanex.t.is10.bean.UnlockRecordBean;
import com.rensanex.t.is10.database.CommonDaoUtils;
import com.rensanex.t.is10.database.DaoUtilsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnlockRecordManager {
    private List<UnlockRecordBean> unlockRecordBeans = new ArrayList<>();
    private   volatile    static UnlockRecordManager unlockRecordManager;
    /**
     * Once the count reaches this limit, saveOne removes one row before inserting.
     */
    private   int countMax = 200;
    private CommonDaoUtils<UnlockRecordBean> commonDaoUtils;
    private static final String TAG = "UnlockRecordManager";
    private UnlockRecordManager() {
        commonDaoUtils = DaoUtilsStore.getInstance().getUnlockRecordBeanDaoCommonDaoUtils();
    }

    public static UnlockRecordManager getInstance() {
        if (unlockRecordManager == null) {
            synchronized (UnlockRecordManager.class) {
                if (unlockRecordManager == null) {
                    unlockRecordManager = new UnlockRecordManager();
                }
            }
        }
        return unlockRecordManager;
    }
    public void saveOne(UnlockRecordBean callRecordBean){
        // Eviction happens before the insert, so a full table of 200 rows stays at 200.
        if (getCount()>= countMax){
            deleteFirstOne();
        }
        commonDaoUtils.insert(callRecordBean);
    }
    public void deleteAll() {
        commonDaoUtils.deleteAll();
    }
    /**
     * 删除最早的一条
     */
    public  void deleteFirstOne() {

        // With no order clause, the removed row is whichever the query returns first; an empty
        // table deletes nothing.
        List<UnlockRecordBean>  list =  commonDaoUtils.queryByNativeSql("limit 0,1");

        for (UnlockRecordBean callMsg: list
        ){
            Log.e(TAG, "deleteFirstOne: "+callMsg );
        }

        if (list.size() == 1) {
            commonDaoUtils.delete(list.get(0));
        }
    }
    public int getCount(){
        return (int) commonDaoUtils.queryCount();
    }
    public void update(UnlockRecordBean recordBean){
        commonDaoUtils.update(recordBean);
    }
    public List<UnlockRecordBean> getAllList() {
        List<UnlockRecordBean> list = commonDaoUtils.queryAll();
        // Returns the rows in the reverse of queryAll's order.
        Collections.reverse(list);
        return list;
    }

}
