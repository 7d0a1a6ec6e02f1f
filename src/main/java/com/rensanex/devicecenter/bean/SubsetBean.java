/*
 * One sub-device: a serial number and its device id.
 */
package com.rensanex.devicecenter.bean;

/**
 * 子设备信息
 */
public class SubsetBean {
    /**
     * 编号
     */
    private int serialNumber;

    /**
     * 子设备Id
     */
    private long subDeviceId;

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Reads and writes the subDeviceId field under the name deviceId, and toString uses that name
     * as well.
     */
    public long getDeviceId() {
        return subDeviceId;
    }

    public void setDeviceId(long subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    @Override
    public String toString() {
        return "SubsetBean{" +
                "serialNumber=" + serialNumber +
                ", deviceId=" + subDeviceId +
                '}';
    }
}
