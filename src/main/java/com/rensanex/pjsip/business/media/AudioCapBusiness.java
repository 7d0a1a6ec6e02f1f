/*
 * Implements the native capture callback with three possible sources, chosen under one lock: a
 * voice message supplied by the caller in talk-back state 7, the microphone through AudioRecord,
 * or data pushed by an IAudioCapConfig. When the config's openPushData returns true at start, no
 * AudioRecord is opened, and read falls through to the pushed data. recNow flags that the
 * voice-message data has run out. AudioPlayBusiness reads that flag through
 * TalkBackMediaPresenter.getSendEnd to begin buffering the reply.
 */
package com.rensanex.pjsip.business.media;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.rensanex.pjsip.business.LocalTalkBackControl;
import com.rensanex.pjsip.dev.ExAudioCapDev;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频采集业务类
 */
class AudioCapBusiness implements ExAudioCapDev.AudioRecordCallBack {
    private final String TAG = AudioCapBusiness.class.getSimpleName();
    private final LocalTalkBackControl localTalkBackControl = new LocalTalkBackControl();
    //audioRecord 是采集音频数据的类
    private AudioRecord mAudioRecord = null;
    /**
     * Guards mAudioRecord and the config calls, so start, read, stop and release on different
     * threads never see a half-replaced recorder.
     */
    private final Object lock = new Object();
    private IAudioBusiness iAudioBusiness;
    private IAudioCapConfig audioCapConfig;
    /**
     * Fixed block of 640 zero bytes; at most sizeInBytes of it is returned.
     */
    private final byte[] muteData = new byte[640];
    /**
     * Set by read when voice-message data is missing or short; cleared by stop and release.
     */
    private final AtomicBoolean recNow = new AtomicBoolean(false);

    public boolean getRecNow() {
        return recNow.get();
    }

    public void setAudioBusiness(IAudioBusiness audioBusiness) {
        this.iAudioBusiness = audioBusiness;
    }

    public void setAudioCapConfig(IAudioCapConfig audioCapConfig) {
        this.audioCapConfig = audioCapConfig;
    }

    @Override
    public void startRecord(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat, int bufferSizeInBytes) {
        synchronized (lock) {
            try {
                // Push mode wins: the config gets the start parameters and the method returns
                // without creating a recorder. If openPushData or onStart throws, capture falls
                // back to the microphone.
                if (audioCapConfig != null && audioCapConfig.openPushData()) {
                    audioCapConfig.onStart(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                    mAudioRecord.release();
                }
                Log.d(TAG, "startRecord:" + audioSource + "," + sampleRateInHz + "," + channelConfig + "," + audioFormat + "," + bufferSizeInBytes);
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
                mAudioRecord.startRecording();
            } catch (Exception e) {
                e.printStackTrace();
                // Releases a recorder that was constructed but failed in startRecording, then
                // nulls it so read skips it.
                if (mAudioRecord != null) {
                    mAudioRecord.release();
                }
                mAudioRecord = null;
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // Stops without releasing, so the recorder is kept. onStop reaches the config only if
            // openPushData is true at this moment.
            if (mAudioRecord != null) {
                mAudioRecord.stop();
            }
            try {
                if (audioCapConfig != null && audioCapConfig.openPushData()) {
                    audioCapConfig.onStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            recNow.set(false);
        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (mAudioRecord != null) {
                mAudioRecord.release();
                mAudioRecord = null;
            }
            try {
                if (audioCapConfig != null && audioCapConfig.openPushData()) {
                    audioCapConfig.onRelease();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            recNow.set(false);
        }
    }

    @Override
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        synchronized (lock) {
            // 状态 7：发送语音留言，数据取自语音留言而非麦克风
            if (localTalkBackControl.getTalkBackStat() == 7 && iAudioBusiness != null) {
                byte[] data = iAudioBusiness.getVoiceMessageAudioData();
                // Only the first sizeInBytes bytes of the returned array are used; any extra bytes
                // are discarded, not kept for the next read.
                if (data != null && data.length >= sizeInBytes) {
                    // Copies sizeInBytes bytes to offsetInBytes and returns sizeInBytes.
                    System.arraycopy(data, 0, audioData, offsetInBytes, sizeInBytes);
                    return sizeInBytes;
                } else {
                    // Writes at most 640 zero bytes, and no more than sizeInBytes.
                    int muteLen = Math.min(sizeInBytes, muteData.length);
                    System.arraycopy(muteData, 0, audioData, offsetInBytes, muteLen);
                    recNow.set(true);
                    return muteLen;
                }
            }

            if (mAudioRecord != null) {
                // The microphone result is passed back as AudioRecord gives it, which can be a
                // negative error code.
                return mAudioRecord.read(audioData, offsetInBytes, sizeInBytes);
            }

            try {
                // Reached only when there is no recorder, which is the push-mode case. Pushed data
                // shorter than sizeInBytes yields 0 bytes rather than a partial copy.
                if (audioCapConfig != null && audioCapConfig.openPushData()) {
                    byte[] data = audioCapConfig.getTalkingAudioData(sizeInBytes);
                    if (data != null && data.length >= sizeInBytes) {
                        System.arraycopy(data, 0, audioData, offsetInBytes, sizeInBytes);
                        return sizeInBytes;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 0 means no data on this call: no source was available, or the pushed-data fetch threw or
        // came back short.
        return 0;
    }
}
