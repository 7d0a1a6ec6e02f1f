/*
 * Pairs a LogInfo object with a log path string; both stay null until set.
 */
package com.rensanex.devicecenter.bean;

public class LogInfoCache {

    private LogInfo logInfo;
    private String logPath;

    public LogInfo getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(LogInfo logInfo) {
        this.logInfo = logInfo;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    @Override
    public String toString() {
        return "LogInfoCache{logInfo=" + logInfo + ", logPath=" + logPath + "}";
    }
}
