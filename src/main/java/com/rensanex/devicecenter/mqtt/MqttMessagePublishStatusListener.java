/*
 * Receives each published message together with whether publishing succeeded.
 */
package com.rensanex.devicecenter.mqtt;

public interface MqttMessagePublishStatusListener {
    void onMessagePublishResult(String message, boolean success);
}
