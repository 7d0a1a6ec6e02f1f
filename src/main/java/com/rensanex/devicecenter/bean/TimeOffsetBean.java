/*
 * Three timestamps about time offset: the one received with a signal, the device's own clock and
 * their difference. All three are stored as given and can be changed through setters.
 */
package com.rensanex.devicecenter.bean;

/**
 * 时间偏移
 */
public class TimeOffsetBean {

    /**
     * 接收到信令时的时间戳
     */
    private long inputTimestamp;

    /**
     * android设备时间
     */
    private long systemTimestamp;

    /**
     * 时间差
     */
    private long offset;

    /**
     * offset is stored as passed, not computed, so nothing here keeps it equal to any difference
     * of the other two values.
     */
    public TimeOffsetBean(long inputTimestamp, long systemTimestamp, long offset) {
        this.inputTimestamp = inputTimestamp;
        this.systemTimestamp = systemTimestamp;
        this.offset = offset;
    }

    public long getInputTimestamp() {
        return inputTimestamp;
    }

    public void setInputTimestamp(long inputTimestamp) {
        this.inputTimestamp = inputTimestamp;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }

    public void setSystemTimestamp(long systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "TimeOffsetBean{" +
                "inputTimestamp=" + inputTimestamp +
                ", systemTimestamp=" + systemTimestamp +
                ", offset=" + offset +
                '}';
    }
}
