/*
 * Implements the native playback callback, choosing under one lock between an Android AudioTrack
 * and an IAudioPlayConfig. The config takes over playback when openGetAudioData returns true at
 * play time. Outside talk-back state 7, each written chunk goes to the track, if there is one, and
 * is also copied to the config. In state 7 nothing is played. Once the capture side reports the
 * voice message sent, incoming audio is collected in memory and handed to IAudioBusiness as one
 * array on release.
 */
package com.rensanex.pjsip.business.media;

import android.media.AudioTrack;
import android.util.Log;

import com.rensanex.pjsip.business.LocalTalkBackControl;
import com.rensanex.pjsip.dev.ExAudioPlayDev;

import java.io.ByteArrayOutputStream;

public class AudioPlayBusiness implements ExAudioPlayDev.AudioPlayDevCallBack {
    private final String TAG = AudioPlayBusiness.class.getSimpleName();
    private final LocalTalkBackControl localTalkBackControl = new LocalTalkBackControl();
    //audiotrack 是播放音频数据的类
    private AudioTrack mAudioPlayer;
    private IAudioPlayConfig audioPlayConfig;
    private IAudioBusiness iAudioBusiness;
    /**
     * Holds the received reply during state 7; emptied at the end of every release.
     */
    private final ByteArrayOutputStream recAudioData = new ByteArrayOutputStream();
    private final Object lock = new Object();

    public void setAudioPlayConfig(IAudioPlayConfig audioPlayConfig) {
        this.audioPlayConfig = audioPlayConfig;
    }

    public void setAudioBusiness(IAudioBusiness audioBusiness) {
        this.iAudioBusiness = audioBusiness;
    }

    @Override
    public void play(int streamType, int sampleRateInHz, int channelConfig,
                     int audioFormat, int bufferSizeInBytes, int mode) {
        synchronized (lock) {
            try {
                // Delegate mode: the config gets the parameters and no AudioTrack is created. If
                // the config throws, playback falls back to a new AudioTrack.
                if (audioPlayConfig != null && audioPlayConfig.openGetAudioData()) {
                    audioPlayConfig.onStart(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (mAudioPlayer != null) {
                    mAudioPlayer.stop();
                    mAudioPlayer.release();
                }
                Log.d(TAG, "startPlay:" + streamType + sampleRateInHz + "," + channelConfig + "," + audioFormat + "," + bufferSizeInBytes + "," + mode);
                mAudioPlayer = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
                mAudioPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
                if (mAudioPlayer != null) {
                    mAudioPlayer.release();
                }
                mAudioPlayer = null;
            }
        }
    }

    @Override
    public void flush() {
        synchronized (lock) {
            if (mAudioPlayer != null) {
                mAudioPlayer.flush();
            }
        }
    }

    @Override
    public void stop() {
        synchronized (lock) {
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
            }
            try {
                // Unlike on the capture side, onStop and onRelease reach the config whether or not
                // openGetAudioData is true.
                if (audioPlayConfig != null) {
                    audioPlayConfig.onStop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void release() {
        synchronized (lock) {
            if (mAudioPlayer != null) {
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
            try {
                if (audioPlayConfig != null) {
                    audioPlayConfig.onRelease();
                }
                // Hands over the buffered reply only when at least one byte was buffered and a
                // receiver is set; otherwise the reset below discards the bytes.
                if (iAudioBusiness != null && recAudioData.size() >= 1) {
                    byte[] data = new byte[recAudioData.size()];
                    byte[] tem = recAudioData.toByteArray();
                    System.arraycopy(tem, 0, data, 0, tem.length);
                    iAudioBusiness.recVoiceMessageAudioData(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even if the callbacks threw, so the next session starts with an empty buffer.
            recAudioData.reset();
        }
    }

    @Override
    public void write(byte[] audioData, int offsetInBytes, int sizeInBytes) {
        synchronized (lock) {
            // 状态 7：语音留言模式，收到的音频缓存下来而不播放
            if (localTalkBackControl.getTalkBackStat() == 7) {
                // Chunks that arrive before the capture side flags the end of the voice message
                // are dropped, not played.
                if (TalkBackMediaPresenter.getInstance().getSendEnd()) {
                    recAudioData.write(audioData, offsetInBytes, sizeInBytes);
                }
                return;
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.write(audioData, offsetInBytes, sizeInBytes);
            }
            try {
                if (audioPlayConfig != null) {
                    // Called for every chunk outside state 7, including in delegate mode, where no
                    // AudioTrack exists.
                    audioPlayConfig.recAudioData(audioData, offsetInBytes, sizeInBytes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
