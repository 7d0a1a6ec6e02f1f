/*
 * Bridges the native audio device layer to Android's AudioTrack and AudioRecord. A lazily created
 * singleton's constructor registers one playback callback and one capture callback with
 * ExAudioManage. The native side then drives each device in order: a start call (play or
 * startRecord) that replaces any existing object, then write or read calls, then stop and release.
 * Both devices live in fields of this singleton, so a second start discards the previous player or
 * recorder.
 */
package com.rensanex.pjsip.business.media;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.rensanex.pjsip.ExAudioManage;
import com.rensanex.pjsip.dev.ExAudioCapDev;
import com.rensanex.pjsip.dev.ExAudioPlayDev;

/**
 * 音频播放与采集业务类
 */
public class AudioBusiness {
    private static final String TAG = AudioBusiness.class.getSimpleName();
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile AudioBusiness audioBusiness = null;

    //audiotrack 是播放音频数据的类
    private AudioTrack mAudioPlayer;
    //audioRecord 是采集音频数据的类
    private AudioRecord mAudioRecord;
    /**
     * Built by a field initializer, which runs before the constructor body, so it is already
     * non-null when the constructor registers it.
     */
    private ExAudioPlayDev.AudioPlayDevCallBack audioPlayDevCallBack = new ExAudioPlayDev.AudioPlayDevCallBack() {
        @Override
        public void play(int streamType, int sampleRateInHz, int channelConfig,
                         int audioFormat, int bufferSizeInBytes, int mode) {
            try {
                // Stops and releases a player left from an earlier play call so only one
                // AudioTrack is held at a time. If creation fails, the field is nulled and later
                // write, flush and stop calls do nothing.
                if (mAudioPlayer != null) {
                    mAudioPlayer.stop();
                    mAudioPlayer.release();
                }
                Log.d(TAG, "startPlay:" + streamType + sampleRateInHz + "," + channelConfig + "," + audioFormat + "," + bufferSizeInBytes + "," + mode);
                mAudioPlayer = new AudioTrack(streamType, sampleRateInHz,
                        channelConfig, audioFormat,
                        bufferSizeInBytes, mode);
                mAudioPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
                mAudioPlayer = null;
            }
        }

        @Override
        public void flush() {
            if (mAudioPlayer != null) {
                mAudioPlayer.flush();
            }
        }

        @Override
        public void stop() {
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
            }
        }

        @Override
        public void release() {
            if (mAudioPlayer != null) {
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
        }

        @Override
        public void write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
            // Audio that arrives before play or after release is dropped silently because the
            // player is null.
            if (mAudioPlayer != null) {
                mAudioPlayer.write(audioData, offsetInBytes, sizeInBytes);
            }
        }

    };

    public static AudioBusiness getInstance() {
        // Skipping the lock once the instance exists keeps the common path cheap. The second null
        // test inside the lock stops two threads that both saw null from each building an
        // instance.
        if (audioBusiness == null) {
            synchronized (AudioBusiness.class) {
                if (audioBusiness == null) {
                    audioBusiness = new AudioBusiness();
                }
            }
        }
        return audioBusiness;
    }

    private AudioBusiness() {
        ExAudioManage.getInstance().setAudioPlayCallBack(audioPlayDevCallBack);
        // audioRecordCallBack has no initializer, so unlike the playback callback it stays null
        // until it is assigned here, just before it is registered below.
        audioRecordCallBack = new ExAudioCapDev.AudioRecordCallBack() {
            @Override
            public void startRecord(int audioSource, int sampleRateInHz, int channelConfig,
                                    int audioFormat, int bufferSizeInBytes) {
                try {
                    if (mAudioRecord != null) {
                        mAudioRecord.stop();
                        mAudioRecord.release();
                    }
                    Log.d(TAG, "startRecord:" + audioSource + "," + sampleRateInHz + "," + channelConfig + "," + audioFormat + "," + bufferSizeInBytes);
                    // Always opens the microphone source; the audioSource argument only reaches
                    // the log.
                    mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                            sampleRateInHz, channelConfig,
                            audioFormat, bufferSizeInBytes);
                    mAudioRecord.startRecording();
                } catch (Exception e) {
                    e.printStackTrace();
                    mAudioRecord = null;
                }

            }

            @Override
            public void stop() {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                }
            }

            @Override
            public void release() {
                if (mAudioRecord != null) {
                    mAudioRecord.release();
                }
                // Clears the reference even when it was already null, so a later startRecord
                // builds a fresh recorder.
                mAudioRecord = null;
            }

            @Override
            public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
                if (mAudioRecord != null) {
                    return mAudioRecord.read(audioData, offsetInBytes, sizeInBytes);
                }
                // Reports 0 bytes read when no recorder exists, for example after release or after
                // a failed startRecord.
                return 0;
            }
        };
        ExAudioManage.getInstance().setAudioRecordCallBack(audioRecordCallBack);
    }

    private ExAudioCapDev.AudioRecordCallBack audioRecordCallBack;
}
