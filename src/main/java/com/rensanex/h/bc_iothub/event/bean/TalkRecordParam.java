/*
 * Holds one call record for the talk-record event. The seven-argument constructor fills the id,
 * timing and source and destination endpoints; the five other fields are optional and set through
 * setters. EventManage.reportTalkRecord nests a list of these in its JSONArray, and fastjson turns
 * each one into a JSON object through the getters, so each getter yields one key. Fields never set
 * go out with Java defaults: null for strings and 0 for ints.
 */
package com.rensanex.h.bc_iothub.event.bean;

public class TalkRecordParam {
    /**
     * param for talk record
     */
    private String talkId;//通话 id
    /**
     * Stored as a long and sent as a JSON number; the unit is whatever the caller passes.
     */
    private long talkDuration;//通话时长
    /**
     * Kept as a String, so the caller chooses the format and it is sent unchanged.
     */
    private String talkTime;//通话时间
    private String sourceType;
    private String sourceAddr;
    private String destType;
    private String destAddr;
    /**
     * Not set by the constructor, so it stays null unless setScreenshotName is called.
     */
    private String screenshotName;//截图名称
    /**
     * Like the three int fields below, this is 0 when no setter is called, and 0 is then what the
     * payload carries.
     */
    private int answerStatus;//接听状态
    private int sourceDeviceType;//源设备类别
    private int destDeviceType;//目标设备类别
    private int actionType;//操作类型

    /**
     * Leaves screenshotName, answerStatus, sourceDeviceType, destDeviceType and actionType at
     * their defaults.
     */
    public TalkRecordParam(String talkId, long talkDuration, String talkTime, String sourceType, String sourceAddr, String destType, String destAddr) {
        this.talkId = talkId;
        this.talkDuration = talkDuration;
        this.talkTime = talkTime;
        this.sourceType = sourceType;
        this.sourceAddr = sourceAddr;
        this.destType = destType;
        this.destAddr = destAddr;
    }


    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }


    public int getSourceDeviceType() {
        return sourceDeviceType;
    }

    public void setSourceDeviceType(int sourceDeviceType) {
        this.sourceDeviceType = sourceDeviceType;
    }

    public int getDestDeviceType() {
        return destDeviceType;
    }

    public void setDestDeviceType(int destDeviceType) {
        this.destDeviceType = destDeviceType;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public long getTalkDuration() {
        return talkDuration;
    }

    public void setTalkDuration(long talkDuration) {
        this.talkDuration = talkDuration;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceAddr() {
        return sourceAddr;
    }

    public void setSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getScreenshotName() {
        return screenshotName;
    }

    public void setScreenshotName(String screenshotName) {
        this.screenshotName = screenshotName;
    }

    @Override
    public String toString() {
        // Lists all twelve fields for logging. It is separate from the JSON that fastjson builds
        // from the getters.
        return "TalkRecordParam{" +
                "talkId='" + talkId + '\'' +
                ", talkDuration=" + talkDuration +
                ", talkTime='" + talkTime + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceAddr='" + sourceAddr + '\'' +
                ", destType='" + destType + '\'' +
                ", destAddr='" + destAddr + '\'' +
                ", screenshotName='" + screenshotName + '\'' +
                ", answerStatus=" + answerStatus +
                ", sourceDeviceType=" + sourceDeviceType +
                ", destDeviceType=" + destDeviceType +
                ", actionType=" + actionType +
                '}';
    }
}
