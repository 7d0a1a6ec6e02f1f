/*
 * Requests the data-center list for an app and tenant. It builds a parameter map with a corrected
 * timestamp, passes it with a sorted key order to a helper that produces the post data, then
 * checks the data-center host's certificate asynchronously and sends the request from that
 * callback whatever the check reports.
 */
package com.rensanex.devicecenter.http.datasource;

import com.rensanex.devicecenter.BaseRemoteDataSource;
import com.rensanex.devicecenter.bean.DatCenterBean;
import com.rensanex.devicecenter.http.callback.RequestCallback;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.datasource.base.ICenterDataSource;
import com.rensanex.devicecenter.http.service.ApiService;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CenterDataSource  extends BaseRemoteDataSource implements ICenterDataSource {
    private static final String TAG = "CenterDataSource";

    @Override
    public void getCenterData(String appUuid, String tenantUuid, RequestCallback<List<DatCenterBean>> requestCallback) {
        HashMap<String, String> periphery = new HashMap<>();
        periphery.put("appUuid", appUuid);
        periphery.put("tenantUuid", tenantUuid);
        // The timestamp is fixed here, before the asynchronous certificate check, so a slow check
        // does not change the value that is sent.
        periphery.put("ts", "" + StringUtil.getCurrentCorrectedTimeMillis());
        String[] sortKey = new String[] {"appUuid", "tenantUuid", "ts"};
        // The literal already reads appUuid, tenantUuid, ts in ascending order, so the sort leaves
        // it unchanged; any key added here is placed by the sort too.
        Arrays.sort(sortKey);
        HashMap<String, String> postData = StringUtil.toEncryption(sortKey, periphery);
        CertificateUtils.checkGvsCertAsync(HttpConfig.getBaseMainUrlDataCenter(), (isSuccess, msg) -> {
            if (isSuccess) {
                LogUtil.d(TAG, "checkGvsCert: " + msg);
            } else {
                LogUtil.w(TAG, "checkGvsCert warn: " + msg);
            }
            execute(getService(ApiService.class, HttpConfig.getBaseMainUrlDataCenter()).getDataCenter(postData), requestCallback);
        });
    }

}
