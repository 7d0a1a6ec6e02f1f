package com.rensanex.general.video;

/**
 * One video frame passed to watchers: its format (VideoServer.VIDEO_*), size, data and the count
 * of bytes to use from the data. The array is kept as given, not copied.
 */
public class VideoFrameData {
    public String videoFormat;
    public int width;
    public int height;
    public byte[] buff;
    public int len;

    public VideoFrameData(String videoFormat, int width, int height, byte[] buff, int len) {
        this.videoFormat = videoFormat;
        this.width = width;
        this.height = height;
        this.buff = buff;
        this.len = len;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getBuff() {
        return buff;
    }

    public int getLen() {
        return len;
    }
}
