/*
 * Result of device authorisation: the device id, the licence ciphertext and the period the
 * activation lasts, each held as a plain field with a getter and a setter.
 */
package com.rensanex.general.active.http;

/**
 * 设备授权结果：license 为授权密文
 */
public class ActivateResultBean {
    private String deviceId;
    private String license;
    /**
     * Stays null until set, so callers must check it before reading the type and value.
     */
    private ActivationPeriodBean activationPeriod;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public ActivationPeriodBean getActivationPeriod() {
        return activationPeriod;
    }

    public void setActivationPeriod(ActivationPeriodBean activationPeriod) {
        this.activationPeriod = activationPeriod;
    }

    /**
     * Includes the licence text and the nested period's own toString output.
     */
    @Override
    public String toString() {
        return "ActivateResultBean{" +
                "deviceId=" + deviceId +
                ", license=" + license +
                ", activationPeriod=" + activationPeriod +
                '}';
    }
}
