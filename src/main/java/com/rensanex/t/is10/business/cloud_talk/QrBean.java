/*
 * A mutable holder for the decoded binding QR data: a business id, an expiry time, and a payload
 * with a list of devices, each with an id and a name. The getters and setters do no checks, and
 * toString prints the whole nested tree on one line.
 */
package com.rensanex.t.is10.business.cloud_talk;

import java.util.List;

/**
 * What the binding QR code carries: the business, how long it is valid and this device.
 */
public class QrBean {

    private int businessId;
    /**
     * Stored exactly as given. Nothing here fixes its unit or compares it with the clock.
     */
    private long expireTime;
    private PayloadDTO payload;

    public int getBusinessId() {
        return businessId;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public PayloadDTO getPayload() {
        return payload;
    }

    public void setPayload(PayloadDTO payload) {
        this.payload = payload;
    }

    public static class PayloadDTO {
        /**
         * Null until set. PayloadDTO.toString then prints "devices=null" instead of throwing.
         */
        private List<DevicesDTO> devices;

        public List<DevicesDTO> getDevices() {
            return devices;
        }

        public void setDevices(List<DevicesDTO> devices) {
            this.devices = devices;
        }

            public static class DevicesDTO {
                private String deviceId;
                private String deviceName;

                public String getDeviceId() {
                    return deviceId;
                }

                public void setDeviceId(String deviceId) {
                    this.deviceId = deviceId;
                }

                public String getDeviceName() {
                    return deviceName;
                }

                public void setDeviceName(String deviceName) {
                    this.deviceName = deviceName;
                }

                @Override
                public String toString() {
                    // String concatenation prints null fields as "null", so logging a partly
                    // filled device is allowed.
                    return "DevicesDTO{deviceId=" + deviceId + ", deviceName=" + deviceName + "}";
                }
            }

        @Override
        public String toString() {
            return "PayloadDTO{devices=" + devices + "}";
        }
    }

    @Override
    public String toString() {
        // Nested toString calls reach down to each DevicesDTO, so one log line shows every device.
        // A null payload prints as "payload=null".
        return "QrBean{businessId=" + businessId + ", expireTime=" + expireTime + ", payload=" + payload + "}";
    }
}
