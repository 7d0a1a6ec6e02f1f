/*
 * A plain holder for an int action and three strings. No method checks or converts any of them.
 */
package com.rensanex.h.bc_iothub.service.bean;

public class MonitorResultBean {

    /**
     * An int, so it is 0 when the value was never set.
     */
    private int action;
    /**
     * A String here, unlike the long userId in BindMessageBean and MonitorHeartBeatAttrParam.
     */
    private String userId;
    private String deviceNumber;
    private String serverUrl;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String toString() {
        return "MonitorResultBean{action=" + action + ", userId=" + userId + ", deviceNumber=" + deviceNumber + ", serverUrl=" + serverUrl + "}";
    }
}
