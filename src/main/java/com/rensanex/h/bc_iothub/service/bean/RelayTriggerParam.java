/*
 * Holds two positional parameters filled by serialToParameter: the text is parsed as a JSON array,
 * and FunctionMessageUtils.convert copies element 0 into number and element 1 into channel by
 * their FunctionParameter orders, after which the bean is logged.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;

public class RelayTriggerParam {
    private static final String TAG = "RelayTriggerParam";

    @FunctionParameter(order = 0)
    private String number;

    @FunctionParameter(order = 1)
    private int channel;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        return "RelayTriggerParam{number=" + number + ", channel=" + channel + "}";
    }

    public static RelayTriggerParam serialToParameter(String params) {
        JSONArray jsonArray = JSON.parseArray(params);
        // Example: ["0101", 2] gives number 0101 and channel 2, while ["0101"] leaves channel at 0
        // because index 1 lies past the end of the array.
        RelayTriggerParam bean = FunctionMessageUtils.convert(jsonArray, RelayTriggerParam.class);
        Log.i(TAG, "serialToParameter: " + bean);
        return bean;
    }
}
