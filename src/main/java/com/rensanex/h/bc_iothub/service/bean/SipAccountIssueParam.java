/*
 * Carries four positional string parameters: in serialToParameter, FunctionMessageUtils.convert
 * fills username, password, serviceUrl and deviceName from elements 0 to 3 of the JSON array. They
 * match the parameters of ISetBindInfoService.setDeviceAccount in the same order.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;

public class SipAccountIssueParam {
    private static final String TAG = "SipAccountIssueParam";

    @FunctionParameter(order = 0)
    private String username;

    @FunctionParameter(order = 1)
    private String password;

    @FunctionParameter(order = 2)
    private String serviceUrl;

    @FunctionParameter(order = 3)
    private String deviceName;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // The password is replaced by *** because serialToParameter writes this string to the log
        // right after parsing; the other fields appear as they are.
        return "SipAccountIssueParam{username=" + username + ", password=***, serviceUrl=" + serviceUrl + ", deviceName=" + deviceName + "}";
    }

    public static SipAccountIssueParam serialToParameter(String params) {
        JSONArray jsonArray = JSON.parseArray(params);
        // A shorter array leaves the trailing fields null; for example, a three-element array
        // leaves deviceName null.
        SipAccountIssueParam bean = FunctionMessageUtils.convert(jsonArray, SipAccountIssueParam.class);
        Log.i(TAG, "serialToParameter: " + bean);
        return bean;
    }
}
