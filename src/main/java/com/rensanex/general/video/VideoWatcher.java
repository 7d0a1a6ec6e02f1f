/*
 * Base for a consumer of camera frames. It holds the format, size and fill-light wish it registers
 * with, and receives each frame through update. VideoServer reads the format and size on every
 * frame, so changes to them apply from the next frame, but it reads fill light only when a watcher
 * is added or removed.
 */
package com.rensanex.general.video;

public abstract class VideoWatcher {
    public String videoFormat;
    public int videoWidth;
    public int videoHeight;
    public boolean fillLight;
    public VideoWatcher(String videoFormat,int videoWidth,int videoHeight){
        this.videoFormat=videoFormat;
        this.videoWidth=videoWidth;
        this.videoHeight=videoHeight;
        this.fillLight=false;
    }

    /**
     * A fillLight of true makes VideoServer run fill-light control while this watcher is
     * registered.
     */
    public VideoWatcher(String videoFormat,int videoWidth,int videoHeight,boolean fillLight){
        this.videoFormat=videoFormat;
        this.videoWidth=videoWidth;
        this.videoHeight=videoHeight;
        this.fillLight=fillLight;
    }

    public String getVideoFormat() {
        return videoFormat;
    }

    public void setVideoFormat(String videoFormat) {
        this.videoFormat = videoFormat;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public boolean isFillLight() {
        return fillLight;
    }

    public void setFillLight(boolean fillLight) {
        this.fillLight = fillLight;
    }

    abstract public void update(VideoFrameData videoFrameData);
}
