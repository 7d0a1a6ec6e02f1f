/*
 * Wraps one MediaMuxer that writes MPEG-4 output, and puts every call under a single lock so that
 * calls from several threads never overlap on the muxer. Each track can be added once, and only
 * before start. Samples for a track that was never added, or written before start or after stop,
 * are dropped without any error. If the constructor fails, mediaMuxer stays null and every method
 * does nothing; after stop the muxer is released and nulled, so the object is finished for good.
 */
package com.rensanex.general.video.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.base.logger.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes an H.264 video track and an AAC audio track into one MP4 file through MediaMuxer. Tracks
 * are added before start; samples are written only between start and stop.
 */
public class Mp4Muxer {
    private static final String TAG = "Mp4Muxer";
    private MediaMuxer mediaMuxer;
    /**
     * -1 means the track has not been added; addTrack returns an index of 0 or more, so the -1
     * check also blocks a second add.
     */
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean started = false;
    private final Object lock = new Object();

    public Mp4Muxer(String outputPath) {
        try {
            mediaMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            LogUtil.e(TAG, "create muxer fail " + e);
        }
    }

    public void addVideoTrack(MediaFormat format) {
        synchronized (lock) {
            // Only the first video format is used; later calls, or any call after start, are
            // ignored rather than adding another track.
            if (mediaMuxer != null && !started && videoTrack < 0) {
                videoTrack = mediaMuxer.addTrack(format);
            }
        }
    }

    public void addAudioTrack(MediaFormat format) {
        synchronized (lock) {
            if (mediaMuxer != null && !started && audioTrack < 0) {
                audioTrack = mediaMuxer.addTrack(format);
            }
        }
    }

    public void start() {
        synchronized (lock) {
            if (mediaMuxer != null && !started) {
                // Tracks must already be added, because MediaMuxer accepts no new tracks once
                // started; the started flag makes a second start call a no-op.
                mediaMuxer.start();
                started = true;
            }
        }
    }

    public void writeVideoData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        synchronized (lock) {
            if (started && videoTrack >= 0) {
                mediaMuxer.writeSampleData(videoTrack, buffer, bufferInfo);
            }
        }
    }

    public void writeAudioData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        synchronized (lock) {
            if (started && audioTrack >= 0) {
                mediaMuxer.writeSampleData(audioTrack, buffer, bufferInfo);
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (mediaMuxer == null) {
                return;
            }
            try {
                if (started) {
                    // MediaMuxer.stop is called only on a started muxer, but release always runs,
                    // even when start was never called.
                    mediaMuxer.stop();
                }
                mediaMuxer.release();
            } catch (Exception e) {
                LogUtil.e(TAG, "stop muxer fail " + e);
            }
            // The muxer is nulled even if stop or release threw, so a repeated stop returns at
            // once and later adds and writes are no-ops.
            mediaMuxer = null;
            started = false;
        }
    }
}
