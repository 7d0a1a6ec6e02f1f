/*
 * Holds one countdown entry for IPCBusiness: an identifying ID, the source address and a remaining
 * time that is updated in place while the entry stays in the list.
 */
package com.rensanex.t.is10.business.iot.ipc;

public class IPCCountDownBean {
    /**
     * IPCBusiness stores the session ID here and finds, updates and removes entries by comparing
     * it with equals.
     */
    private final String userId;    // 删除条目辨别用
    private final String deviceId;
    private int remainingTime; // 剩余时间

    public IPCCountDownBean (String userId, String deviceId, int remainingTime) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.remainingTime = remainingTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime (int remainingTime) {
        this.remainingTime = remainingTime;
    }

    @Override
    public String toString() {
        return "IPCCountDownBean{" +
                "userId='" + userId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", remainingTime=" + remainingTime +
                '}';
    }
}
