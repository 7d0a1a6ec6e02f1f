/*
 * Sends a log file as a multipart part named "file" to the log-upload base URL from HttpConfig,
 * and hands the call to the inherited execute with the caller's callback. The plain variants call
 * ApiService.uploadLog with the device id. The V2 variants pass a caller-given url and put the
 * device id into a query map. Timeout variants build the service through getServiceTimeOut.
 */
package com.rensanex.devicecenter.http.datasource;

import com.rensanex.devicecenter.BaseRemoteDataSource;
import com.rensanex.devicecenter.http.callback.RequestCallback;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.datasource.base.IUploadLogDataSource;
import com.rensanex.devicecenter.http.service.ApiService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads log files to the platform's log service.
 */
public class UploadLogDataSource extends BaseRemoteDataSource implements IUploadLogDataSource {

    private static MultipartBody.Part filePart(String path) {
        File file = new File(path);
        // The body reads the file when the request is sent, not here.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    @Override
    public void uploadLog(long deviceId, String path, RequestCallback<String> requestCallback) {
        execute(getService(ApiService.class, HttpConfig.getBaseUrlLogUpload()).uploadLog(deviceId, filePart(path)), requestCallback);
    }

    @Override
    public void uploadLogTimeOut(long timeOut, long deviceId, String path, RequestCallback<String> requestCallback) {
        execute(getServiceTimeOut(ApiService.class, HttpConfig.getBaseUrlLogUpload(), timeOut).uploadLog(deviceId, filePart(path)), requestCallback);
    }

    @Override
    public void uploadLogV2(String url, long deviceId, String path, RequestCallback<String> requestCallback) {
        // Delegates with a timeout of 0; getServiceTimeOut decides what 0 means.
        uploadLogTimeOutV2(url, 0, deviceId, path, requestCallback);
    }

    @Override
    public void uploadLogTimeOutV2(String url, long timeOut, long deviceId, String path, RequestCallback<String> requestCallback) {
        Map<String, String> query = new HashMap<>();
        query.put("deviceId", String.valueOf(deviceId));
        execute(getServiceTimeOut(ApiService.class, HttpConfig.getBaseUrlLogUpload(), timeOut).uploadLogV2(url, query, filePart(path)), requestCallback);
    }
}
