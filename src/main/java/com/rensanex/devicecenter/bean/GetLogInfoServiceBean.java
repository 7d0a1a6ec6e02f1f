/*
 * Turns an incoming payload into a bean carrying a device id. serialToParameter parses the text as
 * a fastjson array, then lets FunctionMessageUtils.convert fill the @FunctionParameter fields of a
 * new instance.
 */
package com.rensanex.devicecenter.bean;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;
import com.rensanex.devicecenter.util.LogUtil;

public class GetLogInfoServiceBean {
    private static final String TAG = "GetLogInfoServiceBean";

    /**
     * Order 0 ties this field to the first element of the payload array.
     */
    @FunctionParameter(order = 0)
    private long deviceId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public static GetLogInfoServiceBean serialToParameter(String payload) {
        JSONArray jsonArray = JSONArray.parseArray(payload);
        GetLogInfoServiceBean getLogInfoServiceBean = FunctionMessageUtils.convert(jsonArray, GetLogInfoServiceBean.class);
        // There is no toString override, so the log shows the default class-and-hash text rather
        // than the device id.
        LogUtil.i(TAG, "serialToParameter: " + getLogInfoServiceBean.toString());
        return getLogInfoServiceBean;
    }
}
