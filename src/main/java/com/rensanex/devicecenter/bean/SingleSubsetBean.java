/*
 * Combines a sub-device id, a serial number and a string value. The two numbers default to 0 and
 * the value to null.
 */
package com.rensanex.devicecenter.bean;

public class SingleSubsetBean {

    private long subDeviceId;
    /**
     * An int, so values beyond Integer.MAX_VALUE cannot be held.
     */
    private int serialNumber;
    private String value;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SingleSubsetBean{subDeviceId=" + subDeviceId + ", serialNumber=" + serialNumber + ", value=" + value + "}";
    }
}
