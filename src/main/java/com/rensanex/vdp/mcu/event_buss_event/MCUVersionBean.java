/*
 * Plain holder for six bytes of MCU version data, each read and written unchanged through its
 * getter and setter.
 */
package com.rensanex.vdp.mcu.event_buss_event;

/**
 * MCU版本信息，日期各字段为BCD码
 */
public class MCUVersionBean {
    private byte mainVersion;
    private byte secondVersion;
    /**
     * Java bytes are signed, so a BCD value above 0x7F reads negative; mask with 0xFF before
     * splitting nibbles. For example, month 0x12 is 12 in BCD, not 18.
     */
    private byte yearHigh;
    private byte yearLow;
    private byte month;
    private byte day;

    public byte getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(byte mainVersion) {
        this.mainVersion = mainVersion;
    }

    public byte getSecondVersion() {
        return secondVersion;
    }

    public void setSecondVersion(byte secondVersion) {
        this.secondVersion = secondVersion;
    }

    public byte getYearHigh() {
        return yearHigh;
    }

    public void setYearHigh(byte yearHigh) {
        this.yearHigh = yearHigh;
    }

    public byte getYearLow() {
        return yearLow;
    }

    public void setYearLow(byte yearLow) {
        this.yearLow = yearLow;
    }

    public byte getMonth() {
        return month;
    }

    public void setMonth(byte month) {
        this.month = month;
    }

    public byte getDay() {
        return day;
    }

    public void setDay(byte day) {
        this.day = day;
    }
}
