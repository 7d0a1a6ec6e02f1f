/*
 * A plain carrier filled through setters, with no checks: nothing ties len to data.length or width
 * and height to len, so the producer must set them consistently.
 */
package com.rensanex.t.is10.business.audio;

/**
 * One frame handed to H264EncodeBusiness: the data, its length and size, and its source format
 * (H264EncodeBusiness.H264_SOUECE_*).
 */
public class H264EncodeBean {
    private byte[] data;
    /**
     * The count of valid bytes in data; the array may be longer.
     */
    private int len;
    private int width;
    private int height;
    private int format;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }
}
