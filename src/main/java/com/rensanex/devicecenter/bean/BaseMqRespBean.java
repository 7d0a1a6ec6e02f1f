package com.rensanex.devicecenter.bean;

public class BaseMqRespBean {

    private int tenantId;
    private int dataFlow;
    private long dataId;
    private long deviceId;
    private int length;
    private long sessionId;
    private String signMethod;
    private String signature;
    private long timestamp;
    private int type;
    private String token;
    private String payload;
    private String version;
    private String message;
    private int code;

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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static final class BaseMqRespBeanBuilder {
        private final BaseMqRespBean bean = new BaseMqRespBean();

        private BaseMqRespBeanBuilder() {
        }

        public static BaseMqRespBeanBuilder aBaseMqRespBean() {
            return new BaseMqRespBeanBuilder();
        }

        public BaseMqRespBeanBuilder setTenantId(int tenantId) {
            bean.tenantId = tenantId;
            return this;
        }

        public BaseMqRespBeanBuilder setDataFlow(int dataFlow) {
            bean.dataFlow = dataFlow;
            return this;
        }

        public BaseMqRespBeanBuilder setDataId(long dataId) {
            bean.dataId = dataId;
            return this;
        }

        public BaseMqRespBeanBuilder setDeviceId(long deviceId) {
            bean.deviceId = deviceId;
            return this;
        }

        public BaseMqRespBeanBuilder setLength(int length) {
            bean.length = length;
            return this;
        }

        public BaseMqRespBeanBuilder setSessionId(long sessionId) {
            bean.sessionId = sessionId;
            return this;
        }

        public BaseMqRespBeanBuilder setSignMethod(String signMethod) {
            bean.signMethod = signMethod;
            return this;
        }

        public BaseMqRespBeanBuilder setSignature(String signature) {
            bean.signature = signature;
            return this;
        }

        public BaseMqRespBeanBuilder setTimestamp(long timestamp) {
            bean.timestamp = timestamp;
            return this;
        }

        public BaseMqRespBeanBuilder setType(int type) {
            bean.type = type;
            return this;
        }

        public BaseMqRespBeanBuilder setToken(String token) {
            bean.token = token;
            return this;
        }

        public BaseMqRespBeanBuilder setPayload(String payload) {
            bean.payload = payload;
            return this;
        }

        public BaseMqRespBeanBuilder setVersion(String version) {
            bean.version = version;
            return this;
        }

        public BaseMqRespBeanBuilder setMessage(String message) {
            bean.message = message;
            return this;
        }

        public BaseMqRespBeanBuilder setCode(int code) {
            bean.code = code;
            return this;
        }

        public BaseMqRespBean build() {
            return bean;
        }
    }

    @Override
    public String toString() {
        return "BaseMqRespBean{tenantId=" + tenantId + ", dataFlow=" + dataFlow + ", dataId=" + dataId + ", deviceId=" + deviceId + ", length=" + length + ", sessionId=" + sessionId + ", signMethod=" + signMethod + ", signature=" + signature + ", timestamp=" + timestamp + ", type=" + type + ", token=" + token + ", payload=" + payload + ", version=" + version + ", message=" + message + ", code=" + code + "}";
    }
}
