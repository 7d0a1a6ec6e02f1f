/*
 * DeviceConfigService calls isBind first, then receives the time zone and city; the bind result
 * decides the reply path.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.bean.DatCenterBean;

public interface OnDeviceConfigListener {
    void receiveTimeCityConfig(String timeZone, String city);

    boolean isBind();

    void receiveCenterDataConfig(DatCenterBean centerData, boolean isBind);
}
