/*
 * A device id paired with an int connection status; both are stored as given without checks.
 */
package com.rensanex.devicecenter.bean;

public class SubsetConnectBean {

    private long deviceId;
    private int connectStatus;

    public SubsetConnectBean() {
    }

    /**
     * connectStatus is stored as is; no allowed values are checked here.
     */
    public SubsetConnectBean(long deviceId, int connectStatus) {
        this.deviceId = deviceId;
        this.connectStatus = connectStatus;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    @Override
    public String toString() {
        return "SubsetConnectBean{" +
                "deviceId=" + deviceId +
                ", connectStatus=" + connectStatus +
                '}';
    }
}
