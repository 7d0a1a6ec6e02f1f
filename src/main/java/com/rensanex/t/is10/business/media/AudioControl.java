package com.rensanex.t.is10.business.media;

import android.content.Context;
import android.media.AudioManager;

import com.rensanex.general.audio.IAudioControl;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;

/**
 * The board's audio hooks for the audio engine (AudioServer, PAControl): speaker level on the
 * music stream, the amplifier on the speaker pin, the microphone and the intercom route through
 * the talkback mixer control.
 */
public class AudioControl implements IAudioControl {
    private static final String TAG = "AudioControl";

    public AudioControl() {
    }

    /**
     * volume is a music-stream level (0..15 on the board). The stream keeps the level itself, so
     * saveFlag asks for nothing more here.
     */
    @Override
    public void setSpkVolume(int volume, boolean saveFlag) {
        AudioManager audioManager = (AudioManager) MyApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int level = Math.max(0, Math.min(volume, max));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
        LogUtil.d(TAG, "setSpkVolume:" + level);
    }

    /**
     * 0 closes the microphone, any other level opens it.
     */
    @Override
    public void setMicVolume(int volume) {
        if (volume > 0) {
            com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioControl.getInstance().openMic();
        } else {
            com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioControl.getInstance().closeMic();
        }
    }

    @Override
    public void paEnable() {
        com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioControl.getInstance().openSpk();
    }

    @Override
    public void paDisable() {
        com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioControl.getInstance().closeSpk();
    }

    /**
     * type is a talkback route (CALL_IN_ROUTE, CALL_OUT_ROUTE, WITH_APP_ROUTE,
     * WITH_APP_INDOOR_ROUTE).
     */
    @Override
    public void openIntercomChannel(int type) {
        com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioControl.getInstance().addAudioChangQueue(type);
    }
}
