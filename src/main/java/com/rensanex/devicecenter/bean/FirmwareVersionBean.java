/*
 * Pairs a numeric firmware type with a version string. reportDeviceVersionEvent serialises it
 * through its getters as {"firmwareType":..,"version":..}.
 */
package com.rensanex.devicecenter.bean;

public class FirmwareVersionBean {

    private int firmwareType;
    private String version;

    /**
     * Leaves firmwareType at 0 and version null until the setters are called.
     */
    public FirmwareVersionBean() {
    }

    public FirmwareVersionBean(int firmwareType, String version) {
        this.firmwareType = firmwareType;
        this.version = version;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(int firmwareType) {
        this.firmwareType = firmwareType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "FirmwareVersionBean{" +
                "firmwareType=" + firmwareType +
                ", version='" + version + '\'' +
                '}';
    }
}
