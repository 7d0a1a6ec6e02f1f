/*
 * Groups one audio frame's MediaCodec output buffer with its format and BufferInfo.
 */
package com.rensanex.lib.librtsp.bean;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class AudioFrameBean {
    public MediaFormat mediaFormat;
    public ByteBuffer outputBuffer;
    public MediaCodec.BufferInfo bufferInfo;
}
