/*
 * Plain data holder for one platform MQTT message: tenant, direction, ids, length, session,
 * signature fields, timestamp, type, token, payload text, version, and a result code with message.
 * Every field has a plain getter and setter with no logic, and toString lists them all.
 */
package com.rensanex.devicecenter.mqtt.body;

/**
 * One MQTT message of the platform protocol: the device's requests (code 0) and the platform's
 * requests and responses share this shape.
 */
public class BaseMqResponseBody {

    /**
     * Primitive fields default to 0 when never set, so a zero tenant or id cannot be told apart
     * from an absent one.
     */
    private int tenantId;
    private int dataFlow;
    private long dataId;
    private long deviceId;
    /**
     * The length is stored as given; nothing here checks it against the payload.
     */
    private int length;
    private long sessionId;
    /**
     * Signature fields are only stored; no signing or verification happens in this class.
     */
    private String signMethod;
    private String signature;
    /**
     * The timestamp is a String, not a number, so its format is whatever the sender wrote.
     */
    private String timestamp;
    private int type;
    private String token;
    /**
     * The payload is opaque text; this class never parses or decodes it.
     */
    private String payload;
    private String version;
    private int code;
    private String message;

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getDataFlow() {
        return dataFlow;
    }

    public void setDataFlow(int dataFlow) {
        this.dataFlow = dataFlow;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Every field is printed, the payload included, so a large payload makes a long line.
     */
    @Override
    public String toString() {
        return "BaseMqResponseBody{tenantId=" + tenantId + ", dataFlow=" + dataFlow + ", dataId=" + dataId + ", deviceId=" + deviceId + ", length=" + length + ", sessionId=" + sessionId + ", signMethod=" + signMethod + ", signature=" + signature + ", timestamp=" + timestamp + ", type=" + type + ", token=" + token + ", payload=" + payload + ", version=" + version + ", code=" + code + ", message=" + message + "}";
    }
}
