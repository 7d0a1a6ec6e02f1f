/*
 * Registration result from the device center: a tenant id, a secret key, a text device id, a
 * numeric IoT device id and a zone id, all held as plain fields with getters and setters.
 */
package com.rensanex.general.active.http;

/**
 * 设备中心注册结果
 */
public class SignUpResultBean {
    private long tenantId;
    private String secretKey;
    /**
     * A String, while iotDeviceId is a long; the two are stored separately, and neither is derived
     * from the other here.
     */
    private String deviceId;
    private long iotDeviceId;
    private long bucketHaZoneId;

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getIotDeviceId() {
        return iotDeviceId;
    }

    public void setIotDeviceId(long iotDeviceId) {
        this.iotDeviceId = iotDeviceId;
    }

    public long getBucketHaZoneId() {
        return bucketHaZoneId;
    }

    public void setBucketHaZoneId(long bucketHaZoneId) {
        this.bucketHaZoneId = bucketHaZoneId;
    }

    /**
     * Prints every field, the secret key included, so any string built from this bean carries it.
     */
    @Override
    public String toString() {
        return "SignUpResultBean{" +
                "tenantId=" + tenantId +
                ", secretKey=" + secretKey +
                ", deviceId=" + deviceId +
                ", iotDeviceId=" + iotDeviceId +
                ", bucketHaZoneId=" + bucketHaZoneId +
                '}';
    }
}
