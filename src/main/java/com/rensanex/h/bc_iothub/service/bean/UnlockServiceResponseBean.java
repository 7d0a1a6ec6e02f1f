/*
 * Holds an unlock result, a lock id and a lock device number. serialToParameter builds them from
 * JSON array text through fastjson and FunctionMessageUtils.convert, using the @FunctionParameter
 * order values 0 to 2. Here the lock id is an int, while UnlockServiceBean carries it as a String.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;

public class UnlockServiceResponseBean {
    private static final String TAG = "UnlockServiceBean";
    /**1：开锁成功 0：开锁失败*/
    @FunctionParameter(order = 0)
    private int result;
    /**锁ID*/
    @FunctionParameter(order = 1)
    private int lockId;
    /**门锁设备号*/
    @FunctionParameter(order = 2)
    private String deviceNumber;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public static UnlockServiceResponseBean serialToParameter(String params) {
        JSONArray jsonArray = JSON.parseArray(params);
        // The class does not override toString, so the log prints the class name and hash rather
        // than field values. A null result is returned unchanged.
        UnlockServiceResponseBean bean = FunctionMessageUtils.convert(jsonArray, UnlockServiceResponseBean.class);
        Log.i(TAG, "serialToParameter: "+ bean);
        return bean;
    }
}
