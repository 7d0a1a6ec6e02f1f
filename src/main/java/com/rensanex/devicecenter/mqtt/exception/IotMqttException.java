/*
 * MQTT failure as a BaseException, carrying the caller's code and message.
 */
package com.rensanex.devicecenter.mqtt.exception;

import com.rensanex.devicecenter.http.exception.base.BaseException;

public class IotMqttException extends BaseException {

    public IotMqttException(int code, String message) {
        super(code, message);
    }
}
