/*
 * Stores one call's details through setters only: the addresses, the room, the call time as both a
 * number and text, the talk duration, and flags for unlock, snapshot (with its picture name) and
 * pick-up.
 */
package com.rensanex.t.is10.business.linphone.bean;

/**
 * One cloud call as recorded: addresses, room, times, unlock, snapshot and pick-up flags.
 */
public class CallRecord {
    private String sourceAddr;
    private String destAddr;
    private String roomNumber;
    /**
     * The call time is kept twice, here as a number and in callTime as text. Setting one does not
     * update the other.
     */
    private long callTimeLong;
    private boolean unLocked;
    /**
     * The talk duration is stored on its own. Nothing here ties it to pickFlag.
     */
    private long talkTimeLong;
    private boolean snapFlag;
    private String picName;
    private boolean pickFlag;
    private String callTime;
    /**
     * The type code is stored as given, and no values are checked.
     */
    private int callType;

    public void setSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setCallTimeLong(long callTimeLong) {
        this.callTimeLong = callTimeLong;
    }

    public void setUnLocked(boolean unLocked) {
        this.unLocked = unLocked;
    }

    public void setTalkTimeLong(long talkTimeLong) {
        this.talkTimeLong = talkTimeLong;
    }

    public void setSnapFlag(boolean snapFlag) {
        this.snapFlag = snapFlag;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public void setPickFlag(boolean pickFlag) {
        this.pickFlag = pickFlag;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }
}
