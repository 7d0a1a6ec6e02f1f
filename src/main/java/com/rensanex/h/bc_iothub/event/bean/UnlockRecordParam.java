/*
 * Holds one unlock record for EventManage.reportUnlockRecord, which nests a list of these in its
 * JSONArray. fastjson serializes each record through its getters, so each getter gives one key of
 * the reported object. The constructor fills seven fields; lockId and destDeviceType are set
 * afterwards and stay 0 if never set.
 */
package com.rensanex.h.bc_iothub.event.bean;

public class UnlockRecordParam {
    private String sourceType;
    private String sourceAddr;
    private String destType;
    private String destAddr;
    /**
     * An int code supplied by the caller; this class does not check its range.
     */
    private int unlockTypeId;//解锁类型
    /**
     * Kept as a String, so the caller picks the time format and it is sent as given.
     */
    private String unlockTime;//解锁时间
    private String unlockRecordId;
    /**
     * Not in the constructor; it stays 0 until setLockId is called, and 0 is then sent.
     */
    private int lockId;//锁的id
    private int destDeviceType;//目标设备类型

    /**
     * Takes every field except lockId and destDeviceType, which callers add through setters.
     */
    public UnlockRecordParam(String sourceType, String sourceAddr, String destType, String destAddr, int unlockTypeId, String unlockTime, String unlockRecordId) {
        this.sourceType = sourceType;
        this.sourceAddr = sourceAddr;
        this.destType = destType;
        this.destAddr = destAddr;
        this.unlockTypeId = unlockTypeId;
        this.unlockTime = unlockTime;
        this.unlockRecordId = unlockRecordId;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public int getDestDeviceType() {
        return destDeviceType;
    }

    public void setDestDeviceType(int destDeviceType) {
        this.destDeviceType = destDeviceType;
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

    public int getUnlockTypeId() {
        return unlockTypeId;
    }

    public void setUnlockTypeId(int unlockTypeId) {
        this.unlockTypeId = unlockTypeId;
    }

    public String getUnlockTime() {
        return unlockTime;
    }

    public void setUnlockTime(String unlockTime) {
        this.unlockTime = unlockTime;
    }

    public String getUnlockRecordId() {
        return unlockRecordId;
    }

    public void setUnlockRecordId(String unlockRecordId) {
        this.unlockRecordId = unlockRecordId;
    }

    @Override
    public String toString() {
        // Covers all nine fields for logging; the event payload is built from the getters instead.
        return "UnlockRecordParam{" +
                "sourceType='" + sourceType + '\'' +
                ", sourceAddr='" + sourceAddr + '\'' +
                ", destType='" + destType + '\'' +
                ", destAddr='" + destAddr + '\'' +
                ", unlockTypeId=" + unlockTypeId +
                ", unlockTime='" + unlockTime + '\'' +
                ", unlockRecordId='" + unlockRecordId + '\'' +
                ", lockId=" + lockId +
                ", destDeviceType=" + destDeviceType +
                '}';
    }
}
