/*
 * Request values for a firmware upgrade: device id, firmware type and firmware version. The
 * two-argument constructor fills the device id from ConfigCache.DEVICE_ID, the other constructors
 * take it from the caller or leave it at 0.
 */
package com.rensanex.devicecenter.bean;

import com.rensanex.devicecenter.cache.ConfigCache;

/**
 * 固件升级请求参数
 */
public class OtaUpdateBean {

    /**
     * 设备Id
     */
    private long deviceId;

    /**
     * 固件类型
     */
    private int firmwareType;

    /**
     * 固件版本
     */
    private String firmwareVersion;

    public OtaUpdateBean() {
    }

    public OtaUpdateBean(long deviceId, int firmwareType, String firmwareVersion) {
        this.deviceId = deviceId;
        this.firmwareType = firmwareType;
        this.firmwareVersion = firmwareVersion;
    }

    /**
     * DEVICE_ID is read once, when this runs, into a primitive field, so a later change to
     * ConfigCache.DEVICE_ID does not reach beans already built.
     */
    public OtaUpdateBean(int firmwareType, String firmwareVersion) {
        this.deviceId = ConfigCache.DEVICE_ID;
        this.firmwareType = firmwareType;
        this.firmwareVersion = firmwareVersion;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    @Override
    public String toString() {
        return "OtaUpdateBean{" +
                "deviceId=" + deviceId +
                ", firmwareType=" + firmwareType +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                '}';
    }
}
