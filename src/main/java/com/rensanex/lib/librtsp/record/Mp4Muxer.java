/*
 * Drives one MediaMuxer through a recording: startRecord opens the file, addVideoTrack and
 * addAudioTrack register formats and start the muxer once every expected track is in, the write
 * methods pass samples on, and stop finishes and releases it. The public methods synchronize on
 * the instance, so track, write and stop calls from different threads see one state. setAddAudio
 * must be set before the tracks arrive, because startIfReady reads it when deciding whether to
 * start.
 */
package com.rensanex.lib.librtsp.record;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;

/**
 * MP4 writer for RecordVideo. State (getMuxerStat): 0 idle, 2 recording asked and waiting for its
 * tracks (video, and audio when setAddAudio(true)), 1 muxer started and taking samples. The
 * RecordCallBack hears the start, the end and any error.
 */
public class Mp4Muxer {
    public static final int STAT_IDLE = 0;
    public static final int STAT_RUNNING = 1;
    public static final int STAT_WAIT_TRACK = 2;

    private MediaMuxer mediaMuxer;
    private int muxerStat = STAT_IDLE;
    private boolean addAudio = false;
    private int videoTrack = -1;
    private int audioTrack = -1;
    private RecordCallBack recordCallBack;

    public synchronized void startRecord(String path) {
        // A start while waiting for tracks or while recording is ignored, so the open file is not
        // replaced.
        if (muxerStat != STAT_IDLE) {
            return;
        }
        try {
            // If the file can't be created, the state stays idle and the callback gets the
            // exception.
            mediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Track indexes left from an earlier recording are cleared so that the isAdd checks
            // ask for new tracks.
            videoTrack = -1;
            audioTrack = -1;
            muxerStat = STAT_WAIT_TRACK;
        } catch (Exception e) {
            mediaMuxer = null;
            if (recordCallBack != null) {
                recordCallBack.onError(e);
            }
        }
    }

    public synchronized int getMuxerStat() {
        return muxerStat;
    }

    public synchronized boolean isAddVideoTrack() {
        // True only while waiting and before a video track is added, so a second video format is
        // ignored.
        return muxerStat == STAT_WAIT_TRACK && videoTrack < 0;
    }

    public synchronized boolean isAddAudioTrack() {
        return muxerStat == STAT_WAIT_TRACK && addAudio && audioTrack < 0;
    }

    public synchronized void addVideoTrack(MediaFormat format) {
        if (isAddVideoTrack()) {
            videoTrack = mediaMuxer.addTrack(format);
            startIfReady();
        }
    }

    public synchronized void addAudioTrack(MediaFormat format) {
        if (isAddAudioTrack()) {
            audioTrack = mediaMuxer.addTrack(format);
            startIfReady();
        }
    }

    /**
     * Runs with the lock held from the add methods. With addAudio false, the first video track
     * starts the muxer; with addAudio true, whichever of the two tracks comes second does.
     */
    private void startIfReady() {
        if (videoTrack >= 0 && (!addAudio || audioTrack >= 0)) {
            mediaMuxer.start();
            muxerStat = STAT_RUNNING;
            if (recordCallBack != null) {
                recordCallBack.onStart();
            }
        }
    }

    public synchronized void writeVideoData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // Samples arriving before the start or after stop are dropped, because MediaMuxer takes
        // samples only between start and stop.
        if (muxerStat == STAT_RUNNING) {
            mediaMuxer.writeSampleData(videoTrack, buffer, bufferInfo);
        }
    }

    public synchronized void writeAudioData(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        // With addAudio false no audio track is added, so audioTrack stays -1 and audio samples
        // are dropped.
        if (muxerStat == STAT_RUNNING && audioTrack >= 0) {
            mediaMuxer.writeSampleData(audioTrack, buffer, bufferInfo);
        }
    }

    public synchronized void setAddAudio(boolean addAudio) {
        this.addAudio = addAudio;
    }

    public synchronized void setRecordCallBack(RecordCallBack recordCallBack) {
        this.recordCallBack = recordCallBack;
    }

    public synchronized RecordCallBack getRecordCallBack() {
        return recordCallBack;
    }

    public synchronized void stop() {
        if (mediaMuxer == null) {
            return;
        }
        // Only a started muxer is stopped; one still waiting for tracks is just released, and no
        // success is reported.
        boolean running = muxerStat == STAT_RUNNING;
        // The state goes idle before the calls that can throw, so a failed stop still lets a new
        // startRecord through.
        muxerStat = STAT_IDLE;
        try {
            if (running) {
                mediaMuxer.stop();
            }
            mediaMuxer.release();
            if (recordCallBack != null && running) {
                recordCallBack.onSuccess();
            }
        } catch (Exception e) {
            // Release is tried again in case stop threw before reaching it; its own failure is
            // ignored so that the callback still hears the first error.
            try {
                mediaMuxer.release();
            } catch (Exception ignored) {
            }
            if (recordCallBack != null) {
                recordCallBack.onError(e);
            }
        }
        mediaMuxer = null;
    }
}
