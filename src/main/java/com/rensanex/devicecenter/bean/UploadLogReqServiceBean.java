/*
 * Parameters of a log upload request: device id, log name, log id and upload url.
 * serialToParameter parses a JSON array string with fastjson, hands it with this class to
 * FunctionMessageUtils.convert, logs the result and returns it.
 */
package com.rensanex.devicecenter.bean;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;
import com.rensanex.devicecenter.util.LogUtil;

/**
 * 上传日志上报参数
 */
public class UploadLogReqServiceBean {

    /**
     * Log tag used by serialToParameter.
     */
    private static final String TAG = "UploadLogReqServiceBean";

    /**
     * 设备id
     */
    @FunctionParameter(order = 0)
    private Long deviceId;

    /**
     * 文件名称
     */
    @FunctionParameter(order = 1)
    private String logName;

    /**
     * 信令id
     */
    @FunctionParameter(order = 2)
    private String logId;

    /**
     * 上传url
     */
    @FunctionParameter(order = 3)
    private String uploadUrl;

    public UploadLogReqServiceBean() {
    }

    /**
     * deviceId is a boxed Long, so it can be null, and unboxing a null into a long throws
     * NullPointerException.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    @Override
    public String toString() {
        return "UploadLogReqServiceBean{" +
                "deviceId=" + deviceId +
                ", logName='" + logName + '\'' +
                ", logId='" + logId + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                '}';
    }

    public static  UploadLogReqServiceBean serialToParameter(String params) {
        // Same path as the other parsers; if deviceId is missing it stays null here rather than 0,
        // and toString prints deviceId=null.
        UploadLogReqServiceBean parameter = FunctionMessageUtils.convert(JSONArray.parseArray(params), UploadLogReqServiceBean.class);
        LogUtil.i(TAG, "serialToParameter: "+parameter.toString());
        return parameter;
    }
}
