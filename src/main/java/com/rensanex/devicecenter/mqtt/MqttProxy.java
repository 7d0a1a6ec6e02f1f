/*
 * Gives the whole process one MqttImpl, created from ApplicationProvider.context. Every MqttApi
 * call is forwarded to it unchanged; the only addition is a debug log of each published message.
 * The instance is built once, on the first getInstance call, when the JVM initializes
 * SingleHolder.
 */
package com.rensanex.devicecenter.mqtt;

import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.util.LogUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

/**
 * 功能：MQTT代理类，实现MqttApi接口，提供MQTT客户端连接、发布、订阅等功能
 **/
public class MqttProxy implements MqttApi {
    private static final String TAG = "MqttProxy";
    private final MqttApi mImpl;

    /**
     * ApplicationProvider.context must already be set before the first getInstance, because
     * MqttImpl calls getApplicationContext() on it.
     */
    private MqttProxy() {
        mImpl = new MqttImpl(ApplicationProvider.context);
    }

    public static MqttProxy getInstance() {
        return SingleHolder.INSTANCE;
    }

    @Override
    public int connectServer(MqttOption option, IMqttActionListener actionListener) {
        return mImpl.connectServer(option, actionListener);
    }

    @Override
    public int disconnectServer() {
        return mImpl.disconnectServer();
    }

    @Override
    public int publishMessage(String topic, String message) {
        // Logs the full message text before delegating, even when the publish is later rejected
        // for lack of a connection.
        LogUtil.d(TAG, "publishMessage: message " + message);
        return mImpl.publishMessage(topic, message);
    }

    @Override
    public void subscribeMessage(MqttMessageRecvListener recvListener) {
        mImpl.subscribeMessage(recvListener);
    }

    @Override
    public void subscribeConnectionStatus(MqttConnectionStatusListener statusListener) {
        mImpl.subscribeConnectionStatus(statusListener);
    }

    @Override
    public void subscribeMessagePublishStatus(MqttMessagePublishStatusListener statusListener) {
        mImpl.subscribeMessagePublishStatus(statusListener);
    }

    @Override
    public int subscribeTopic(String... topics) {
        return mImpl.subscribeTopic(topics);
    }

    @Override
    public int unsubscribeTopic(String... topics) {
        return mImpl.unsubscribeTopic(topics);
    }

    /**
     * Not loaded until getInstance first reads INSTANCE, so the proxy and its MqttImpl are not
     * created before then.
     */
    private static final class SingleHolder {
        private static final MqttProxy INSTANCE = new MqttProxy();
    }
}
