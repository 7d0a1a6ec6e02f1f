/*
 * Carries a payload and type, optionally with a session id, device id and token. The constructors
 * chain so each one adds fields to the one before it.
 */
package com.rensanex.devicecenter.bean;

public class TokenExpirationBean {

    private String payload;
    private int type;
    private long sessionId;
    private long deviceId;
    private String token;
    private boolean callBack;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isCallBack() {
        return callBack;
    }

    public void setCallBack(boolean callBack) {
        this.callBack = callBack;
    }

    /**
     * Leaves every field at its default, with callBack false.
     */
    public TokenExpirationBean() {
    }

    /**
     * Sets only payload and type; callBack stays false.
     */
    public TokenExpirationBean(String payload, int type) {
        this.payload = payload;
        this.type = type;
    }

    /**
     * Reuses the two-argument constructor, then adds session and token and turns callBack on. Only
     * this constructor and the one below set it true.
     */
    public TokenExpirationBean(String payload, int type, long sessionId, String token) {
        this(payload, type);
        this.sessionId = sessionId;
        this.token = token;
        this.callBack = true;
    }

    /**
     * Goes through the four-argument constructor, so callBack is true here as well; only deviceId
     * is added.
     */
    public TokenExpirationBean(String payload, int type, long sessionId, long deviceId, String token) {
        this(payload, type, sessionId, token);
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "TokenExpirationBean{payload=" + payload + ", type=" + type + ", sessionId=" + sessionId + ", deviceId=" + deviceId + ", token=" + token + ", callBack=" + callBack + "}";
    }
}
