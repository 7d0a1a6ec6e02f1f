/*
 * Holds settings keyed by an outdoor number: four lock slots, each with a bound flag, a display
 * name and an icon position, plus two switches, keyEnable and isOpen. There is no explicit
 * constructor, so every new instance starts from the field initializers, and each value is then
 * changed through its own setter. No setter checks or links values, so the binding, name and icon
 * position of a lock can each be set independently. toString prints all fields.
 */
package com.rensanex.t.is10.bean;

public class OutdoorRelayBean {
    /**
     * A plain int with no initializer, so it is 0 until setOutdoorNum is called.
     */
    private int outdoorNum;//门口机中继 洋房

    /**
     * By default only locks 1 and 2 are bound; locks 3 and 4 start unbound, so a fresh bean
     * reports two bound locks.
     */
    private boolean bindLock1=true;
    private boolean bindLock2=true;
    private boolean bindLock3=false;
    private boolean bindLock4=false;

    /**
     * Each name starts as the lock's own number in text, so an unnamed lock still has a non-null
     * label.
     */
    private String lock1Name = "1";
    private String lock2Name = "2";
    private String lock3Name = "3";
    private String lock4Name = "4";

    /**
     * All four icon positions start at the same value, 16, and no setter checks the range.
     */
    private int lock1IconPosition = 16;
    private int lock2IconPosition = 16;
    private int lock3IconPosition = 16;
    private int lock4IconPosition = 16;

    private boolean keyEnable=false;
    /**
     * Starts true, unlike keyEnable; its accessors are named isOpen and setOpen rather than after
     * the field.
     */
    private boolean isOpen = true;

    public int getOutdoorNum() {
        return outdoorNum;
    }

    public void setOutdoorNum(int outdoorNum) {
        this.outdoorNum = outdoorNum;
    }

    public boolean isBindLock1() {
        return bindLock1;
    }

    public void setBindLock1(boolean bindLock1) {
        this.bindLock1 = bindLock1;
    }

    public boolean isBindLock2() {
        return bindLock2;
    }

    public void setBindLock2(boolean bindLock2) {
        this.bindLock2 = bindLock2;
    }

    public boolean isBindLock3() {
        return bindLock3;
    }

    public void setBindLock3(boolean bindLock3) {
        this.bindLock3 = bindLock3;
    }

    public boolean isBindLock4() {
        return bindLock4;
    }

    public void setBindLock4(boolean bindLock4) {
        this.bindLock4 = bindLock4;
    }

    public String getLock1Name() {
        return lock1Name;
    }

    public void setLock1Name(String lock1Name) {
        this.lock1Name = lock1Name;
    }

    public String getLock2Name() {
        return lock2Name;
    }

    public void setLock2Name(String lock2Name) {
        this.lock2Name = lock2Name;
    }

    public String getLock3Name() {
        return lock3Name;
    }

    public void setLock3Name(String lock3Name) {
        this.lock3Name = lock3Name;
    }

    public String getLock4Name() {
        return lock4Name;
    }

    public void setLock4Name(String lock4Name) {
        this.lock4Name = lock4Name;
    }

    public int getLock1IconPosition() {
        return lock1IconPosition;
    }

    public void setLock1IconPosition(int lock1IconPosition) {
        this.lock1IconPosition = lock1IconPosition;
    }

    public int getLock2IconPosition() {
        return lock2IconPosition;
    }

    public void setLock2IconPosition(int lock2IconPosition) {
        this.lock2IconPosition = lock2IconPosition;
    }

    public int getLock3IconPosition() {
        return lock3IconPosition;
    }

    public void setLock3IconPosition(int lock3IconPosition) {
        this.lock3IconPosition = lock3IconPosition;
    }

    public int getLock4IconPosition() {
        return lock4IconPosition;
    }

    public void setLock4IconPosition(int lock4IconPosition) {
        this.lock4IconPosition = lock4IconPosition;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isKeyEnable() {
        return keyEnable;
    }

    public void setKeyEnable(boolean keyEnable) {
        this.keyEnable = keyEnable;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order with names in single quotes, so a null name set
        // through a setter prints as 'null'.
        return "OutdoorRelayBean{" +
                "outdoorNum=" + outdoorNum +
                ", bindLock1=" + bindLock1 +
                ", bindLock2=" + bindLock2 +
                ", bindLock3=" + bindLock3 +
                ", bindLock4=" + bindLock4 +
                ", lock1Name='" + lock1Name + '\'' +
                ", lock2Name='" + lock2Name + '\'' +
                ", lock3Name='" + lock3Name + '\'' +
                ", lock4Name='" + lock4Name + '\'' +
                ", lock1IconPosition=" + lock1IconPosition +
                ", lock2IconPosition=" + lock2IconPosition +
                ", lock3IconPosition=" + lock3IconPosition +
                ", lock4IconPosition=" + lock4IconPosition +
                ", keyEnable=" + keyEnable +
                ", isOpen=" + isOpen +
                '}';
    }
}
