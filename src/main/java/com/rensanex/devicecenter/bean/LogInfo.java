/*
 * Plain holder for a log's name, id and update time, with no behaviour beyond its accessors.
 */
package com.rensanex.devicecenter.bean;

public class LogInfo {
    private String logName;
    /**
     * A boxed Long, so an unset time stays null and toString prints "null"; unboxing it into a
     * long would throw.
     */
    private Long updateTime;
    private String logId;

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    @Override
    public String toString() {
        return "LogInfo{" +
                "logName='" + logName + '\'' +
                ", updateTime=" + updateTime +
                ", logId='" + logId + '\'' +
                '}';
    }
}
