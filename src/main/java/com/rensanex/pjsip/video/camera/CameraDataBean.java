/*
 * Mutable carrier for one preview frame, filled through setters and handed to
 * ICameraCallBack.onPreviewFrame; nothing checks that width, height, data and dataLen agree.
 */
package com.rensanex.pjsip.video.camera;

/**
 * One preview frame: pixel format name ("YUV420SP"), size, data and its length.
 */
public class CameraDataBean {
    private String format;
    private int width;
    private int height;
    private byte[] data;
    /**
     * Held apart from data.length, so the array may be longer than the frame; only the first
     * dataLen bytes describe it.
     */
    private int dataLen;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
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

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getDataLen() {
        return dataLen;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }
}
