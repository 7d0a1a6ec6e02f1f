package com.rensanex.lib.video.bean;

/**
 * One frame waiting in a codec's input queue: the data array, where the frame starts in it, its
 * size and its presentation time. Pooled by FrameBeanPool.
 */
public class FrameBean {
    private byte[] frameData;
    private int offset;
    private int size;
    private long pts;

    public byte[] getFrameData() {
        return frameData;
    }

    public void setFrameData(byte[] frameData) {
        this.frameData = frameData;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public long getPts() {
        return pts;
    }

    public void setPts(long pts) {
        this.pts = pts;
    }
}
