/*
 * Central audio control for the device. Volume settings are stored as percentages through
 * SettingBusiness and converted to a 0–15 level. Each play path requests a tagged level from
 * VolumeControl, and its stop path releases the same tag, so play and stop methods must keep
 * matching tag strings. Short prompts and the outdoor ring go through the SondPoolPlay instance
 * that mediaBusinessPreInit loads; ringback, the neighbour ring and the alarm go through
 * MediaPlay. The doorbell holds its volume with a background countdown thread, and the alarm uses
 * the named ExTimerManage timer plus aveAlarmState to decide which alarms AveRingBusiness cancels
 * when the timer runs out.
 */
package com.rensanex.t.is10.business.media;

import android.util.Log;

import com.rensanex.general.audio.AudioServer;
import com.rensanex.general.audio.MediaPlay;
import com.rensanex.general.audio.SondPoolPlay;
import com.rensanex.general.audio.VolumeControl;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.hardware.HardwareSetConfig;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.business.ave.AveRingBusiness;
import com.rensanex.t.is10.common.Constants;

import org.greenrobot.eventbus.EventBus;

//###########################
//########这个类集中处理SoundPool 和 VolumeControl ############
//############################
public class MediaBusiness {
    private static final String TAG = "MediaBusiness";
    /**
     * Shared SondPoolPlay set by mediaBusinessPreInit and null until then; most play methods check
     * for null, but playKeySound and playDoorbell call it directly.
     */
    private static SondPoolPlay instance;
    /**
     * Top of the level scale: a percentage p becomes (int)(p * 15 * 0.01), so 50% gives 7.5,
     * truncated to 7; levels go back to percent as level * 100 / 15.
     */
    public static final int streamMaxVolume = 15;
    //播放按键音效数据集
    private static final int[] keySoundList = {R.raw.touch};
    //语音播放数据集
    private static int[] ringList = {
            R.raw.accept,
            R.raw.deny,
            R.raw.ringtone,
            R.raw.door_open_ch,
            R.raw.door_open_en,
            R.raw.fee_notify_ch,
            R.raw.fee_notify_en,
            R.raw.the_four_seasons_spring,
            R.raw.waltz_of_flower,
            R.raw.for_elise,
            R.raw.dingdong,
            R.raw.ringback,
            R.raw.ave_alarm,
            R.raw.bf,
            R.raw.echo,
            R.raw.on,
            R.raw.ring_digital,
            R.raw.ring_synth,
            R.raw.ave_alarm
    };

    /*
     ***************************************报警播放控制****************************************
     */
    //报警播放标识
    public static final String PLAY_DETACH_ALARM = "playDetachAlarm";
    /**
     * 预初始化要播放的提示音
     */
    public static void mediaBusinessPreInit() {
        // Loads every key sound and ring resource up front so later playResId calls can refer to
        // them by resource id; must run before playKeySound or playDoorbell.
        instance = SondPoolPlay.getInstance(MyApp.mContext);
        for (int i = 0; i < keySoundList.length; i++) {
            instance.load(keySoundList[i], 0);
        }
        for (int i = 0; i < ringList.length; i++) {
            instance.load(ringList[i], 0);
        }
    }

    /**
     * 获取通话音量
     */
    public static int getCallVolume() {
        // Reads the same RINGTONE_VOLUME setting as getRingVolume and returns the stored level
        // unscaled; a non-numeric stored value makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(SettingBusiness.getInstance().readSettingItem("RINGTONE_VOLUME"));
    }

    /**
     * 获取铃声音量
     */
    public static int getRingVolume() {
        return Integer.parseInt(SettingBusiness.getInstance().readSettingItem("RINGTONE_VOLUME"));
    }

    public static int getCurrentVolume() {
        // Converts the stored level to a percentage with integer division: a stored 9 gives 900 /
        // 15 = 60, a stored 7 gives 700 / 15 = 46.
        int currentVolume = Integer.parseInt(SettingBusiness.getInstance().readSettingItem("RINGTONE_VOLUME")) * 100 ;
        currentVolume /= streamMaxVolume;
        return currentVolume;
    }

    /**
     * 设置当前音量百分比
     *
     */
    public static void setCurrentVolume(int level) {
        Log.i(TAG,"设置当前音量百分比: level"+level);
        // Stores a level, not the percentage: 50 becomes (int) 7.5 = 7, which getCurrentVolume
        // then reports as 46, so a value may read back lower than it was set.
        SettingBusiness.getInstance().setSettingItem("RINGTONE_VOLUME", String.valueOf((int) (level * streamMaxVolume * 0.01)));
    }

    /**
     * 播放触摸提示音
     *
     * @param keyValue ~ 0 - 15
     */
    public static void playKeySound(int keyValue) {
        LogUtil.d(TAG, "keyValue:" + keyValue);
        //触摸提示音
        if ((0 <= keyValue && keyValue < 16)
                && SharedPreferencesTool.getString("othervolume", "1").equals("1")) {
            // Only keyValue 0 to 15 plays, and only while the othervolume preference is "1" (its
            // default); the level comes from hardware config RingVolume1, not from the touch
            // volume percentage.
            int notifyVolume = HardwareSetConfig.getInstance().getIntConfigByName(
                    MyApp.mContext, "RingVolume1");
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean("Notify Volume", notifyVolume, 1));
            // keySoundList has one entry, so keyValue % 1 is 0 and every key plays the touch
            // sound.
            instance.playResId(keySoundList[keyValue % keySoundList.length], 0);
        }
    }

    /**
     * 设置触屏提示音音量(默认会set声音)
     */
    public static void setPlayTouchSoundVolume(int volume) {
        setPlayTouchSoundVolume(volume, true);
    }

    /**
     * 设置触屏提示音音量
     *
     * @param volume   音量百分比
     * @param isSetVol 是否立即生效
     */
    public static void setPlayTouchSoundVolume(int volume, boolean isSetVol) {
        LogUtil.d(TAG, "setPlayTouchSoundVolume:" + volume);
        // The percentage is persisted in every case; isSetVol only decides whether the scaled
        // level is pushed to VolumeControl now.
        SettingBusiness.getInstance().setSettingItem("playTouchSoundVolume_v1", "" + volume);
        if(isSetVol){
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean("TouchSoundVolume",
                            (int)(volume * streamMaxVolume * 0.01), 1));
        }
    }


    /**
     * 获取触屏提示音量
     */
    public static int getPlayTouchSoundVolume() {
        // Returns the stored percentage, not the level; callers such as playTouchSound scale it
        // themselves.
        int playVolume = Integer.parseInt(SettingBusiness.getInstance().
                readSettingItem("playTouchSoundVolume_v1"));
        LogUtil.d(TAG, "getPlayTouchSoundVolume:" + playVolume);
        return playVolume;
    }


    /**
     * 设置室外音量(默认会set声音)
     */
    public static void setPlayOutdoorSoundVolume(int volume) {
        setPlayOutdoorSoundVolume(volume, true);
    }

    /**
     * 设置室外铃声音量
     *
     * @param volume 音量百分比
     */
    public static void setPlayOutdoorSoundVolume(int volume, boolean isSetVol) {
        LogUtil.d(TAG, "setPlayOutdoorSoundVolume:" + volume);
        // Same store-then-optionally-apply pattern as the touch volume; RingToneOutdoor is the tag
        // playOSRingIn requests and stopPlayOutdoorRing releases.
        SettingBusiness.getInstance().setSettingItem("RINGTONE_OUTDOOR_PRO_v1", "" + volume);
        if(isSetVol){
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean("RingToneOutdoor",
                            (int)(volume * streamMaxVolume * 0.01), 2));
        }
    }

    /**
     * 获取室外铃声音量
     */
    public static int getPlayOutdoorSoundVolume() {
        int playVolume = Integer.parseInt(SettingBusiness.getInstance().
                readSettingItem("RINGTONE_OUTDOOR_PRO_v1"));
        LogUtil.d(TAG, "getPlayOutdoorSoundVolume:" + playVolume);
        return playVolume;
    }

    /**
     * 设置其他铃声音量(默认会set声音)
     */
    public static void setPlayOtherSoundVolume(int volume) {
        setPlayOtherSoundVolume(volume, true);
    }

    /**
     * 设置其他铃声音量
     *
     * @param volume 音量百分比
     */
    public static void setPlayOtherSoundVolume(int volume, boolean isSetVol) {
        LogUtil.d(TAG, "setPlayOtherSoundVolume:" + volume);
        // Persisted under RINGTONE_OTHER_PRO_v1, which playOtherRingIn reads and which
        // playTestRingSetting reaches through the RINGTONE_OTHER tag.
        SettingBusiness.getInstance().setSettingItem("RINGTONE_OTHER_PRO_v1", "" + volume);
        if(isSetVol){
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean("RingToneOther",
                            (int)(volume * streamMaxVolume * 0.01), 2));
        }
    }

    /**
     * 获取其他铃声音量
     */
    public static int getPlayOtherSoundVolume() {
        int playVolume = Integer.parseInt(SettingBusiness.getInstance().
                readSettingItem("RINGTONE_OTHER_PRO_v1"));
        LogUtil.d(TAG, "getPlayOtherSoundVolume:" + playVolume);
        return playVolume;
    }


    /**
     * 设置室内报警机铃声音量
     *
     * @param volume 音量百分比
     */
    public static void setAveAlarmSoundVolume(int volume) {
        LogUtil.d(TAG, "setAveAlarmSoundVolume:" + volume);
        SettingBusiness.getInstance().setSettingItem("RING_AVE_PRO_v1", "" + volume);
        // The level is only requested while an alarm is tracked (aveAlarmState not 0), under the
        // PLAY_DETACH_ALARM tag that playDetachAlarm holds; with no alarm, the stored percentage
        // is used at the next playDetachAlarm.
        if(MediaBusiness.getAveAlarmState() != 0){
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean(MediaBusiness.PLAY_DETACH_ALARM,
                            (int)(volume * streamMaxVolume * 0.01), 5));
        }

    }


    /**
     * 设置门铃音量
     *
     * @param volume 音量百分比
     */
    public static void setDoorBellVolume(int volume) {
        LogUtil.d(TAG, "setDoorBellVolume:" + volume);
        // Only persisted here; playTestRing reads it back when previewing a ring.
        SettingBusiness.getInstance().setSettingItem("RINGTONE_DOOR_BELL_PRO_v1", "" + volume);
    }

    /**
     * 获取门铃音量
     */
    public static int getDoorBellVolume() {
        int playVolume = Integer.parseInt(SettingBusiness.getInstance().
                readSettingItem("RINGTONE_DOOR_BELL_PRO_v1"));
        LogUtil.d(TAG, "getDoorBellVolume:" + playVolume);
        return playVolume;
    }

    /**
     * 获取通话音量
     */
    public static int getTalkSoundVolume() {
        int playVolume = Integer.parseInt(SettingBusiness.getInstance().
                readSettingItem(Constants.RINGTONE_TALK_PRO));
        LogUtil.d(TAG, "getTalkSoundVolume:" + playVolume);
        return playVolume;
    }

    /**
     * 设置通话音量
     */
    public static void setTalkSoundVolume(int volume) {
        SettingBusiness.getInstance().setSettingItem(Constants.RINGTONE_TALK_PRO, "" + volume);
        // This level only feeds the log line; nothing is applied here, and setTalkSound later
        // derives the level again from the stored value.
        int aveVolume = (volume * (streamMaxVolume) + 2) / 4;
        LogUtil.d(TAG, "setTalkSoundVolume:" + volume + " volume:" + aveVolume);
    }

    /**
     * 设置通话音量
     */
    public static void setTalkSound() {
        int playVolume = getTalkSoundVolume();
        // Scales the stored value with rounding to nearest: 4 gives (60 + 2) / 4 = 15, 2 gives 32
        // / 4 = 8, 1 gives 17 / 4 = 4.
        int talkVolume = (playVolume * streamMaxVolume + 2) / 4;
        LogUtil.d(TAG, "setTalkSound:" + playVolume + " volume:" + talkVolume);
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean("TalkVolume",
                        talkVolume, 3));
    }

    /**
     * 设置通话音量
     */
    public static void setTalkSoundCloud() {
        // Takes MEDIA_VOLUME as the level directly, without scaling, under the same TalkVolume tag
        // as setTalkSound and with an extra true flag on the VolumeBean.
        int volume = Integer.parseInt(SettingBusiness.getInstance().
                readSettingItem("MEDIA_VOLUME"));
        LogUtil.i(TAG, "setTalkSound cloud: volume:" + volume);
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean("TalkVolume",
                        volume, 3, true));
    }


    /*
     ***************************************触摸按键提示音播放控制****************************************
     */


    public static void playTouchSound() {
        // Plays only when RINGTONE_TOUCH is "1"; the stored percentage is scaled, so 50% gives
        // level 7.
        if (SettingBusiness.getInstance().readSettingItem("RINGTONE_TOUCH").
                equals("1")) {
            int playVolume = (int) (getPlayTouchSoundVolume() * streamMaxVolume * 0.01);
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean("TouchSoundVolume", playVolume, 1));
            if (instance != null) {
                instance.playResId(R.raw.touch, 0);
            }
         }
    }

    //####################提示音播放控制#########################

    public static void playTestRing(int ring) {
        // Previews a ring at the doorbell percentage under the DoorBell tag; stopPlayTestRing
        // releases that tag, and the incoming-ring paths call it to end any preview.
        int playVolume = (int) (getDoorBellVolume() * streamMaxVolume * 0.01);
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean("DoorBell", playVolume, 2));
        if (instance != null) {
            instance.playResId(ring, 0);
        }
    }

    public static void stopPlayTestRing(int ring) {
        if (instance != null) {
            instance.stopPlayResId(ring);
        }
        LogUtil.d(TAG, "关闭铃声完毕,开始重新设置音量");
        VolumeControl.getInstance().releaseVolume("DoorBell");
    }

    public static void stopPlayOutdoorRing(int ring) {
        if (instance != null) {
            instance.stopPlayResId(ring);
        }
        LogUtil.d(TAG, "关闭铃声完毕,开始重新设置音量");
        VolumeControl.getInstance().releaseVolume("RingToneOutdoor");
    }

    public static void playTestRingSetting(String tag,int ring) {
        // Remembers the previewed ring so playOSRingIn and playOtherRingIn can stop it when a real
        // call rings; it keeps its value after the preview ends.
        currentTestRing = ring;
        LogUtil.d(TAG, "playTestRing spKey：" + tag + "====ring:" + ring);
        // Only RINGTONE_OUTDOOR, RINGTONE_AVE_ALARM and RINGTONE_OTHER map to a percentage key;
        // any other tag gives null, and the switch in tagToKey then throws NullPointerException.
        String hardwareTag = getTestPosition(tag);
        String key = tagToKey(hardwareTag);
        int playVolume = (int) (Integer.parseInt(SettingBusiness.getInstance().
                readSettingItem(key)) * streamMaxVolume * 0.01);
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean("playTestRing",
                        playVolume, 2));
        if (instance != null) {
            instance.playResId(ring, 0);
        }
    }

    public static void stopPlayTestRingSetting(int ring) {
        if (instance != null) {
            instance.stopPlayResId(ring);
        }
        // Releases playTestRing, the same tag string that playRingOut requests and stopRingOut
        // releases.
        VolumeControl.getInstance().releaseVolume("playTestRing");
    }
    private static String tagToKey(String tag){
        // Returns each of the three keys unchanged and null for anything else; a null argument
        // makes the switch throw NullPointerException.
        switch (tag){
            case "RINGTONE_OUTDOOR_PRO_v1":
                return "RINGTONE_OUTDOOR_PRO_v1";
            case "RING_AVE_PRO_v1":
                return "RING_AVE_PRO_v1";
            case "RINGTONE_OTHER_PRO_v1":
                return "RINGTONE_OTHER_PRO_v1";
            default:
                return null;
        }
    }

    private static String getTestPosition(String position) {
        switch (position) {
            case "RINGTONE_OUTDOOR":
                return "RINGTONE_OUTDOOR_PRO_v1";
            case "RINGTONE_AVE_ALARM":
                return "RING_AVE_PRO_v1";
            case "RINGTONE_OTHER":
                return "RINGTONE_OTHER_PRO_v1";
        }
        return null;
    }


    /*
     ***************************************呼出回铃音播放控制****************************************
     */
    private static int currentTestRing = 0;
    public static void playRingOut() {
        // Passes the stored RINGTONE_VOLUME level through without percentage scaling, under the
        // playTestRing tag that stopRingOut releases.
        int playVolume = getRingVolume();
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean("playTestRing", playVolume, 3));
        MediaPlay.getInstance().play(MyApp.getAppContext(), R.raw.ringback, true, 2,1);
    }

    public static void stopRingOut() {
        MediaPlay.getInstance().stop(R.raw.ringback);
        VolumeControl.getInstance().releaseVolume("playTestRing");
    }


    /*
     ***************************************室外机来电铃声播放控制****************************************
     */
    public static void playOSRingIn() {
        // The ring comes from the RINGTONE_OUTDOOR index via getRingId. A preview of the same ring
        // or of the last previewed ring (0 before any preview) is stopped first, and each
        // stopPlayTestRing call also releases the DoorBell tag.
        int ring = getRingId(SettingBusiness.getInstance().readSettingItem("RINGTONE_OUTDOOR"));
        stopPlayTestRing(ring);
        stopPlayTestRing(currentTestRing);

        int playVolume = (int) (getPlayOutdoorSoundVolume() * streamMaxVolume * 0.01);
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean("RingToneOutdoor", playVolume, 2));
        if (instance != null) {
            // Uses loop argument -1, where the one-shot prompts pass 0; stopOSRingIn is the
            // matching stop.
            instance.playResId(ring, -1);
        }
    }

    public static void stopOSRingIn() {
        LogUtil.d(TAG, "关闭铃声..");
        // The id is recomputed from the setting, so it matches the ring playOSRingIn started only
        // if RINGTONE_OUTDOOR has not changed in between.
        int key = getRingId(SettingBusiness.getInstance().readSettingItem("RINGTONE_OUTDOOR"));
        stopPlayOutdoorRing(key);
    }


    /*
     ***************************************室内机（邻居）来电铃声播放控制****************************************
     */
    public static void playOtherRingIn() {
        // A MUTESWICH value of "1" suppresses the neighbour ring completely, including the volume
        // request; this ring plays through MediaPlay, so stopOtherRingIn stops it there.
        if (!SettingBusiness.getInstance().readSettingItem("MUTESWICH").equals("1")) {
            int playVolume = (int) (getPlayOtherSoundVolume() * streamMaxVolume * 0.01);
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean("RingToneOther", playVolume, 3));
            int key = getRingId(SettingBusiness.getInstance().readSettingItem("RINGTONE_OTHER"));
            stopPlayTestRing(key);
            stopPlayTestRing(currentTestRing);
            MediaPlay.getInstance().play(MyApp.getAppContext(), key, true, 2,1);
        }
    }

    public static void stopOtherRingIn() {
        // Recomputes the id from RINGTONE_OTHER, so it must be unchanged since playOtherRingIn for
        // the right resource to stop.
        int key = getRingId(SettingBusiness.getInstance().readSettingItem("RINGTONE_OTHER"));
        MediaPlay.getInstance().stop(key);
        VolumeControl.getInstance().releaseVolume("RingToneOther");
    }

    //根据选中铃声获取对应铃声ID
    public static int getRingId(String key) {
        // Maps the stored index "0" to "10" to a resource, for example "4" gives dingdong and "10"
        // gives ave_alarm; any other string falls back to ringtone, and a null key throws
        // NullPointerException at key.equals.
        int result = R.raw.ringtone;
        if (key.equals("0")) {
            result = R.raw.ringtone;
        } else if (key.equals("1")) {
            result = R.raw.the_four_seasons_spring;
        } else if (key.equals("2")) {
            result = R.raw.waltz_of_flower;
        } else if (key.equals("3")) {
            result = R.raw.for_elise;
        } else if (key.equals("4")) {
            result = R.raw.dingdong;
        } else if (key.equals("5")) {
            result = R.raw.bf;
        } else if (key.equals("6")) {
            result = R.raw.echo;
        } else if (key.equals("7")) {
            result = R.raw.on;
        } else if (key.equals("8")) {
            result = R.raw.ring_digital;
        } else if (key.equals("9")) {
            result = R.raw.ring_synth;
        } else if (key.equals("10")) {
            result = R.raw.ave_alarm;
        }
        return result;
    }


    /*
     ***************************************消息铃声播放控制****************************************
     */
    public static void stopPlayRingtone(int key) {
        // Releases PlayRingtone, the tag startCalling requests, after stopping the given MediaPlay
        // resource.
        MediaPlay.getInstance().stop(key);
        VolumeControl.getInstance().releaseVolume("PlayRingtone");
    }

    /*
     ***************************************通话铃声播放控制****************************************
     */
    public static void startCalling() {
        // Requests the raw RINGTONE_VOLUME level under PlayRingtone and sets the microphone volume
        // to 1; stopCall or stopPlayRingtone releases the tag.
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean("PlayRingtone", getCallVolume(), 3));
        AudioServer.getInstance().setMicVolume(1);
    }

    public static void stopCall() {
        VolumeControl.getInstance().releaseVolume("PlayRingtone");
    }

    /*
     ***************************************智能门铃播放控制****************************************
     */

    private static Thread doorbellThread = null;
    /**
     * Seconds since the last press; the hold thread releases the doorbell volume once this reaches
     * 9, and each new press resets it to 0.
     */
    private static int doorbellCountDown = 0;

    /**
     * A static synchronized method locks MediaBusiness.class, the same monitor the hold thread
     * uses, so the null check, counter reset and thread start cannot interleave with the thread's
     * release.
     */
    public static synchronized void playDoorbell() {
        if (!SettingBusiness.getInstance().readSettingItem("MUTESWICH").equals("1")) {
            int playVolume = getRingVolume();
            VolumeControl.getInstance().requestVolume
                    (new VolumeControl.VolumeBean("playDoorbell", playVolume, 4));
            String key = SettingBusiness.getInstance().readSettingItem("RINGTONE_DOORBELL");
            int ring = MediaBusiness.getRingId(key);
            // The chime plays once per press, with no null check on instance.
            instance.playResId(ring, 0);
            // Only one hold thread runs: the first press starts it, and later presses just restart
            // the countdown. For example, presses at 0 s and 5 s keep the playDoorbell level until
            // the count reaches 9 again, about 14 s.
            if (doorbellThread == null) {
                doorbellCountDown = 0;
                doorbellThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            synchronized (MediaBusiness.class) {
                                // Checked under the class lock so that releasing the volume and
                                // clearing doorbellThread cannot race a press that resets the
                                // count; a press after this point starts a new thread.
                                if (doorbellCountDown >= 9) {
                                    VolumeControl.getInstance().releaseVolume("playDoorbell");
                                    doorbellThread = null;
                                    break;
                                }
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged; the count still advances after it.
                                e.printStackTrace();
                            }
                            synchronized (MediaBusiness.class) {
                                doorbellCountDown++;
                            }
                        }
                    }
                });
                doorbellThread.start();
            } else {
                doorbellCountDown = 0;
            }
        }
    }

    /**
     * Posts EVENT_ALARM_START, then runs the same timer logic as playAlarmVoiceAve; unlike its
     * neighbours it needs a MediaBusiness instance.
     */
    public void playAlarmVoice(boolean isStartAlarm) {
        EventBusBean eventBusBean = new EventBusBean("EVENT_ALARM_START");
        EventBus.getDefault().post(eventBusBean);
        play(isStartAlarm);
    }

    public static void playAlarmVoiceAve(boolean isStartAlarm) {
        EventBusBean eventBusBean = new EventBusBean("EVENT_AVE_ALARM_START");
        EventBus.getDefault().post(eventBusBean);
        play(isStartAlarm);
    }

    private static void play(boolean isStartAlarm) {
        Log.d(TAG, "AVE ALARM  play: current aveAlarmState " + aveAlarmState);
        Log.d(TAG, "AVE ALARM  play: current aveAlarmType " + isStartAlarm);
        // A -1 return is taken to mean the timer is already running. In that case an alarm of the
        // other type moves the state to 3 (both), and the timer is destroyed and registered again
        // so a fresh timer runs its counts, replaying the alarm at count 1.
        if (registerAveAlarmTimer() == -1) {//计时器已经开启，重新开启计时器
            if (aveAlarmState == 1 && !isStartAlarm) { //计时器开着,这次警报类型与当前不同 修改状态为混合警报状态
                aveAlarmState = 3;
            }
            if (aveAlarmState == 2 && isStartAlarm) { //计时器开着,这次警报类型与当前不同 修改状态为混合警报状态
                aveAlarmState = 3;
            }
            ExTimerManage.destoryExTimer("TIMER_PLAY_ALARM");
            registerAveAlarmTimer();
        } else {
            // First alarm of a window: state 1 for a start alarm, 2 otherwise; a start alarm
            // followed by a non-start alarm within the window gives 1, then 3.
            if (isStartAlarm) {
                aveAlarmState = 1;
            } else {
                aveAlarmState = 2;
            }
        }
    }

    public static void playDetachAlarm() {
        String key = SettingBusiness.getInstance().readSettingItem("RINGTONE_AVE_ALARM");
        int ring = getRingId(key);
        // The stored RING_AVE_PRO_v1 percentage is scaled to a level and requested under
        // PLAY_DETACH_ALARM, the tag setAveAlarmSoundVolume also targets.
        int playVolume = (int) (Integer.parseInt(SettingBusiness.getInstance().readSettingItem("RING_AVE_PRO_v1")) * streamMaxVolume * 0.01);
        VolumeControl.getInstance().requestVolume
                (new VolumeControl.VolumeBean(PLAY_DETACH_ALARM, playVolume, 5));


            MediaPlay.getInstance().play(MyApp.mContext, ring, true, 1,1);
    }

    public static void stopDetachAlarm() {
        String key = SettingBusiness.getInstance().readSettingItem("RINGTONE_AVE_ALARM");
        int ring = getRingId(key);
        // Recomputes the ring from RINGTONE_AVE_ALARM, so it matches the playing alarm only if
        // that setting has not changed.
        MediaPlay.getInstance().stop(ring);
        VolumeControl.getInstance().releaseVolume(PLAY_DETACH_ALARM);
    }

    /**
     * Tracked alarm type: 0 none, 1 start alarm, 2 the other type, 3 both; play sets it, and timer
     * expiry or stopAlarmVoice clears it.
     */
    private static int aveAlarmState = 0;

    private static int registerAveAlarmTimer() {
        // At count 1 the alarm sound starts. At count 180 it stops, the alarms matching
        // aveAlarmState are cancelled through AveRingBusiness, and the state resets to 0.
        return ExTimerManage.registerExTimer("TIMER_PLAY_ALARM", 180, 0, 1000, new ExTimerManage.TimerRun() {
            @Override
            public void run(String timerName, int count) {
                Log.d(TAG, "AVE ALARM  count " + count);
                if (count == 1) {
                    MediaBusiness.playDetachAlarm();
                } else if (count == 180) {
                    MediaBusiness.stopDetachAlarm();
                    switch (aveAlarmState) {
                        case 1:
                            AveRingBusiness.getInstance().setSystemAlarmCancel(2);
                            break;
                        case 2:
                            AveRingBusiness.getInstance().setAdditionalAlarmCancel(2);
                            break;
                        case 3:
                            AveRingBusiness.getInstance().setSystemAlarmCancel(2);
                            AveRingBusiness.getInstance().setAdditionalAlarmCancel(2);
                            break;
                        default:
                            break;
                    }
                    aveAlarmState = 0;
                }
            }
        });
    }

    public static int getAveAlarmState() {
        return aveAlarmState;
    }

    public static void stopAlarmVoice() {
        // Manual stop clears the sound, the timer and the state, but unlike timer expiry it issues
        // no AveRingBusiness cancel.
        MediaBusiness.stopDetachAlarm();
        ExTimerManage.destoryExTimer("TIMER_PLAY_ALARM");
        MediaBusiness.aveAlarmState = 0;
    }

    public static void stopAlarmVoiceAve() {
        // Posts EVENT_AVE_ALARM_END before the shared stop runs.
        EventBusBean eventBusBean = new EventBusBean("EVENT_AVE_ALARM_END");
        EventBus.getDefault().post(eventBusBean);
        stopAlarmVoice();
    }

}
