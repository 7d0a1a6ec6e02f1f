/*
 * Unlike the other beans it has no FunctionParameter fields: serialToParameter reads only the
 * first element of the parsed array and turns it into the BindMessageBean list. When the array is
 * null or empty, the returned bean has bindAccounts null rather than an empty list.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * The app accounts bound to this device, as the platform sends them: [[account, ...]].
 */
public class SetBindInfoParam {
    private static final String TAG = "SetBindInfoParam";

    private List<BindMessageBean> bindAccounts;

    public List<BindMessageBean> getBindAccounts() {
        return bindAccounts;
    }

    public void setBindAccounts(List<BindMessageBean> bindAccounts) {
        this.bindAccounts = bindAccounts;
    }

    @Override
    public String toString() {
        return "SetBindInfoParam{bindAccounts=" + bindAccounts + "}";
    }

    public static SetBindInfoParam serialToParameter(String params) {
        JSONArray jsonArray = JSON.parseArray(params);
        SetBindInfoParam bean = new SetBindInfoParam();
        if (jsonArray != null && !jsonArray.isEmpty()) {
            Object accounts = jsonArray.get(0);
            // Element 0 may arrive either as a nested array or as JSON text. A nested one is
            // written back to text so that one parseArray call handles both, and [[{...}]] and
            // ["[{...}]"] give the same list.
            bean.setBindAccounts(JSON.parseArray(accounts instanceof String ? (String) accounts : JSON.toJSONString(accounts), BindMessageBean.class));
        }
        Log.i(TAG, "serialToParameter: " + bean);
        return bean;
    }
}
