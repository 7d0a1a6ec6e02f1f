/*
 * Mutable holder for the state of the current call: unlock, cloud-call, cloud-talking and picked
 * flags, call id, answer status, action type, and source and destination device type and address.
 * Setters store values as given without checks, so unset fields read as false, 0 or null. toString
 * prints every field except isPicked.
 */
package com.rensanex.t.is10.ui.activity.monitoring.talkback;

/**
 * 保存当前呼叫的数据
 *
 * isUnlock  是否开锁
 * isCloudCall true云呼，false本地呼叫
 * actionType 呼叫动作
 * answerStatus  应答状态
 *
 */
public class CallCheckSaveBean  {
    private boolean isUnlock;
    private boolean isCloudCall;
    /**
     * Kept separate from isCloudCall; no setter touches another field, so either flag can be set
     * without the other.
     */
    private boolean isCloudCallTalking;
    /**
     * Stays null until setCallId is called, and toString then prints callId='null'.
     */
    private String callId;
    /**
     * 应答状态
     */
    private int answerStatus;
    /**
     * Source and destination are each a type code plus an address string, and nothing here checks
     * that a type and its address agree.
     */
    private int sourceDeviceType;
    private String sourceDeviceAddr;
    private int destDeviceType;
    private String destDeviceAddr;
    /**
     * 呼叫动作
     */
    private int actionType;
    /**
     * Not listed in the class javadoc and left out of toString, so a logged bean does not show
     * this flag.
     */
    private boolean isPicked;

    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean picked) {
        isPicked = picked;
    }

    public boolean isCloudCallTalking() {
        return isCloudCallTalking;
    }

    public void setCloudCallTalking(boolean cloudCallTalking) {
        isCloudCallTalking = cloudCallTalking;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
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

    public String getSourceDeviceAddr() {
        return sourceDeviceAddr;
    }

    public void setSourceDeviceAddr(String sourceDeviceAddr) {
        this.sourceDeviceAddr = sourceDeviceAddr;
    }

    public int getDestDeviceType() {
        return destDeviceType;
    }

    public void setDestDeviceType(int destDeviceType) {
        this.destDeviceType = destDeviceType;
    }

    public String getDestDeviceAddr() {
        return destDeviceAddr;
    }

    public void setDestDeviceAddr(String destDeviceAddr) {
        this.destDeviceAddr = destDeviceAddr;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isCloudCall() {
        return isCloudCall;
    }

    public void setCloudCall(boolean cloudCall) {
        isCloudCall = cloudCall;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Strings are wrapped in single quotes, while booleans and ints are printed bare.
     */
    @Override
    public String toString() {
        return "CallCheckSaveBean{" +
                "isUnlock=" + isUnlock +
                ", isCloudCall=" + isCloudCall +
                ", isCloudCallTalking=" + isCloudCallTalking +
                ", callId='" + callId + '\'' +
                ", answerStatus=" + answerStatus +
                ", sourceDeviceType=" + sourceDeviceType +
                ", sourceDeviceAddr='" + sourceDeviceAddr + '\'' +
                ", destDeviceType=" + destDeviceType +
                ", destDeviceAddr='" + destDeviceAddr + '\'' +
                ", actionType=" + actionType +
                '}';
    }
}
