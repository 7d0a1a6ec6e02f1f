/*
 * Holds the single integer of a result message: serialToParameter parses the JSON array text,
 * FunctionMessageUtils.convert puts element 0 into resultCode, and the bean is logged.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;

public class UnbindResultParam {
    private static final String TAG = "UnbindResultParam";

    @FunctionParameter(order = 0)
    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public String toString() {
        return "UnbindResultParam{resultCode=" + resultCode + "}";
    }

    public static UnbindResultParam serialToParameter(String params) {
        JSONArray jsonArray = JSON.parseArray(params);
        // If element 0 is missing or can't be cast to int, resultCode keeps 0; any further
        // elements are ignored because only order 0 is declared.
        UnbindResultParam bean = FunctionMessageUtils.convert(jsonArray, UnbindResultParam.class);
        Log.i(TAG, "serialToParameter: " + bean);
        return bean;
    }
}
