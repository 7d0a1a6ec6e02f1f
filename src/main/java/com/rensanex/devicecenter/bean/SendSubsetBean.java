/*
 * Pairs a sub-device id with a serial number; both are primitives, so unset values read 0.
 */
package com.rensanex.devicecenter.bean;

public class SendSubsetBean {

    private long subDeviceId;
    private int serialNumber;

    public long getSubDeviceId() {
        return subDeviceId;
    }

    public void setSubDeviceId(long subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }

    @Override
    public String toString() {
        return "SendSubsetBean{subDeviceId=" + subDeviceId + ", serialNumber=" + serialNumber + "}";
    }
}
