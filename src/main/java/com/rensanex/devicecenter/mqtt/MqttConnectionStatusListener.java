/*
 * Receives connection state changes with a connected flag and a description.
 */
package com.rensanex.devicecenter.mqtt;

public interface MqttConnectionStatusListener {
    void onConnectionStatus(boolean connected, String desc);
}
