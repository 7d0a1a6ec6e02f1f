/*
 * Pairs one sub-device id with a string value. Unset, the id reads 0 and the value null, and
 * toString prints both.
 */
package com.rensanex.devicecenter.bean;

public class BatchSubsetBean {

    private long subDeviceId;
    private String value;

    public long getSubDeviceId() {
        return subDeviceId;
    }

    public void setSubDeviceId(long subDeviceId) {
        this.subDeviceId = subDeviceId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BatchSubsetBean{subDeviceId=" + subDeviceId + ", value=" + value + "}";
    }
}
