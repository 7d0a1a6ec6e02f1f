/*
 * Mutable settings for an MQTT connection: broker URL, client id, credentials, retry interval,
 * connection timeout, keep-alive interval and the topics to subscribe. Values come either from the
 * setters or from the nested Builder, which writes into one instance it creates up front. Nothing
 * is validated, so unset strings stay null and unset ints stay 0.
 */
package com.rensanex.devicecenter.mqtt;

import java.util.Arrays;

/**
 * Where and how the MQTT client connects, and the topics it subscribes.
 */
public class MqttOption {

    private String serverUrl;
    private String clientId;
    private String username;
    private String passWord;
    private int retryIntervalTime;
    private int connectionTimeout;
    private int keepAliveInterval;
    /**
     * Stored by reference: both setTopics methods keep the caller's array, so later changes to
     * that array show through here.
     */
    private String[] topics;

    /**
     * The public setters and the Builder write the same fields, so either path can change an
     * option; no field is copied or frozen.
     */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public int getRetryIntervalTime() {
        return retryIntervalTime;
    }

    public void setRetryIntervalTime(int retryIntervalTime) {
        this.retryIntervalTime = retryIntervalTime;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getKeepAliveInterval() {
        return keepAliveInterval;
    }

    public void setKeepAliveInterval(int keepAliveInterval) {
        this.keepAliveInterval = keepAliveInterval;
    }

    public String[] getTopics() {
        return topics;
    }

    /**
     * Works after build as well, changing the topics on the very instance the Builder returned.
     */
    public void setTopics(String[] topics) {
        this.topics = topics;
    }

    /**
     * Each Builder owns exactly one MqttOption, created along with the builder, and build returns
     * that same object every time. A setter called after build therefore also changes an option
     * already handed out.
     */
    public static final class Builder {
        private final MqttOption bean = new MqttOption();

        public Builder setServerUrl(String serverUrl) {
            bean.serverUrl = serverUrl;
            return this;
        }

        public Builder setClientId(String clientId) {
            bean.clientId = clientId;
            return this;
        }

        public Builder setUsername(String username) {
            bean.username = username;
            return this;
        }

        public Builder setPassWord(String passWord) {
            bean.passWord = passWord;
            return this;
        }

        public Builder setRetryIntervalTime(int retryIntervalTime) {
            bean.retryIntervalTime = retryIntervalTime;
            return this;
        }

        public Builder setConnectionTimeout(int connectionTimeout) {
            bean.connectionTimeout = connectionTimeout;
            return this;
        }

        public Builder setKeepAliveInterval(int keepAliveInterval) {
            bean.keepAliveInterval = keepAliveInterval;
            return this;
        }

        public Builder setTopics(String[] topics) {
            bean.topics = topics;
            return this;
        }

        /**
         * No checks are made here; missing fields keep their Java defaults.
         */
        public MqttOption build() {
            return bean;
        }
    }

    @Override
    public String toString() {
        // Topics are printed through Arrays.toString, which gives "null" when no array was set.
        return "MqttOption{serverUrl=" + serverUrl + ", clientId=" + clientId + ", username=" + username + ", passWord=" + passWord + ", retryIntervalTime=" + retryIntervalTime + ", connectionTimeout=" + connectionTimeout + ", keepAliveInterval=" + keepAliveInterval + ", topics=" + Arrays.toString(topics) + "}";
    }
}
