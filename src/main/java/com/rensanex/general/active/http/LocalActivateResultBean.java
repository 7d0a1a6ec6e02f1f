/*
 * Plain holder for one activation record: start time, end time, last recorded time, device id,
 * license and activation period. The constructor fills every field except activeEndTime, which
 * stays 0 until setActiveEndTime is called. No shown code in these files reads or writes it, so
 * its time unit is set only by whoever fills it.
 */
package com.rensanex.general.active.http;

public class LocalActivateResultBean {

    /**
     * 设备激活时间
     */
    private long activeStartTime;
    /**
     * Not set by the constructor, so it defaults to 0 until set explicitly. It is also left out of
     * toString.
     */
    private long activeEndTime;

    /**
     * 最后一次记录的时间
     */
    private long lastRecordedTime;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * license证书ID
     */
    private String license;

    /**
     * 激活时长有效期限
     */
    private ActivationPeriodBean activationPeriod;

    /**
     * Takes every field except activeEndTime.
     */
    public LocalActivateResultBean(long activeStartTime, long lastRecordedTime, String deviceId, String license, ActivationPeriodBean activationPeriod) {
        this.activeStartTime = activeStartTime;
        this.lastRecordedTime = lastRecordedTime;
        this.deviceId = deviceId;
        this.license = license;
        this.activationPeriod = activationPeriod;
    }


    public long getActiveEndTime() {
        return activeEndTime;
    }

    public void setActiveEndTime(long activeEndTime) {
        this.activeEndTime = activeEndTime;
    }

    public long getLastRecordedTime() {
        return lastRecordedTime;
    }

    public void setLastRecordedTime(long lastRecordedTime) {
        this.lastRecordedTime = lastRecordedTime;
    }

    public long getActiveStartTime() {
        return activeStartTime;
    }

    public void setActiveStartTime(long activeStartTime) {
        this.activeStartTime = activeStartTime;
    }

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

    @Override
    public String toString() {
        // Puts quotes around the numeric times and leaves out activeEndTime, so two records that
        // differ only in end time print the same.
        return "LocalActivateResultBean{" +
                "activeStartTime='" + activeStartTime + '\'' +
                ", lastRecordedTime='" + lastRecordedTime + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", license='" + license + '\'' +
                ", activationPeriod=" + activationPeriod +
                '}';
    }
}
