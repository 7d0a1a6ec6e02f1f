package com.rensanex.vdp.mcu.event_buss_event;

/**
 * MCU版本信息，日期各字段为BCD码
 */
public class MCUVersionBean {
    private byte mainVersion;
    private byte secondVersion;
    private byte yearHeihg;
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

    public byte getYearHeihg() {
        return yearHeihg;
    }

    public void setYearHeihg(byte yearHeihg) {
        this.yearHeihg = yearHeihg;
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
