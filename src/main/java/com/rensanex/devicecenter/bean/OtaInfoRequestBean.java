/*
 * Request parameters for getOtaInfoEvent: a device id and an optional FirmwareType. The event
 * method sends them as [deviceId, typeCode], or as [deviceId] when the type is null.
 */
package com.rensanex.devicecenter.bean;

import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.model.FirmwareType;

public class OtaInfoRequestBean {

    private long deviceId;
    private FirmwareType firmwareType;

    public OtaInfoRequestBean() {
    }

    /**
     * Takes the device id from ConfigCache.DEVICE_ID at construction time.
     */
    public OtaInfoRequestBean(FirmwareType firmwareType) {
        this.deviceId = ConfigCache.DEVICE_ID;
        this.firmwareType = firmwareType;
    }

    /**
     * Leaves firmwareType null, so the request carries only the id; new OtaInfoRequestBean(42) is
     * sent as [42].
     */
    public OtaInfoRequestBean(long deviceId) {
        this.deviceId = deviceId;
    }

    public OtaInfoRequestBean(long deviceId, FirmwareType firmwareType) {
        this.deviceId = deviceId;
        this.firmwareType = firmwareType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public FirmwareType getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(FirmwareType firmwareType) {
        this.firmwareType = firmwareType;
    }

    @Override
    public String toString() {
        return "OtaInfoRequestBean{" +
                "deviceId=" + deviceId +
                ", firmwareType=" + firmwareType +
                '}';
    }

}
