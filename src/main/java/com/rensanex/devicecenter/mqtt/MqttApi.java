/*
 * Contract for the MQTT client: connect with an MqttOption and a Paho action listener, publish,
 * subscribe and unsubscribe topics, and register listeners for messages, connection status and
 * publish results. Int returns are status codes defined by the implementation.
 */
package com.rensanex.devicecenter.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

/**
 * The MQTT client the SDK talks through.
 */
public interface MqttApi {

    int connectServer(MqttOption option, IMqttActionListener actionListener);

    int disconnectServer();

    int publishMessage(String topic, String message);

    void subscribeMessage(MqttMessageRecvListener recvListener);

    void subscribeConnectionStatus(MqttConnectionStatusListener statusListener);

    void subscribeMessagePublishStatus(MqttMessagePublishStatusListener statusListener);

    int subscribeTopic(String... topics);

    int unsubscribeTopic(String... topics);
}
