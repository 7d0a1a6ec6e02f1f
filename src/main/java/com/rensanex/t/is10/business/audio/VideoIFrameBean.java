package com.rensanex.t.is10.business.audio;

/**
 * An encoded frame as pushed to the cloud, and whether it is a key frame (SPS and PPS then lead
 * it).
 */
public class VideoIFrameBean {
    private final boolean iFrame;
    private final byte[] data;

    public VideoIFrameBean(boolean iFrame, byte[] data) {
        this.iFrame = iFrame;
        this.data = data;
    }

    public boolean isIFrame() {
        return iFrame;
    }

    public byte[] getData() {
        return data;
    }
}
