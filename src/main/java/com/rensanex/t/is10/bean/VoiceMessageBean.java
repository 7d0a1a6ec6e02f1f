/*
 * Plain data holder for one voice message: a nullable Long time, a local location string and an
 * isNew flag, filled either by the three-argument constructor or by the setters.
 */
package com.rensanex.t.is10.bean;

public class VoiceMessageBean {

    private Long time;
    private String localUrl;
    private boolean isNew;

    /**
     * Leaves time and localUrl null and isNew false.
     */
    public VoiceMessageBean() {}

    public VoiceMessageBean(Long time, String localUrl, boolean isNew) {
        this.time = time;
        this.localUrl = localUrl;
        this.isNew = isNew;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
