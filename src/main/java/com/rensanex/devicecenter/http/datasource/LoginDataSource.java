/*
 * Handles two requests: a device login sent to the main or secondary bucket host, and a fetch of
 * the server's time offset. Login builds a JSON body from the tenant, device and password, runs
 * the asynchronous certificate check on the chosen host, and sends the body from its callback
 * whatever the check reports. The time-offset call goes straight to the timestamp host without a
 * certificate check.
 */
package com.rensanex.devicecenter.http.datasource;

import com.rensanex.devicecenter.BaseRemoteDataSource;
import com.rensanex.devicecenter.bean.LoginBean;
import com.rensanex.devicecenter.bean.TimeOffsetBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.http.callback.RequestCallback;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.datasource.base.ILoginDataSource;
import com.rensanex.devicecenter.http.service.ApiService;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataSource extends BaseRemoteDataSource implements ILoginDataSource {
    private static final String TAG = "LoginDataSource";

    @Override
    public void login(int tenantId, long deviceId, String password, RequestCallback<LoginBean> loginCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("tenantId", tenantId);
            json.put("deviceId", deviceId);
            json.put("password", password);
        } catch (JSONException e) {
            LogUtil.e(TAG, "login: " + e.getMessage());
        }
        // The body is built once before branching and captured by whichever callback runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json.toString());

        // Same main-or-secondary choice as the bucket listing: the flag is read once, at call
        // time.
        if (ConfigCache.MAIN_BUCKET_AVAILABLE) {
            // 检查证书
            CertificateUtils.checkGvsCertAsync(HttpConfig.getBaseMainUrlBucket(), (isSuccess, msg) -> {
                if (isSuccess) {
                    LogUtil.d(TAG, "checkGvsCert: " + msg);
                } else {
                    LogUtil.w(TAG, "checkGvsCert warn: " + msg);
                }
                execute(getMainBucketService(ApiService.class).login(requestBody), loginCallback);
            });
        } else {
            CertificateUtils.checkGvsCertAsync(HttpConfig.getBaseSecondaryUrlBucket(), (isSuccess, msg) -> {
                if (isSuccess) {
                    LogUtil.d(TAG, "checkGvsCert: " + msg);
                } else {
                    LogUtil.w(TAG, "checkGvsCert warn: " + msg);
                }
                execute(getSecondaryBucketService(ApiService.class).login(requestBody), loginCallback);
            });
        }
    }

    @Override
    public void getTimeOffset(RequestCallback<TimeOffsetBean> requestCallback) {
        Map<String, Object> params = new HashMap<>();
        // Sends the raw device clock rather than the corrected time used for the data-center
        // request, so the value does not depend on any earlier offset.
        params.put("timestamp", System.currentTimeMillis());
        execute(getServiceTimeOffset(ApiService.class, HttpConfig.getTimestampHost()).getTimeOffset(params), requestCallback);
    }
}
