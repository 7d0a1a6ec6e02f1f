/*
 * Wraps an audio capture device whose real work is delegated to an AudioRecordCallBack. The
 * constructor stores the capture parameters and registers the instance with the ExAudioManage
 * singleton. startRecording later forwards those parameters to the callback. One lock guards the
 * isRecording flag and the callback, so start, stop, read and callback replacement never
 * interleave. Set the callback before startRecording, or the flag turns on with nothing started
 * behind it.
 */
package com.rensanex.pjsip.dev;

import android.util.Log;

import com.rensanex.pjsip.ExAudioManage;

public class ExAudioCapDev {

    private static final String TAG = ExAudioCapDev.class.getSimpleName();

    /**
     * Flipped by start and stop even when no callback is set, and read checks it first.
     */
    private boolean isRecording = false;
    private Object lock = new Object();
    private AudioRecordCallBack audioRecordCallBack = null;

    private int audioSource;
    private int sampleRateInHz;
    private int channelConfig;
    private int audioFormat;
    private int bufferSizeInBytes;

    public ExAudioCapDev(int audioSource, int sampleRateInHz, int channelConfig,
                         int audioFormat, int bufferSizeInBytes) {

        this.audioSource = audioSource;
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSizeInBytes = bufferSizeInBytes;
        // Registration happens before any callback can be attached, so the manager already holds
        // an instance whose callback is null.
        ExAudioManage.getInstance().registerAudioCapDev(this);
    }

    public void startRecording() {

        synchronized (lock) {
            // A second start only logs a warning, and the callback's startRecord is not called
            // again.
            if (!isRecording) {
                Log.d(TAG, "audio dev start recording...");
                isRecording = true;
                if (audioRecordCallBack != null) {
                    audioRecordCallBack.startRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
                }
            } else {
                Log.w(TAG, "audio dev has been started...");
            }
        }
    }

    public void stop() {
        synchronized (lock) {

            if (isRecording) {
                Log.d(TAG, "stop audio dev...");
                isRecording = false;
                if (audioRecordCallBack != null) {
                    audioRecordCallBack.stop();
                }
            } else {
                Log.w(TAG, "audio dev has been stoped");
            }
        }
    }

    public void release() {

        synchronized (lock) {
            // stop takes the same lock again; Java monitors are reentrant, so this nested call
            // does not block.
            stop();
            ExAudioManage.getInstance().unregisterAudioCapDev();

            if (audioRecordCallBack != null) {
                audioRecordCallBack.release();
            }
        }
    }

    /**
     * Returns -1 when not recording, the callback's count when recording with a callback, and 0
     * when recording without one.
     */
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        synchronized (lock) {
            if (isRecording) {
                if (audioRecordCallBack != null) {
                    return audioRecordCallBack.read(audioData, offsetInBytes, sizeInBytes);
                }
            } else {
                Log.d(TAG, "audio dev is not started!");
                return -1;
            }
        }

        return 0;
    }

    /**
     * Delegates to android.media.AudioRecord, so callers can size bufferSizeInBytes before
     * constructing the device.
     */
    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {
        return android.media.AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }

    public void setAudioRecordCallBack(AudioRecordCallBack _audioRecordCallBack) {
        synchronized (lock) {
            audioRecordCallBack = _audioRecordCallBack;
        }
    }

    public interface AudioRecordCallBack {
        void startRecord(int audioSource, int sampleRateInHz, int channelConfig,
                         int audioFormat, int bufferSizeInBytes);

        void stop();

        int read(byte[] audioData, int offsetInBytes, int sizeInBytes);

        void release();
    }
}
