package com.rensanex.devicecenter;

/**
 * Where an incoming platform message came from: the device it is for and the session to answer.
 */
public class IotContext {

    private long deviceId;
    private long sessionId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "IotContext{deviceId=" + deviceId + ", sessionId=" + sessionId + "}";
    }
}
