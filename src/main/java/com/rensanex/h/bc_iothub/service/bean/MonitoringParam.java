/*
 * Holds the arguments of a monitoring request and builds them from the JSON array text the
 * platform sends. The fields are the action code, device number, user id, resolution level and a
 * uuid that the reply sent by ServiceManage.monitoringResponse also carries. serialToParameter
 * parses the text with fastjson and hands the array to FunctionMessageUtils.convert. convert reads
 * the @FunctionParameter order values 0 to 4 placed on the fields.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;

public class MonitoringParam {
    private static final String TAG = "MonitoringParam";
    /**动作类型：开始监视 1  结束监视 0*/
    @FunctionParameter(order = 0)
    private int action;
    /**硬件设备号 markString*/
    @FunctionParameter(order = 1)
    private String deviceNumber;
    /**用户ID userId*/
    @FunctionParameter(order = 2)
    private String userId;
    /**分辨率等级*/
    @FunctionParameter(order = 3)
    private int resolutionLevel;
    /**唯一标识 UUID*/
    @FunctionParameter(order = 4)
    private long uuid;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getResolutionLevel() {
        return resolutionLevel;
    }

    public void setResolutionLevel(int resolutionLevel) {
        this.resolutionLevel = resolutionLevel;
    }

    public long getUuid() {
        return uuid;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "MonitoringParam{" +
                "action=" + action +
                ", deviceNumber='" + deviceNumber + '\'' +
                ", userId='" + userId + '\'' +
                ", resolutionLevel=" + resolutionLevel +
                ", uuid=" + uuid +
                '}';
    }
    /**
     * Any fastjson parse failure reaches the caller. If convert returned null, the explicit
     * toString in the log call would throw, so callers get either a non-null result or an
     * exception.
     */
    public static MonitoringParam serialToParameter(String params) {
        JSONArray jsonArray = JSONArray.parseArray(params);
        MonitoringParam monitoringParam = FunctionMessageUtils.convert(jsonArray, MonitoringParam.class);
        Log.i(TAG, "serialToParameter: MonitoringParam "+monitoringParam.toString());
        return monitoringParam;
    }
}
