/*
 * A persisted record of an audit-log upload, built either with the all-arguments constructor or
 * with the no-argument constructor plus setters. logId is a boxed Long and may be null. The other
 * fields describe the sending device, its network and its locale, and versionInfo and events hold
 * nested LogData types directly.
 */
package com.rensanex.t.is10.bean;

import com.rensanex.devicecenter.bean.LogData;

import java.util.List;

/**
 * One offline audit-log upload kept in the table LOG_TRACKER_BEAN (see LogTrackerBeanDao) until
 * it is sent.
 */
public class LogTrackerBean {
    private Long logId;
    private String clientId;
    private String clientName;
    private String productId;
    private String deviceModel;
    private String mac;
    /**
     * Stored as the reference it is given, with no copy, so later changes to the caller's list
     * show up here.
     */
    private List<LogData.VersionInfo> versionInfo;
    private String ip;
    private String lang;
    private String timezone;
    private String country;
    /**
     * A boxed Integer that may be null; unboxing it into an int would then throw
     * NullPointerException.
     */
    private Integer netStatus;
    private String netType;
    /**
     * The logged events; like versionInfo, the list is stored as passed.
     */
    private List<LogData.Event> events;

    /**
     * Arguments follow the field order, logId first and events last; swapping two of the adjacent
     * String parameters still compiles and goes unnoticed.
     */
    public LogTrackerBean(Long logId, String clientId, String clientName, String productId, String deviceModel, String mac, List<LogData.VersionInfo> versionInfo, String ip, String lang, String timezone, String country, Integer netStatus, String netType, List<LogData.Event> events) {
        this.logId = logId;
        this.clientId = clientId;
        this.clientName = clientName;
        this.productId = productId;
        this.deviceModel = deviceModel;
        this.mac = mac;
        this.versionInfo = versionInfo;
        this.ip = ip;
        this.lang = lang;
        this.timezone = timezone;
        this.country = country;
        this.netStatus = netStatus;
        this.netType = netType;
        this.events = events;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public LogTrackerBean() {
    }

    public Long getLogId() {
        return logId;
    }

    public void setLogId(Long logId) {
        this.logId = logId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<LogData.VersionInfo> getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(List<LogData.VersionInfo> versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(Integer netStatus) {
        this.netStatus = netStatus;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public List<LogData.Event> getEvents() {
        return events;
    }

    public void setEvents(List<LogData.Event> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        // Prints only logId, the identity fields and events; versionInfo, ip, lang, timezone,
        // country, netStatus and netType are left out of the text.
        return "LogTrackerBean{logId=" + logId + ", clientId='" + clientId + "', clientName='" + clientName
                + "', productId='" + productId + "', deviceModel='" + deviceModel + "', mac='" + mac
                + "', events=" + events + '}';
    }
}
