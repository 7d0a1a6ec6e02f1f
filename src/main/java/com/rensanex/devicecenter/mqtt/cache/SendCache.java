/*
 * Holds the state of one pending request while it waits in SendCacheLoader: a result callback, or
 * a log callback together with the log entries it refers to, plus a timestamp that SendCacheLoader
 * compares with the current time to expire the entry. The nested builder collects the same four
 * values and copies them into a new instance in build.
 */
package com.rensanex.devicecenter.mqtt.cache;

import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.callback.IotLogRequestCallback;
import com.rensanex.devicecenter.callback.IotRequestCallback;

import java.util.List;

public class SendCache {
    private IotRequestCallback callback;

    private IotLogRequestCallback logCallback;
    private List<LogData> logData;
    /**
     * Compared against System.currentTimeMillis in removeTimeoutRequest, so it must be in epoch
     * milliseconds; if left at 0, the entry counts as expired on the next sweep.
     */
    private long timestamp;

    public List<LogData> getLogData() {
        return logData;
    }

    public void setLogData(List<LogData> logData) {
        this.logData = logData;
    }

    public IotLogRequestCallback getLogCallback() {
        return logCallback;
    }

    public void setLogCallback(IotLogRequestCallback logCallback) {
        this.logCallback = logCallback;
    }

    public IotRequestCallback getCallback() {
        return callback;
    }

    public void setCallback(IotRequestCallback callback) {
        this.callback = callback;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Obtain via aSendCache, chain the setters, then call build; any value not set stays null or
     * 0. The log list is stored by reference, not copied.
     */
    public static final class SendCacheBuilder {
        private IotRequestCallback callback;
        private IotLogRequestCallback logCallback;
        private List<LogData> logData;
        private long timestamp;

        private SendCacheBuilder() {
        }

        public static SendCacheBuilder aSendCache() {
            return new SendCacheBuilder();
        }

        public SendCacheBuilder setCallback(IotRequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public SendCacheBuilder setLogCallback(IotLogRequestCallback logCallback) {
            this.logCallback = logCallback;
            return this;
        }

        public SendCacheBuilder setLogData(List<LogData> logData) {
            this.logData = logData;
            return this;
        }

        public SendCacheBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public SendCache build() {
            SendCache sendCache = new SendCache();
            sendCache.setCallback(callback);
            sendCache.setLogCallback(logCallback);
            sendCache.setLogData(logData);
            sendCache.setTimestamp(timestamp);
            return sendCache;
        }
    }
}
