/*
 * Carries one relay entry: a name, a stream address, names for two switches, selection flags for
 * two relays and three call-repeater flags. With no constructor, strings start null and flags
 * start false until their setters run, and nothing here ties the flags to each other. toString
 * prints them for logging.
 */
package com.rensanex.t.is10.bean;

import java.io.Serializable;

/**
 * Its fields are all String or boolean and none is transient, so Java serialization writes the
 * whole entry.
 */
public class RelayBean implements Serializable {
    private String name;
    /**
     * A plain String; nothing here checks that it is a valid RTSP address.
     */
    private String rtspUrl;
    private String switchName1;//继电器名称
    private String switchName2;
    private boolean relay1Select;//继电器1选中状态
    private boolean relay2Select;
    /**
     * Separate from callRepeater1 and callRepeater2: setting one of the three leaves the other two
     * as they were.
     */
    private boolean callRepeater;//呼叫继电器
    private boolean callRepeater1;//呼叫继电器1
    private boolean callRepeater2;//呼叫继电器2

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRtspUrl() {
        return rtspUrl;
    }

    public void setRtspUrl(String rtspUrl) {
        this.rtspUrl = rtspUrl;
    }

    public boolean isRelay1Select() {
        return relay1Select;
    }

    public void setRelay1Select(boolean relay1Select) {
        this.relay1Select = relay1Select;
    }

    public boolean isRelay2Select() {
        return relay2Select;
    }

    public void setRelay2Select(boolean relay2Select) {
        this.relay2Select = relay2Select;
    }

    public boolean isCallRepeater() {
        return callRepeater;
    }

    public void setCallRepeater(boolean callRepeater) {
        this.callRepeater = callRepeater;
    }

    public boolean isCallRepeater1() {
        return callRepeater1;
    }

    public void setCallRepeater1(boolean callRepeater1) {
        this.callRepeater1 = callRepeater1;
    }

    public boolean isCallRepeater2() {
        return callRepeater2;
    }

    public void setCallRepeater2(boolean callRepeater2) {
        this.callRepeater2 = callRepeater2;
    }

    public String getSwitchName1() {
        return switchName1;
    }

    public void setSwitchName1(String switchName1) {
        this.switchName1 = switchName1;
    }

    public String getSwitchName2() {
        return switchName2;
    }

    public void setSwitchName2(String switchName2) {
        this.switchName2 = switchName2;
    }

    @Override
    public String toString() {
        // Quotes the four String fields in single quotes, so an unset one prints as 'null'.
        return "RelayBean{" +
                "name='" + name + '\'' +
                ", rtspUrl='" + rtspUrl + '\'' +
                ", switchName1='" + switchName1 + '\'' +
                ", switchName2='" + switchName2 + '\'' +
                ", relay1Select=" + relay1Select +
                ", relay2Select=" + relay2Select +
                ", callRepeater=" + callRepeater +
                ", callRepeater1=" + callRepeater1 +
                ", callRepeater2=" + callRepeater2 +
                '}';
    }

}
