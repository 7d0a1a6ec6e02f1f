/*
 * Declares a single asynchronous call that loads center data for a device group and serial number
 * and returns it through a callback.
 */
package com.rensanex.devicecenter.http.datasource.base;

import com.rensanex.devicecenter.bean.DatCenterBean;
import com.rensanex.devicecenter.http.callback.RequestCallback;

import java.util.List;

public interface ICenterDataSource {
    void getCenterData(String deviceGroup, String deviceSn, RequestCallback<List<DatCenterBean>> callback);
}
