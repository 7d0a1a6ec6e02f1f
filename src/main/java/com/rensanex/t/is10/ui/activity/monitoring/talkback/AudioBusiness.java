/*
 * Singleton facade over AudioControl for call audio: ring playback with a tracked playing flag,
 * speaker muting that reopens itself after a delay, and a call volume stepped within 1 to 3. The
 * first getInstance builds the instance, whose constructor hooks AudioServer's record-state
 * changes to show or hide the mic indicator. Ring and test playback are gated by the
 * "NODISTURBING" setting, but with different tests: rings play only when it is exactly "0", while
 * the test sound plays unless it is exactly "1".
 */
package com.rensanex.t.is10.ui.activity.monitoring.talkback;

import com.rensanex.general.audio.AudioServer;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.security.business.mic.WatchMicBusiness;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioBusiness {
    private static final String TAG = "AudioBusiness";
    /**
     * The start methods set this flag to true even when do-not-disturb suppresses the sound, so it
     * reflects the requested state rather than what is audible.
     */
    private AtomicBoolean isPlayingRing = new AtomicBoolean(false);
    /**
     * 获取是否正在播放响铃
     */
    public boolean getIsPlayingRing() {
        if(null == isPlayingRing){
            isPlayingRing = new AtomicBoolean(false);
        }
        return isPlayingRing.get();
    }

    /**
     * Because Holder creates exactly one instance, the record-state listener is installed only
     * once.
     */
    private AudioBusiness(){
        // 通过setRecordStateListener 显示隐藏screenMic
        AudioServer.getInstance().setRecordStateListener(isRecord -> {
            if (isRecord) {
                WatchMicBusiness.getInstance().show();
            } else {
                WatchMicBusiness.getInstance().hide();
            }
        });
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes this creation lazy and thread-safe.
     */
    private static class Holder {
        private static final AudioBusiness INSTANCE = new AudioBusiness();
    }

    public static AudioBusiness getInstance() {
        return Holder.INSTANCE;
    }

    public void changeAudioRoute(int audioOut) {
        AudioControl.getInstance().changeAudioRule(audioOut);
    }

    /**
     * The flag and the default volume are applied before the do-not-disturb check, so they change
     * even if no ring is played.
     */
    public void startPlayOSRing() {
        if(null == isPlayingRing){
            isPlayingRing = new AtomicBoolean(true);
        }
        isPlayingRing.set(true);
        defaultVolume();
        if(SettingBusiness.getInstance().readSettingItem("NODISTURBING").equals("0"))
        AudioControl.getInstance().playOSRingIn();
    }

    /**
     * Both OS and other rings are stopped, whichever one was started.
     */
    public void stopPlayOSRing() {
        if(null == isPlayingRing){
            isPlayingRing = new AtomicBoolean(false);
        }
        isPlayingRing.set(false);
        AudioControl.getInstance().stopOSRingIn();
        AudioControl.getInstance().stopOtherRingIn();
    }

    public void startPlayOtherRing() {
        if(null == isPlayingRing){
            isPlayingRing = new AtomicBoolean(true);
        }
        isPlayingRing.set(true);
        defaultVolume();
        if(SettingBusiness.getInstance().readSettingItem("NODISTURBING").equals("0"))
        AudioControl.getInstance().playOtherRingIn();
    }

    /**
     * Cancels any pending reopen so that a timer started by an earlier closeSpk cannot fire later.
     */
    public synchronized void openSpk() {
        AudioControl.getInstance().openSpk();
        if (spkLoudlyTimer != null) {
            spkLoudlyTimer.cancel();
            spkLoudlyTimer = null;
        }
    }

    /**
     * Holds the one pending reopen timer; the tasks compare against it by identity, so a timer
     * replaced by a later closeSpk, or cleared by openSpk, does nothing.
     */
    private Timer spkLoudlyTimer;

    public synchronized void closeSpk() {
        AudioControl.getInstance().closeSpk();
        try {
            if (spkLoudlyTimer != null) {
                spkLoudlyTimer.cancel();
                spkLoudlyTimer = null;
            }

            // Each call makes a new Timer after cancelling the previous one. For example, closeSpk
            // at 0 ms and again at 1000 ms cancels the first timer, so the speaker reopens at 2800
            // ms.
            final Timer timer = new Timer();
            spkLoudlyTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (AudioBusiness.this) {
                        // Cancelling does not stop a task already waiting for the lock, so this
                        // identity check keeps a superseded task from reopening the speaker.
                        if (spkLoudlyTimer == timer) {
                            openSpk();
                        }
                    }
                }
            }, 1800);
        } catch (Exception e) {
            LogUtil.e(TAG, "closeSpk error:" + e.getMessage());
        }

    }

    //  自定义延时后重新打开扬声器的时长
    public synchronized void closeSpk(int delay) {
        AudioControl.getInstance().closeSpk();
        try {
            if (spkLoudlyTimer != null) {
                spkLoudlyTimer.cancel();
                spkLoudlyTimer = null;
            }

            final Timer timer = new Timer();
            spkLoudlyTimer = timer;
            // A negative delay makes schedule throw; the error is caught and logged, and the
            // speaker stays closed until openSpk is called.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (AudioBusiness.this) {
                        if (spkLoudlyTimer == timer) {
                            openSpk();
                        }
                    }
                }
            }, delay);
        } catch (Exception e) {
            LogUtil.e(TAG, "closeSpk ms error:" + e.getMessage());
        }

    }

    public void registerSpkPin() {
        AudioControl.getInstance().registerSpkPin();
    }

    public void closeCheckMicThread() {
    }

    public void openCheckMicThread() {
    }

    /**
     * Steps down by one and clamps: 3 becomes 2, 1 stays 1, and any value below 1 is raised to 1.
     */
    public void volumeDown() {
        int vol = AudioControl.getInstance().getInToOutVolume();
        if (vol > MIN_VOLUME) {
            vol--;
        } else {
            vol = MIN_VOLUME;
        }
        AudioControl.getInstance().setInToOutVolume(vol);
    }

    /**
     * Steps up by one and clamps: 2 becomes 3, 3 stays 3, and any value above 3 is lowered to 3.
     */
    public void volumeUp() {
        int vol = AudioControl.getInstance().getInToOutVolume();
        if (vol < MAX_VOLUME) {
            vol++;
        } else {
            vol = MAX_VOLUME;
        }
        AudioControl.getInstance().setInToOutVolume(vol);
    }

    public void playTest() {
        if(!SettingBusiness.getInstance().readSettingItem("NODISTURBING").equals("1"))
        AudioControl.getInstance().playTest();
    }

    /**
     * Resets to the default volume first; unlike the incoming rings, this path has no
     * do-not-disturb check.
     */
    public void playRingOut() {
        defaultVolume();
        AudioControl.getInstance().playRingOut();
    }

    public void stopRingOut() {
        AudioControl.getInstance().stopRingOut();
    }

    private static final int MAX_VOLUME = 3;
    private static final int MIN_VOLUME = 1;

    public void closeMic() {
        AudioControl.getInstance().closeMic();
    }

    public void initInToOutVolumeVolume() {
        AudioControl.getInstance().initInToOutVolumeVolume();
    }

    public void defaultVolume() {
        AudioControl.getInstance().defaultVolume();
    }

    public void addChangAudioRoute(int audioRoute) {
        AudioControl.getInstance().addAudioChangQueue(audioRoute);
    }
}
