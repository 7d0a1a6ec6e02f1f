/*
 * Holds five positional parameters, read by serialToParameter: the text is parsed into a JSON
 * array, and FunctionMessageUtils.convert sets messageId, url, token, resultCode and
 * syncFinishRecords from elements 0 to 4. The fields line up with the parameters of
 * ISyncTalkRecordPicService.syncRecord that follow its IotContext.
 */
package com.rensanex.h.bc_iothub.service.bean;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.rensanex.h.lib_utils.super_server.FunctionMessageUtils;
import com.rensanex.h.lib_utils.super_server.FunctionParameter;
import java.util.List;

public class SyncTalkRecordPicParam {
    private static final String TAG = "SyncTalkRecordPicParam";

    @FunctionParameter(order = 0)
    private String messageId;

    @FunctionParameter(order = 1)
    private String url;

    @FunctionParameter(order = 2)
    private String token;

    @FunctionParameter(order = 3)
    private int resultCode;

    /**
     * If element 4 can't be converted to a List, convert logs a warning and leaves this field
     * null.
     */
    @FunctionParameter(order = 4)
    private List<String> syncFinishRecords;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
        // The token shows as *** when set and as null when absent, so the serialToParameter log
        // shows whether a token came without printing it.
        return "SyncTalkRecordPicParam{messageId=" + messageId + ", url=" + url + ", token=" + (token == null ? null : "***") + ", resultCode=" + resultCode + ", syncFinishRecords=" + syncFinishRecords + "}";
    }

    public static SyncTalkRecordPicParam serialToParameter(String params) {
        JSONArray jsonArray = JSON.parseArray(params);
        // A four-element array leaves syncFinishRecords null, and a three-element one also leaves
        // resultCode at 0.
        SyncTalkRecordPicParam bean = FunctionMessageUtils.convert(jsonArray, SyncTalkRecordPicParam.class);
        Log.i(TAG, "serialToParameter: " + bean);
        return bean;
    }
}
