/*
 * Receives each incoming MQTT message together with its topic.
 */
package com.rensanex.devicecenter.mqtt;

public interface MqttMessageRecvListener {
    void onMessageRecv(String topic, String message);
}
