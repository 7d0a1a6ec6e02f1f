package com.rensanex.pjsip.business.rtsp;

/**
 * One early-media frame to push over RTSP: the buffer with its offset and length, the timestamp
 * and the frame type (PushRtspAbstract.FRAME_TYPE_*).
 */
public class RtspFrameBean {
    private byte[] data;
    private int offset;
    private int length;
    private long timestamp;
    private int frameType;

    public RtspFrameBean(byte[] data, int offset, int length, long timestamp, int frameType) {
        this.data = data;
        this.offset = offset;
        this.length = length;
        this.timestamp = timestamp;
        this.frameType = frameType;
    }

    public byte[] getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public int getLength() {
        return length;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getFrameType() {
        return frameType;
    }
}
