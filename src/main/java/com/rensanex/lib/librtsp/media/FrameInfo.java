package com.rensanex.lib.librtsp.media;

/**
 * One frame received from a stream source: codec, frame type, size, time stamp and data.
 */
public class FrameInfo {
    public int codec;
    public int type;
    public int width;
    public int height;
    public long timestamp_usec;
    public byte[] buffer;
    public int length;
}
