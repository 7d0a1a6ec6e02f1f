/*
 * An immutable message holder with a type code, a payload string, a session id and a device id,
 * none of which have setters. The nested builder gathers values through chained setters and build
 * copies them into a new PayloadBean.
 */
package com.rensanex.devicecenter.bean;

/**
 * 数据负载bean
 */
public class PayloadBean {
    private int type;
    private String payload;
    private long sessionId;
    private long deviceId;

    public int getType() {
        return type;
    }

    public String getPayload() {
        return payload;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public static final class PayloadBeanBuilder {
        private long deviceId;
        private String payload;
        private long sessionId;
        private int type;

        /**
         * Private so builders are made only through aPayloadBean.
         */
        private PayloadBeanBuilder() {
        }

        public static PayloadBeanBuilder aPayloadBean() {
            return new PayloadBeanBuilder();
        }

        /**
         * 设备Id
         *
         * @param deviceId 设备Id
         * @return PayloadBeanBuilder
         */
        public PayloadBeanBuilder setDeviceId(long deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public PayloadBeanBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public PayloadBeanBuilder setPayload(String payload) {
            this.payload = payload;
            return this;
        }

        public PayloadBeanBuilder setSessionId(long sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * 构键数据负载bean
         *
         * @return 数据负载bean
         */
        public PayloadBean build() {
            // Each call makes a new bean from the builder's current values; setters not called
            // leave 0 or null, and the builder can be changed and built again without touching
            // beans it already returned.
            PayloadBean payloadBean = new PayloadBean();
            payloadBean.type = this.type;
            payloadBean.payload = this.payload;
            payloadBean.sessionId = this.sessionId;
            payloadBean.deviceId = this.deviceId;
            return payloadBean;
        }
    }
}
