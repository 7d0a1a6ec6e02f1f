/*
 * The codec, its size and its frame counter are guarded by one lock, so open, encode,
 * getOutputFormat and close run one at a time. readFrameDate, the callback setters and getSpsPps
 * do not take the lock; they work on the thread-safe queue, the volatile callback and the saved
 * config bytes. Callers open first, then call encode once per frame, and close to release the
 * codec.
 */
package com.rensanex.general.video.codecs;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.base.logger.LogUtil;

import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * H.264 encoder over MediaCodec for NV21 frames. Each encode queues one frame and drains what the
 * codec has ready: to the callback when one is set, else into a queue that readFrameDate reads.
 * The codec-config output (SPS and PPS) is kept for getSpsPps.
 */
public class AvcEncoder {
    private static final String TAG = "AvcEncoder";
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    /**
     * In encode, the longest wait for a free input buffer and for the first output; later outputs
     * in the same drain are taken with no wait.
     */
    private static final int TIMEOUT_US = 10000;
    /**
     * Bound of the fallback queue; when it is full, drain drops the oldest frame to keep the
     * newest.
     */
    private static final int MAX_QUEUED_FRAMES = 50;

    public interface EncodeCallBack {
        /**
         * flag: the output buffer's flags (MediaCodec.BUFFER_FLAG_*), -1 where there are none.
         */
        void onFrame(byte[] buf, int length, MediaCodec.BufferInfo bufferInfo, int flag);
    }

    private MediaCodec mediaCodec;
    private int width;
    private int height;
    /**
     * Counts the frames queued since open and drives each frame's timestamp.
     */
    private long frameIndex = 0;
    private int frameRate = 25;
    private byte[] spsPps;
    private volatile EncodeCallBack encodeCallBack;
    private final LinkedBlockingQueue<byte[]> frameQueue = new LinkedBlockingQueue<>(MAX_QUEUED_FRAMES);
    private final Object lock = new Object();

    public int open(int width, int height, int frameRate, int bitrate, EncodeCallBack encodeCallBack) {
        synchronized (lock) {
            this.width = width;
            this.height = height;
            // A non-positive rate falls back to 25, which also keeps the timestamp division in
            // encode from dividing by zero.
            this.frameRate = frameRate > 0 ? frameRate : 25;
            this.encodeCallBack = encodeCallBack;
            try {
                MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
                // Semi-planar YUV with U before V, which is why encode converts the camera's NV21
                // first.
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, this.frameRate);
                // Asks for a key frame every second.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
                mediaCodec = MediaCodec.createEncoderByType(MIME);
                mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mediaCodec.start();
                frameIndex = 0;
                return 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "open encoder fail " + e);
                if (mediaCodec != null) {
                    try {
                        mediaCodec.release();
                    } catch (Exception releaseError) {
                        LogUtil.e(TAG, "release encoder fail " + releaseError);
                    }
                }
                // Left null on failure, so encode returns -1 instead of using a half-built codec.
                mediaCodec = null;
                return -1;
            }
        }
    }

    public MediaFormat getOutputFormat() {
        synchronized (lock) {
            return mediaCodec == null ? null : mediaCodec.getOutputFormat();
        }
    }

    /**
     * Encodes one NV21 frame of the opened size; returns 0, or -1 when closed or the codec fails.
     */
    public int encode(byte[] nv21) {
        synchronized (lock) {
            if (mediaCodec == null || nv21 == null) {
                return -1;
            }
            try {
                int inIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
                // With no input buffer free within the wait, this frame is dropped, yet output is
                // still drained and 0 is returned.
                if (inIndex >= 0) {
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inIndex);
                    inputBuffer.clear();
                    byte[] nv12 = nv21ToNv12(nv21);
                    // Caps the copy at the buffer's room, so a frame larger than the buffer is cut
                    // off rather than overflowing it.
                    int size = Math.min(nv12.length, inputBuffer.remaining());
                    inputBuffer.put(nv12, 0, size);
                    // Microseconds from the frame count: at 25 fps the frame with index 3 gets 3 *
                    // 1000000 / 25 = 120000.
                    long pts = frameIndex++ * 1000000L / frameRate;
                    mediaCodec.queueInputBuffer(inIndex, 0, size, pts, 0);
                }
                drain();
                return 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "encode fail " + e);
                return -1;
            }
        }
    }

    private void drain() {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
        // A negative index (no output yet, or a format or buffer change) ends the loop.
        while (outIndex >= 0) {
            ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outIndex);
            // Bytes are copied out before releaseOutputBuffer because the codec reuses the buffer
            // once it is released.
            byte[] data = new byte[bufferInfo.size];
            outputBuffer.position(bufferInfo.offset);
            outputBuffer.get(data, 0, bufferInfo.size);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Config output is stored only here and never reaches the callback or the queue;
                // until it arrives, getSpsPps returns null.
                spsPps = data;
            } else {
                EncodeCallBack callBack = encodeCallBack;
                if (callBack != null) {
                    callBack.onFrame(data, data.length, bufferInfo, bufferInfo.flags);
                } else if (!frameQueue.offer(data)) {
                    frameQueue.poll();
                    frameQueue.offer(data);
                }
            }
            mediaCodec.releaseOutputBuffer(outIndex, false);
            bufferInfo = new MediaCodec.BufferInfo();
            outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    /**
     * Copies the oldest queued frame into frame at offset, up to len bytes; returns the bytes
     * copied, 0 when none is queued.
     */
    public int readFrameDate(byte[] frame, int offset, int len) {
        // Takes the whole oldest frame, and bytes past len are lost: a 3000-byte frame read with
        // len 2048 returns 2048 and drops the last 952. The target must have room for offset plus
        // that count.
        byte[] data = frameQueue.poll();
        if (data == null) {
            return 0;
        }
        int n = Math.min(len, data.length);
        System.arraycopy(data, 0, frame, offset, n);
        return n;
    }

    public byte[] getSpsPps() {
        return spsPps;
    }

    public void setEncodeCallBack(EncodeCallBack encodeCallBack) {
        this.encodeCallBack = encodeCallBack;
    }

    /**
     * After this, encoded frames go to the queue instead.
     */
    public void closeCallBack() {
        this.encodeCallBack = null;
    }

    public void close() {
        synchronized (lock) {
            if (mediaCodec != null) {
                try {
                    mediaCodec.stop();
                    mediaCodec.release();
                } catch (Exception e) {
                    LogUtil.e(TAG, "close encoder fail " + e);
                }
                mediaCodec = null;
            }
            frameQueue.clear();
        }
    }

    /**
     * The luma plane is copied as is and each chroma pair is swapped from V,U to U,V. For a 4x2
     * frame, ySize is 8 and the output is 12 bytes; input bytes 8..11 V0 U0 V1 U1 become U0 V0 U1
     * V1. A shorter input gives a shorter output.
     */
    private byte[] nv21ToNv12(byte[] nv21) {
        int ySize = width * height;
        byte[] nv12 = new byte[Math.min(nv21.length, ySize * 3 / 2)];
        System.arraycopy(nv21, 0, nv12, 0, Math.min(ySize, nv12.length));
        for (int i = ySize; i + 1 < nv12.length; i += 2) {
            nv12[i] = nv21[i + 1];
            nv12[i + 1] = nv21[i];
        }
        return nv12;
    }
}
