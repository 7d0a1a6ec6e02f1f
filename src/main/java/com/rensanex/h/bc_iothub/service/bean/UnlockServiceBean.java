/*
 * Holds the arguments of a remote unlock request: unlock type, user id, lock device number and
 * lock id. serialToParameter parses the JSON array text with fastjson and passes it to
 * FunctionMessageUtils.convert. convert reads the @FunctionParameter order values 0 to 3 on the
 * fields. The user id is a long here, so large numeric ids fit without truncation.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;

public class UnlockServiceBean {
    private static final String TAG = "UnlockServiceBean";
    /**开锁方式*/
    @FunctionParameter(order = 0)
    private int unlockType;
    /**
     * 用户ID
     **/
    @FunctionParameter(order = 1)
    private long userId;
    /**门锁设备号*/
    @FunctionParameter(order = 2)
    private String deviceNumber;
    /**门锁ID*/
    @FunctionParameter(order = 3)
    private String lockId;

    public int getUnlockType() {
        return unlockType;
    }

    public void setUnlockType(int unlockType) {
        this.unlockType = unlockType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    @Override
    public String toString() {
        return "UnlockServiceBean{" +
                "onlock_type=" + unlockType +
                ", userId=" + userId +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", lockId='" + lockId + '\'' +
                '}';
    }

    public static UnlockServiceBean serialToParameter(String params) {
        // Text that is not a JSON array makes fastjson throw, and the exception reaches the
        // caller. A null result from convert is logged and returned as is, because the bean is
        // concatenated rather than having toString called on it.
        JSONArray jsonArray = JSON.parseArray(params);
        UnlockServiceBean bean = FunctionMessageUtils.convert(jsonArray, UnlockServiceBean.class);
        Log.i(TAG, "RestoreResultBean: "+bean);
        return bean;
    }
}
