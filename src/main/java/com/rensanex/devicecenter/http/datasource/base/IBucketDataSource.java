/*
 * Fetches a BucketBean for a tenant id and area id, delivered through the callback.
 */
package com.rensanex.devicecenter.http.datasource.base;

import com.rensanex.devicecenter.bean.BucketBean;
import com.rensanex.devicecenter.http.callback.RequestCallback;

public interface IBucketDataSource {
    void getConnectBucket(int tenantId, int areaId, RequestCallback<BucketBean> requestCallback);
}
