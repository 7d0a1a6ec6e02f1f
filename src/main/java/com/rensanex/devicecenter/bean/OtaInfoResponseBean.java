/*
 * Decodes an OTA info payload into a device id and a raw otaInfos string. serialToParameter parses
 * the text as a fastjson array, and FunctionMessageUtils.convert fills the fields marked with
 * @FunctionParameter.
 */
package com.rensanex.devicecenter.bean;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;
import com.rensanex.devicecenter.util.LogUtil;

public class OtaInfoResponseBean {
    private static final String TAG = "OtaInfoResponseBean";
    @FunctionParameter(order = 0)
    private long deviceId;
    /**
     * Order 1 places this after deviceId. It is kept as a String, so any structure inside it is
     * not parsed by this class.
     */
    @FunctionParameter(order = 1)
    private String otaInfos;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getOtaInfos() {
        return otaInfos;
    }

    public void setOtaInfos(String otaInfos) {
        this.otaInfos = otaInfos;
    }

    @Override
    public String toString() {
        return "OtaInfoResponseBean{" +
                "deviceId=" + deviceId +
                ", otaInfos='" + otaInfos + '\'' +
                '}';
    }

    public static OtaInfoResponseBean serialToParameter(String payload) {
        // Malformed text makes fastjson's parseArray throw before conversion, and nothing here
        // catches it.
        JSONArray jsonArray = JSONArray.parseArray(payload);
        OtaInfoResponseBean otaInfoResponseBean = FunctionMessageUtils.convert(jsonArray, OtaInfoResponseBean.class);
        LogUtil.i(TAG, "serialToParameter: " + otaInfoResponseBean.toString());
        return otaInfoResponseBean;
    }
}
