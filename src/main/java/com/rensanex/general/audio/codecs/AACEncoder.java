/*
 * Turns raw 16-bit PCM into AAC-LC frames with a MediaCodec encoder. open configures and starts
 * the codec, encode can then be called again and again, and close stops and releases it. Each of
 * these methods takes the same lock, so calls from different threads run one at a time. encode
 * derives presentation times from a running count of queued samples, which open resets to zero.
 * encode returns -1 when the codec is not open, when the PCM is null, or when a codec call throws.
 */
package com.rensanex.general.audio.codecs;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.rensanex.general.logutil.LogUtil;

import java.nio.ByteBuffer;

/**
 * AAC-LC encoder over MediaCodec for 16-bit PCM. Each encode queues the PCM and hands every
 * encoded frame the codec has ready to the callback.
 */
public class AACEncoder {
    private static final String TAG = "AACEncoder";
    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    /**
     * Wait for an input buffer or the first output buffer, in microseconds: 10 ms.
     */
    private static final int TIMEOUT_US = 10000;

    public interface EncodeCallBack {
        void onFrame(byte[] data, ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo);
    }

    private MediaCodec mediaCodec;
    private EncodeCallBack encodeCallBack;
    private int sampleRate;
    private int channels;
    /**
     * Samples per channel handed to the codec since the last open; the timestamps are derived from
     * it.
     */
    private long samplesQueued = 0;
    private final Object lock = new Object();

    public int open(int sampleRate, int bitrate, int channels, EncodeCallBack encodeCallBack) {
        synchronized (lock) {
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.encodeCallBack = encodeCallBack;
            try {
                MediaFormat format = MediaFormat.createAudioFormat(MIME, sampleRate, channels);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                // Caps each input buffer at 16384 bytes; encode cuts longer PCM to what the buffer
                // holds and drops the rest.
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
                mediaCodec = MediaCodec.createEncoderByType(MIME);
                mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mediaCodec.start();
                samplesQueued = 0;
                return 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "open encoder fail " + e);
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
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

    public int encode(byte[] pcm) {
        synchronized (lock) {
            if (mediaCodec == null || pcm == null) {
                return -1;
            }
            try {
                // If no input buffer frees up within the timeout, this PCM chunk is skipped, but
                // output that is ready is still drained.
                int inIndex = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
                if (inIndex >= 0) {
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inIndex);
                    inputBuffer.clear();
                    int size = Math.min(pcm.length, inputBuffer.remaining());
                    inputBuffer.put(pcm, 0, size);
                    // Timestamp in microseconds from the samples already queued, e.g. at 16000 Hz,
                    // 3200 samples gives 3200 * 1000000 / 16000 = 200000 us.
                    long pts = samplesQueued * 1000000L / sampleRate;
                    // Two bytes per sample per channel: 640 bytes of mono PCM advance the count by
                    // 320 samples.
                    samplesQueued += size / (2 * channels);
                    mediaCodec.queueInputBuffer(inIndex, 0, size, pts, 0);
                }
                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                int outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
                while (outIndex >= 0) {
                    ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outIndex);
                    byte[] data = new byte[bufferInfo.size];
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.get(data, 0, bufferInfo.size);
                    // Output flagged as codec config is drained and released without reaching the
                    // callback; only the other output buffers are delivered.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && encodeCallBack != null) {
                        encodeCallBack.onFrame(data, outputBuffer, bufferInfo);
                    }
                    mediaCodec.releaseOutputBuffer(outIndex, false);
                    bufferInfo = new MediaCodec.BufferInfo();
                    // After the first output, further buffers are polled with zero wait, so only
                    // output that is already ready is drained.
                    outIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                }
                return 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "encode fail " + e);
                return -1;
            }
        }
    }

    /**
     * A second call finds no codec and does nothing; encode returns -1 afterwards until open runs
     * again.
     */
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
        }
    }
}
