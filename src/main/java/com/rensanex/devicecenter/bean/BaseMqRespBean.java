/*
 * The outer class has no state and cannot be created; only its nested builder is used. The builder
 * writes each value straight into one BaseMqResponseBody as it is set and hands that body back
 * from build. Callers chain the setters in any order, since none depends on another.
 */
package com.rensanex.devicecenter.bean;

import com.rensanex.devicecenter.mqtt.body.BaseMqResponseBody;

/**
 * A device response published on the MQTT topic; its builder fills a BaseMqResponseBody.
 */
public class BaseMqRespBean {

    /**
     * Private and never called here, so no BaseMqRespBean instance exists.
     */
    private BaseMqRespBean() {
    }

    public static final class BaseMqRespBeanBuilder {
        /**
         * Created once per builder and changed in place by every setter. Calling build twice
         * returns the same object, and setters used after build still change it.
         */
        private final BaseMqResponseBody body = new BaseMqResponseBody();

        private BaseMqRespBeanBuilder() {
        }

        /**
         * The only way to get a builder, since its constructor is private.
         */
        public static BaseMqRespBeanBuilder aBaseMqRespBean() {
            return new BaseMqRespBeanBuilder();
        }

        public BaseMqRespBeanBuilder setTenantId(int tenantId) {
            body.setTenantId(tenantId);
            return this;
        }

        public BaseMqRespBeanBuilder setDataFlow(int dataFlow) {
            body.setDataFlow(dataFlow);
            return this;
        }

        public BaseMqRespBeanBuilder setDataId(long dataId) {
            body.setDataId(dataId);
            return this;
        }

        public BaseMqRespBeanBuilder setDeviceId(long deviceId) {
            body.setDeviceId(deviceId);
            return this;
        }

        public BaseMqRespBeanBuilder setLength(int length) {
            body.setLength(length);
            return this;
        }

        public BaseMqRespBeanBuilder setSessionId(long sessionId) {
            body.setSessionId(sessionId);
            return this;
        }

        public BaseMqRespBeanBuilder setSignMethod(String signMethod) {
            body.setSignMethod(signMethod);
            return this;
        }

        public BaseMqRespBeanBuilder setSignature(String signature) {
            body.setSignature(signature);
            return this;
        }

        /**
         * Takes a long, but the body stores text: 1700 becomes "1700" through String.valueOf.
         * BaseMqReqBeanBuilder instead takes the timestamp already as a string.
         */
        public BaseMqRespBeanBuilder setTimestamp(long timestamp) {
            body.setTimestamp(String.valueOf(timestamp));
            return this;
        }

        public BaseMqRespBeanBuilder setType(int type) {
            body.setType(type);
            return this;
        }

        public BaseMqRespBeanBuilder setToken(String token) {
            body.setToken(token);
            return this;
        }

        public BaseMqRespBeanBuilder setPayload(String payload) {
            body.setPayload(payload);
            return this;
        }

        public BaseMqRespBeanBuilder setVersion(String version) {
            body.setVersion(version);
            return this;
        }

        /**
         * Message and code can be set only through this builder; BaseMqReqBeanBuilder has no
         * setters for them.
         */
        public BaseMqRespBeanBuilder setMessage(String message) {
            body.setMessage(message);
            return this;
        }

        public BaseMqRespBeanBuilder setCode(int code) {
            body.setCode(code);
            return this;
        }

        public BaseMqResponseBody build() {
            return body;
        }
    }
}
