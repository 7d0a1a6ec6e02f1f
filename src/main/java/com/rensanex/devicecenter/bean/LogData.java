/*
 * An immutable-by-construction log record: every field is set once through the constructor, and
 * there are no setters. The nested VersionInfo and Event classes follow the same pattern, so a
 * whole record is assembled bottom-up in one go. Events first, then the LogData that lists them.
 */
package com.rensanex.devicecenter.bean;

import java.util.List;

/**
 * One device's log record for the platform: who the device is, its versions and its events.
 */
public class LogData {

    private String clientId;
    private String clientName;
    private String productId;
    private String deviceModel;
    private String mac;
    private List<VersionInfo> versionInfo;
    private List<Event> events;

    /**
     * Stores both lists as the references given, without copying, so a caller that keeps and
     * changes a list changes this record. Either list may also be null.
     */
    public LogData(String clientId, String clientName, String productId, String deviceModel, String mac,
                   List<VersionInfo> versionInfo, List<Event> events) {
        this.clientId = clientId;
        this.clientName = clientName;
        this.productId = productId;
        this.deviceModel = deviceModel;
        this.mac = mac;
        this.versionInfo = versionInfo;
        this.events = events;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getProductId() {
        return productId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMac() {
        return mac;
    }

    public List<VersionInfo> getVersionInfo() {
        return versionInfo;
    }

    public List<Event> getEvents() {
        return events;
    }

    @Override
    public String toString() {
        // VersionInfo and Event do not override toString, so the list parts print each element as
        // its class name and hash code, not its fields.
        return "LogData{clientId=" + clientId + ", clientName=" + clientName + ", productId=" + productId
                + ", deviceModel=" + deviceModel + ", mac=" + mac + ", versionInfo=" + versionInfo + ", events=" + events + "}";
    }

    /**
     * One version entry: a version string tagged with an int type, both fixed at construction.
     */
    public static class VersionInfo {
        private String version;
        private int type;

        public VersionInfo(String version, int type) {
            this.version = version;
            this.type = type;
        }

        public String getVersion() {
            return version;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One logged event with its ids, kind, name, log file path and remark, all fixed at
     * construction.
     */
    public static class Event {
        private long eventId;
        /**
         * Stored as a raw long with no unit fixed here; eventId is likewise an unchecked long.
         */
        private long createTime;
        private int eventType;
        private String eventName;
        private String logPath;
        private String remark;

        public Event(long eventId, long createTime, int eventType, String eventName, String logPath, String remark) {
            this.eventId = eventId;
            this.createTime = createTime;
            this.eventType = eventType;
            this.eventName = eventName;
            this.logPath = logPath;
            this.remark = remark;
        }

        public long getEventId() {
            return eventId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getEventType() {
            return eventType;
        }

        public String getEventName() {
            return eventName;
        }

        public String getLogPath() {
            return logPath;
        }

        public String getRemark() {
            return remark;
        }
    }
}
