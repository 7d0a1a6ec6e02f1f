/*
 * Delivers a log request's response on success, or the failed log entries with an error code.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.bean.LogData;

import java.util.List;

public interface IotLogRequestCallback {

    void onSuccess(String response);

    void onFail(List<LogData> logDataList, int errorCode);
}
