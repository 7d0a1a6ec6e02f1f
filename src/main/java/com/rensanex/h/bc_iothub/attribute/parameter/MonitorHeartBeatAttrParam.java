/*
 * Carries one numeric user id, which is 0 until it is set.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

public class MonitorHeartBeatAttrParam {

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "MonitorHeartBeatAttrParam{userId=" + userId + "}";
    }
}
