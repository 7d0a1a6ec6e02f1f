/*
 * Holds one unlock event: source and target type and address strings, the unlock method code, the
 * time as text, the lock number, the device type, a record id and a report flag. It is filled
 * either by the all-arguments constructor or by setters after the no-argument one, with no checks
 * or conversions. The report flag has two accessor pairs on one field. toString prints every field
 * for logging.
 */
package com.rensanex.t.is10.bean;

public class UnlockRecordBean {
    /**
     * A boxed Long, so a record can lack an id; the no-argument constructor leaves it null.
     */
    private Long id;
    private String sourceType;//开锁源属性（N:单元属性，D:室内机属性）
    private String sourceAddr;//开锁源地址
    private String destType;//开锁类型描述
    private String destAddr;//开锁地址
    private int unlockTypeId;//开锁类型ID,1=密码,2=卡
    /**
     * Kept as text, not a date type, so its format is whatever the caller supplies.
     */
    private String unlockTime;//开锁时间
    private boolean isReport;//是否是缺失记录，默认false
    private String unlockRecordId;//开锁记录ID
    private int lockId;//开启锁号
    private int destDeviceType;//开锁源设备类型  1=室内机

    /**
     * Assigns all eleven fields by position; the four String parameters before unlockTypeId share
     * a type, so swapping two of them compiles and stores them in the wrong fields.
     */
    public UnlockRecordBean(Long id, String sourceType, String sourceAddr, String destType, String destAddr, int unlockTypeId, String unlockTime, boolean isReport, String unlockRecordId, int lockId, int destDeviceType) {
        this.id = id;
        this.sourceType = sourceType;
        this.sourceAddr = sourceAddr;
        this.destType = destType;
        this.destAddr = destAddr;
        this.unlockTypeId = unlockTypeId;
        this.unlockTime = unlockTime;
        this.isReport = isReport;
        this.unlockRecordId = unlockRecordId;
        this.lockId = lockId;
        this.destDeviceType = destDeviceType;
    }

    /**
     * Leaves each field at its Java default: null for id and the Strings, 0 for the ints and false
     * for isReport.
     */
    public UnlockRecordBean() {
    }

    /**
     * Reads the same field as getIsReport/setIsReport, so the is-form and get-form pairs are
     * interchangeable.
     */
    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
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


    public String getUnlockRecordId() {
        return unlockRecordId;
    }

    public void setUnlockRecordId(String unlockRecordId) {
        this.unlockRecordId = unlockRecordId;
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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsReport() {
        return isReport;
    }

    public void setIsReport(boolean isReport) {
        this.isReport = isReport;
    }

    @Override
    public String toString() {
        // Quotes String fields in single quotes, so an unset one prints as 'null'.
        return "UnlockRecordBean{" +
                "id=" + id +
                ", sourceType='" + sourceType + '\'' +
                ", sourceAddr='" + sourceAddr + '\'' +
                ", destType='" + destType + '\'' +
                ", destAddr='" + destAddr + '\'' +
                ", unlockTypeId=" + unlockTypeId +
                ", unlockTime='" + unlockTime + '\'' +
                ", isReport=" + isReport +
                ", unlockRecordId='" + unlockRecordId + '\'' +
                ", lockId=" + lockId +
                ", destDeviceType=" + destDeviceType +
                '}';
    }
}
