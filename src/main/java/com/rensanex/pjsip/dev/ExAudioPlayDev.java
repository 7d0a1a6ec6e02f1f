/*
 * Wraps an audio playback device whose output is delegated to an AudioPlayDevCallBack. The
 * constructor stores the track parameters and registers the instance with the ExAudioManage
 * singleton. play forwards all six parameters to the callback and marks the device playing. One
 * lock guards the isPlaying flag and the callback. write is accepted only while playing. Unlike
 * capture, stop already unregisters the device from the manager.
 */
package com.rensanex.pjsip.dev;

import android.util.Log;

import com.rensanex.pjsip.ExAudioManage;

public class ExAudioPlayDev {

    private final static String TAG = ExAudioPlayDev.class.getSimpleName();

    /**
     * Set only after the callback's play returns; if that call throws, the exception propagates
     * and the flag stays false.
     */
    private boolean isPlaying = false;
    private Object lock = new Object();
    private AudioPlayDevCallBack audioPlayDevCallBack = null;

    private int streamType;
    private int sampleRateInHz;
    private int channelConfig;
    private int audioFormat;
    private int bufferSizeInBytes;
    private int mode;

    public ExAudioPlayDev(int streamType, int sampleRateInHz, int channelConfig,
                          int audioFormat, int bufferSizeInBytes, int mode) {

        this.streamType = streamType;
        this.bufferSizeInBytes = bufferSizeInBytes;
        this.mode = mode;
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;

        ExAudioManage.getInstance().registerAudioPlayDev(this);
    }

    public void play() {
        synchronized (lock) {
            if (!isPlaying) {
                Log.d(TAG, "audio play dev start playing...");
                if (audioPlayDevCallBack != null) {
                    audioPlayDevCallBack.play(streamType, sampleRateInHz, channelConfig,
                            audioFormat, bufferSizeInBytes, mode);
                }

                // Set even when no callback is attached, so later writes report success without
                // producing sound.
                isPlaying = true;
            } else {
                Log.w(TAG, "audio play dev has been started...");
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (isPlaying) {
                Log.d(TAG, "stop audio play dev...");

                isPlaying = false;
                // The manager drops this device on every real stop, not only on release.
                ExAudioManage.getInstance().unregisterAudioPlayDev();
                if (audioPlayDevCallBack != null) {
                    audioPlayDevCallBack.stop();
                }
            } else {
                Log.w(TAG, "audio play dev has been stoped");
            }
        }
    }

    public void release() {
        synchronized (lock) {
            // stop runs under the already-held reentrant lock. release then unregisters again,
            // whether or not stop had anything to stop.
            stop();
            if (audioPlayDevCallBack != null) {
                audioPlayDevCallBack.release();
            }
            ExAudioManage.getInstance().unregisterAudioPlayDev();
        }
    }

    /**
     * Unlike write, flush does not check isPlaying and reaches the callback in any state.
     */
    public void flush() {
        synchronized (lock) {
            if (audioPlayDevCallBack != null) {
                audioPlayDevCallBack.flush();
            }
        }
    }

    public void setAudioRecvCallBack(AudioPlayDevCallBack audioPlayDevCallBack) {
        synchronized (lock) {
            this.audioPlayDevCallBack = audioPlayDevCallBack;
        }
    }

    /**
     * While playing, returns sizeInBytes whether or not a callback exists, because the callback's
     * write returns nothing. For example, writing 320 bytes returns 320. When not playing, returns
     * -1.
     */
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        synchronized (lock) {
            if (isPlaying) {
                if (audioPlayDevCallBack != null) {
                    audioPlayDevCallBack.write(audioData, offsetInBytes, sizeInBytes);
                }
            } else {
                Log.d(TAG, "audio play dev is not started!");
                return -1;
            }

            return sizeInBytes;
        }
    }

    /**
     * Delegates to android.media.AudioTrack for the smallest usable buffer for these parameters.
     */
    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {
        return android.media.AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
    }

    public interface AudioPlayDevCallBack {
        void play(int streamType, int sampleRateInHz, int channelConfig,
                  int audioFormat, int bufferSizeInBytes, int mode);

        void stop();

        void write(byte[] audioData, int offsetInBytes, int sizeInBytes);

        void flush();

        void release();
    }
}
