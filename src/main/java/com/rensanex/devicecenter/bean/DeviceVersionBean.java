/*
 * Holds a device id and its firmware version list. reportDeviceVersionEvent sends these as
 * [deviceId, versionList] and drops the bean when the list is null or empty.
 */
package com.rensanex.devicecenter.bean;

import com.rensanex.devicecenter.cache.ConfigCache;

import java.util.List;

public class DeviceVersionBean {

    private long deviceId;
    private List<FirmwareVersionBean> firmwareVersionBeanList;

    /**
     * Leaves deviceId at 0 and the list null, so the bean is ignored by reportDeviceVersionEvent
     * until a list is set.
     */
    public DeviceVersionBean() {
    }

    public DeviceVersionBean(long deviceId, List<FirmwareVersionBean> firmwareVersionBeanList) {
        this.deviceId = deviceId;
        this.firmwareVersionBeanList = firmwareVersionBeanList;
    }

    /**
     * Reads ConfigCache.DEVICE_ID once, at construction, so later changes to that value do not
     * reach this bean.
     */
    public DeviceVersionBean(List<FirmwareVersionBean> firmwareVersionBeanList) {
        this.deviceId = ConfigCache.DEVICE_ID;
        this.firmwareVersionBeanList = firmwareVersionBeanList;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public List<FirmwareVersionBean> getFirmwareVersionBeanList() {
        return firmwareVersionBeanList;
    }

    public void setFirmwareVersionBeanList(List<FirmwareVersionBean> firmwareVersionBeanList) {
        this.firmwareVersionBeanList = firmwareVersionBeanList;
    }

    @Override
    public String toString() {
        return "DeviceVersionBean{" +
                "deviceId=" + deviceId +
                ", firmwareVersionBeanList=" + firmwareVersionBeanList +
                '}';
    }
}
