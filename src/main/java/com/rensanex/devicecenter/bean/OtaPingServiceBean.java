/*
 * Holds the three values of an OTA ping call: device id, version string and task id.
 * serialToParameter parses a JSON array string with fastjson, hands the array and this class to
 * FunctionMessageUtils.convert, logs the result and returns it.
 */
package com.rensanex.devicecenter.bean;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;
import com.rensanex.devicecenter.util.LogUtil;

public class OtaPingServiceBean {

    private static final String TAG = "OtaPingServiceBean";

    /**
     * The order values 0, 1 and 2 give deviceId, version and taskId a fixed sequence for the
     * FunctionMessageUtils tooling; keep them unique and in step with the call's argument order
     * when adding fields.
     */
    @FunctionParameter(order = 0)
    private long deviceId; //设备Id

    @FunctionParameter(order = 1)
    private String version;

    @FunctionParameter(order = 2)
    private int taskId;

    public OtaPingServiceBean() {
    }

    public OtaPingServiceBean(long deviceId, String version, int taskId) {
        this.deviceId = deviceId;
        this.version = version;
        this.taskId = taskId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public String toString() {
        return "OtaPingServiceBean{" +
                "deviceId=" + deviceId +
                ", version='" + version + '\'' +
                ", taskId=" + taskId +
                '}';
    }

    /**
     * 解析数据
     *
     * @param params 请求参数
     * @return 请求数据
     */
    public static OtaPingServiceBean serialToParameter(String params) {

        // Unlike the OTA info response parser, this logs without a null check before returning the
        // converted bean.
        OtaPingServiceBean otaPingServiceBean = FunctionMessageUtils.convert(JSONArray.parseArray(params), OtaPingServiceBean.class);
        LogUtil.i(TAG, "serialToParameter: " + otaPingServiceBean.toString());
        return otaPingServiceBean;
    }


}
