/*
 * Carries one video frame in one of two forms. It holds either a MediaCodec output buffer with its
 * format and BufferInfo, or a byte array with a start offset, presentation timestamp, frame type
 * and size.
 */
package com.rensanex.lib.librtsp.bean;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class VideoFrameBean {
    public MediaFormat mediaFormat;
    public ByteBuffer outputBuffer;
    public MediaCodec.BufferInfo bufferInfo;
    //时间戳
    public long pts = 0;
    public byte[] data;
    //帧类型
    public int frameType = 0;
    //宽高
    public int width = 0, height = 0;
    //offse，在哪个位置开始
    public int offse = 0;

    /**
     * Prints the array's length instead of its bytes, 0 for a null array, and leaves out offse.
     */
    @Override
    public String toString() {
        return "VideoFrameBean{" +
                "mediaFormat=" + mediaFormat +
                ", outputBuffer=" + outputBuffer +
                ", bufferInfo=" + bufferInfo +
                ", pts=" + pts +
                ", data.len=" + (data == null ? 0 : data.length) +
                ", frameType=" + frameType +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    public VideoFrameBean() {
    }

    /**
     * Fills only data, offset and timestamp; frame type, size and the codec fields keep their
     * defaults.
     */
    public VideoFrameBean(byte[] data, int offse, long pts) {
        this.pts = pts;
        this.data = data;
        this.offse = offse;
    }
}
