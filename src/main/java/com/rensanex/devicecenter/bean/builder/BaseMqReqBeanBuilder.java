/*
 * Builds a BaseMqResponseBody for a device request. Each setter writes into one body as it is
 * called and returns the builder for chaining. build hands back that same body, so the builder
 * should not be reused after build.
 */
package com.rensanex.devicecenter.bean.builder;

import com.rensanex.devicecenter.mqtt.body.BaseMqResponseBody;

/**
 * Builds the body of a device request published on the MQTT topic.
 */
public class BaseMqReqBeanBuilder {
    /**
     * Created with the builder and changed in place; every build call returns this one object.
     */
    private final BaseMqResponseBody bean = new BaseMqResponseBody();

    private BaseMqReqBeanBuilder() {
    }

    /**
     * The only entry point, since the constructor is private.
     */
    public static BaseMqReqBeanBuilder baseMqReqBeanBuild() {
        return new BaseMqReqBeanBuilder();
    }

    public BaseMqReqBeanBuilder setTenantId(int tenantId) {
        bean.setTenantId(tenantId);
        return this;
    }

    public BaseMqReqBeanBuilder setDataFlow(int dataFlow) {
        bean.setDataFlow(dataFlow);
        return this;
    }

    public BaseMqReqBeanBuilder setDataId(long dataId) {
        bean.setDataId(dataId);
        return this;
    }

    public BaseMqReqBeanBuilder setDeviceId(long deviceId) {
        bean.setDeviceId(deviceId);
        return this;
    }

    public BaseMqReqBeanBuilder setLength(int length) {
        bean.setLength(length);
        return this;
    }

    public BaseMqReqBeanBuilder setSessionId(long sessionId) {
        bean.setSessionId(sessionId);
        return this;
    }

    public BaseMqReqBeanBuilder setSignMethod(String signMethod) {
        bean.setSignMethod(signMethod);
        return this;
    }

    public BaseMqReqBeanBuilder setSignature(String signature) {
        bean.setSignature(signature);
        return this;
    }

    /**
     * Takes the timestamp as text and passes it through unchanged, unlike BaseMqRespBean's
     * builder, which converts a long.
     */
    public BaseMqReqBeanBuilder setTimestamp(String timestamp) {
        bean.setTimestamp(timestamp);
        return this;
    }

    public BaseMqReqBeanBuilder setType(int type) {
        bean.setType(type);
        return this;
    }

    public BaseMqReqBeanBuilder setToken(String token) {
        bean.setToken(token);
        return this;
    }

    public BaseMqReqBeanBuilder setPayload(String payload) {
        bean.setPayload(payload);
        return this;
    }

    public BaseMqReqBeanBuilder setVersion(String version) {
        bean.setVersion(version);
        return this;
    }

    /**
     * No validation, so fields that were never set keep the body's defaults.
     */
    public BaseMqResponseBody build() {
        return bean;
    }
}
