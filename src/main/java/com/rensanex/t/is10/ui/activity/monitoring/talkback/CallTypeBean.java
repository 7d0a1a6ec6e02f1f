/*
 * Serializable holder describing where a call came from: a call type code, the target device name
 * and a second int code. A fresh bean reads -1, "" and -1 rather than 0 or null.
 */
package com.rensanex.t.is10.ui.activity.monitoring.talkback;

import java.io.Serializable;

/**
 * 呼叫类型信息，用来标志呼叫是从哪来的。
 */
public class CallTypeBean implements Serializable {
    private int callType = -1;
    /**
     * 呼叫的目标设备名称
     */
    private String deviceName = "";
    private int inCallInOrOtherCallIn = -1;

    public int getInCallInOrOtherCallIn() {
        return inCallInOrOtherCallIn;
    }

    public void setInCallInOrOtherCallIn(int inCallInOrOtherCallIn) {
        this.inCallInOrOtherCallIn = inCallInOrOtherCallIn;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
