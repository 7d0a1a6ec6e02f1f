/*
 * Declares four asynchronous log-upload calls that each take a time signature and return a string
 * result through a callback; the V2 variants add a device ID, and every variant except the plain
 * call takes a retry time.
 */
package com.rensanex.devicecenter.http.datasource.base;

import com.rensanex.devicecenter.http.callback.RequestCallback;

public interface IUploadLogDataSource {
    void uploadLog(long timeStamp, String timeSign, RequestCallback<String> requestCallback);
    void uploadLogTimeOut(long retryTime, long timeStamp, String timeSign, RequestCallback<String> requestCallback);
    void uploadLogV2(String deviceId, long retryTime, String timeSign, RequestCallback<String> requestCallback);
    void uploadLogTimeOutV2(String deviceId, long retryTime, long timeStamp, String timeSign, RequestCallback<String> requestCallback);
}
