/*
 * Maps each MQTT delivery level to its protocol number, 0 to 2, read through getCode.
 */
package com.rensanex.devicecenter.mqtt;

/**
 * MQTT delivery levels.
 */
public enum MqttQos {
    MOST_ONCE(0),
    LEAST_ONE(1),
    ONLY_ONE(2);

    private final int code;

    MqttQos(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
