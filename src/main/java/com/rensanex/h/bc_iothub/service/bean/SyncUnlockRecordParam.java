/*
 * serialToParameter fills three positional parameters: the JSON text is parsed into an array, and
 * FunctionMessageUtils.convert maps elements 0, 1 and 2 onto messageId, resultCode and
 * syncFinishRecords by their orders. The layout is that of SyncTalkRecordPicParam without url and
 * token, and it matches ISyncUnlockRecordService.syncRecord after its IotContext.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;
import java.util.List;

public class SyncUnlockRecordParam {
    private static final String TAG = "SyncUnlockRecordParam";

    @FunctionParameter(order = 0)
    private String messageId;

    @FunctionParameter(order = 1)
    private int resultCode;

    @FunctionParameter(order = 2)
    private List<String> syncFinishRecords;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public List<String> getSyncFinishRecords() {
        return syncFinishRecords;
    }

    public void setSyncFinishRecords(List<String> syncFinishRecords) {
        this.syncFinishRecords = syncFinishRecords;
    }

    @Override
    public String toString() {
        return "SyncUnlockRecordParam{messageId=" + messageId + ", resultCode=" + resultCode + ", syncFinishRecords=" + syncFinishRecords + "}";
    }

    public static SyncUnlockRecordParam serialToParameter(String params) {
        JSONArray jsonArray = JSON.parseArray(params);
        // Example: ["m1", 0, ["r1", "r2"]] gives messageId m1, resultCode 0 and a two-entry list,
        // while ["m1"] leaves resultCode 0 and the list null, so a 0 code doesn't prove that the
        // element was sent.
        SyncUnlockRecordParam bean = FunctionMessageUtils.convert(jsonArray, SyncUnlockRecordParam.class);
        Log.i(TAG, "serialToParameter: " + bean);
        return bean;
    }
}
