/*
 * Fetches a page of connectable buckets from either the main or the secondary bucket host, chosen
 * by a cached availability flag. Before the request, a certificate check runs asynchronously
 * against the chosen host, and the request is sent from its callback whether the check succeeded
 * or not.
 */
package com.rensanex.devicecenter.http.datasource;

import com.rensanex.devicecenter.BaseRemoteDataSource;
import com.rensanex.devicecenter.bean.BucketBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.http.callback.RequestCallback;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.datasource.base.IBucketDataSource;
import com.rensanex.devicecenter.http.service.ApiService;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.LogUtil;

public class BucketDataSource extends BaseRemoteDataSource implements IBucketDataSource {

    private static final String TAG = "BucketDataSource";

    @Override
    public void getConnectBucket(int page, int pageSize, RequestCallback<BucketBean> requestCallback) {
        // The flag is read once per call; if it changes while the certificate check is pending,
        // the request still goes to the host chosen here.
        if (ConfigCache.MAIN_BUCKET_AVAILABLE) {
            // 检查证书
            CertificateUtils.checkGvsCertAsync(HttpConfig.getBaseMainUrlBucket(), (isSuccess, msg) -> {
                if (isSuccess) {
                    LogUtil.d(TAG, "checkGvsCert: " + msg);
                } else {
                    LogUtil.w(TAG, "checkGvsCert warn: " + msg);
                }
                // Service and call are created inside the callback, so nothing is built or sent
                // until the certificate check has reported back.
                executeBucketService(getMainBucketService(ApiService.class).getConnectBucket(page, pageSize), requestCallback);
            });
        } else {
            CertificateUtils.checkGvsCertAsync(HttpConfig.getBaseSecondaryUrlBucket(), (isSuccess, msg) -> {
                if (isSuccess) {
                    LogUtil.d(TAG, "checkGvsCert: " + msg);
                } else {
                    LogUtil.w(TAG, "checkGvsCert warn: " + msg);
                }
                executeBucketService(getSecondaryBucketService(ApiService.class).getConnectBucket(page, pageSize), requestCallback);
            });
        }
    }
}
