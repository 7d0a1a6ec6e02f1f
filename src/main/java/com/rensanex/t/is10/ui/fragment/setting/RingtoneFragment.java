/*
 * Shows and edits ringtone choices and sound volumes on a settings screen. initData reads each
 * stored item from SettingBusiness or MediaBusiness into three ringtone name labels, a touch-sound
 * switch and several seek bars. User changes are written back through the same services. Seek bars
 * save only when a drag ends. Ringtone previous and next clicks arrive in onViewClick, which
 * passes them to btnLast or btnNext. Those methods step a stored index, save it, update the label
 * and play a preview of the new ringtone. The field ring remembers the last previewed index, so
 * the next step and onStop can stop that preview.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.rensanex.general.audio.VolumeControl;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.FragmentRingtoneBinding;
import com.rensanex.t.is10.ui.activity.MonitoringActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.viewutils.VolumeSeekBarTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class RingtoneFragment extends BaseNoModelFragment<FragmentRingtoneBinding>
        implements CompoundButton.OnCheckedChangeListener {
    private static final String TAG = "RingtoneFragment";

    /**
     * Key handed to VolumeControl.releaseVolume by several listeners and by onStop.
     */
    public static final String TALK_VOLUME = "TalkVolume";
    public static final String PLAY_DETACH_ALARM = "PlayDetachAlarm";
    private Switch touchSound;
    private TextView tvAve;
    private TextView tvOutdoor;
    private TextView tvOther;
    /**
     * Stored ringtone indices held as numeric strings; btnLast and btnNext receive them and return
     * the new value, which onViewClick assigns back here.
     */
    private String aveAlarm;
    private String outdoor;
    private String other;
    /**
     * Display names from R.array.rings, indexed by a stored ringtone index, so the array must have
     * at least max+1 entries for btnNext's bound.
     */
    private String[] ringtoneNames;
    /**
     * Index of the ringtone last previewed by btnLast or btnNext, whichever category it came from;
     * used to stop that preview before the next one starts and in onStop.
     */
    private String ring = "0";
    /**
     * Created in the constructor with five threads, and shut down in onDestroyView together with
     * clearing mTasks.
     */
    private ScheduledExecutorService mScheduledExecutorService;
    private Map<String, VolumeSeekBarTask> mTasks;

    public RingtoneFragment() {
        this.outdoor = "0";
        this.mScheduledExecutorService = Executors.newScheduledThreadPool(5);
        this.mTasks = new HashMap<>();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ringtone;
    }

    @Override
    protected void initView() {
        // initData reads these view fields, so they must be assigned before it runs.
        touchSound = dataBinding.swTouchscreenSound;
        tvAve = dataBinding.tvAveAlarm;
        tvOutdoor = dataBinding.tvOutdoor;
        tvOther = dataBinding.tvOther;
        // setChecked in initData also fires this listener when the state changes, writing the
        // value just read back to RINGTONE_TOUCH.
        touchSound.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        ringtoneNames = getResources().getStringArray(R.array.rings);
        // Each call reads one stored index, shows the matching name and keeps the raw string for
        // the step buttons.
        aveAlarm = initSpecificData(tvAve, "RINGTONE_AVE_ALARM");
        outdoor = initSpecificData(tvOutdoor, "RINGTONE_OUTDOOR");
        other = initSpecificData(tvOther, "RINGTONE_OTHER");
        String isTouch = SettingBusiness.getInstance().readSettingItem("RINGTONE_TOUCH");
        // Any stored value other than "0" counts as on; readSettingItem must not return null here,
        // or equals throws.
        touchSound.setChecked(!isTouch.equals("0"));
        dataBinding.sbTalk.setProgress(MediaBusiness.getTalkSoundVolume());
        // Each seek bar acts only in onStopTrackingTouch, so a volume is written once per drag
        // rather than for every progress step.
        dataBinding.sbTalk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // Releases the detach-alarm volume hold before the new talk volume is stored.
                VolumeControl.getInstance().releaseVolume(PLAY_DETACH_ALARM);
                MediaBusiness.setTalkSoundVolume(seekBar.getProgress());
            }
        });
        dataBinding.sbOutdoor.setProgress(MediaBusiness.getPlayOutdoorSoundVolume());
        dataBinding.sbOutdoor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releases the other-ringtone, detach-alarm and talk holds before saving the
                // outdoor volume; the sbOther listener does the same but releases the outdoor hold
                // instead.
                VolumeControl.getInstance().releaseVolume("RingToneOther");
                VolumeControl.getInstance().releaseVolume(PLAY_DETACH_ALARM);
                VolumeControl.getInstance().releaseVolume(TALK_VOLUME);
                MediaBusiness.setPlayOutdoorSoundVolume(seekBar.getProgress());
            }
        });
        dataBinding.sbOther.setProgress(MediaBusiness.getPlayOtherSoundVolume());
        dataBinding.sbOther.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VolumeControl.getInstance().releaseVolume("RingToneOutdoor");
                VolumeControl.getInstance().releaseVolume(PLAY_DETACH_ALARM);
                VolumeControl.getInstance().releaseVolume(TALK_VOLUME);
                MediaBusiness.setPlayOtherSoundVolume(seekBar.getProgress());
            }
        });
        dataBinding.sbKey.setProgress(MediaBusiness.getPlayTouchSoundVolume());
        dataBinding.sbKey.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Key-sound volume is saved without releasing any VolumeControl hold.
                MediaBusiness.setPlayTouchSoundVolume(seekBar.getProgress());
            }
        });
        // The stored value must parse as an int; a NumberFormatException here is not caught,
        // unlike in osOutputGainInit.
        dataBinding.sbAve.setProgress(Integer.parseInt(SettingBusiness.getInstance().readSettingItem("RING_AVE_PRO_v1")));
        dataBinding.sbAve.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saved through MediaBusiness, while the starting position is read directly from
                // the RING_AVE_PRO_v1 setting.
                MediaBusiness.setAveAlarmSoundVolume(seekBar.getProgress());
            }
        });
        dataBinding.sbDoorBell.setProgress(Integer.parseInt(SettingBusiness.getInstance().readSettingItem("RINGTONE_DOOR_BELL_PRO_v1")));
        dataBinding.sbDoorBell.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MediaBusiness.setDoorBellVolume(seekBar.getProgress());
            }
        });
        osOutputGainInit();
    }

    /**
     * Binds the output-gain bar to the MEDIA_VOLUME setting. If the stored value does not parse,
     * the error is logged and neither the range nor the listener is set.
     */
    private void osOutputGainInit() {
        try {
            int volume = Integer.parseInt(SettingBusiness.getInstance().readSettingItem("MEDIA_VOLUME"));
            // The max is set before the progress, so the stored value is clamped to 0..10; for
            // example, a stored 12 shows as 10.
            dataBinding.sbOsOutputGain.setMax(10);
            dataBinding.sbOsOutputGain.setProgress(volume);

            dataBinding.sbOsOutputGain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int offset = seekBar.getProgress();
                    // Stored as a decimal string; a drag ending at 7 saves "7".
                    SettingBusiness.getInstance().setSettingItem("MEDIA_VOLUME", offset + "");
                }
            });
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "initSpecificData error" + e);
        }
    }

    /**
     * Parses the stored string as an index into ringtoneNames. A non-numeric value throws
     * NumberFormatException, and an out-of-range one throws ArrayIndexOutOfBoundsException.
     */
    private String initSpecificData(TextView textView, String specificRing) {
        String ring = SettingBusiness.getInstance().readSettingItem(specificRing);
        textView.setText(ringtoneNames[Integer.parseInt(ring)]);
        return ring;
    }

    /**
     * Stops the previous preview, then decrements the index when it is above 0. For example, "3"
     * becomes "2", which is saved, shown and previewed. At "0" nothing is saved or played, but the
     * field ring is still set to "0".
     */
    private String btnLast(String ring, TextView textView, String specificRing) {
        MediaBusiness.stopPlayTestRingSetting(MediaBusiness.getRingId(this.ring));
        if (Integer.parseInt(ring) > 0) {
            String tempRingString = (Integer.parseInt(ring) - 1) + "";
            ring = tempRingString;
            SettingBusiness.getInstance().setSettingItem(specificRing, tempRingString);
            textView.setText(ringtoneNames[Integer.parseInt(ring)]);
            MediaBusiness.playTestRingSetting(specificRing, MediaBusiness.getRingId(ring));
        }

        this.ring = ring;
        return ring;
    }

    private String btnNext(String ring, TextView textView, String specificRing) {
        MediaBusiness.stopPlayTestRingSetting(MediaBusiness.getRingId(this.ring));
        // The AVE alarm may go up to 10 and the other categories up to 9. For example, outdoor at
        // "9" stays "9", while AVE at "9" steps to "10".
        int max = specificRing.equals("RINGTONE_AVE_ALARM") ? 10 : 9;
        LogUtil.v(TAG, "========" + specificRing);
        if (Integer.parseInt(ring) < max) {
            String tempRingString = (Integer.parseInt(ring) + 1) + "";
            ring = tempRingString;
            SettingBusiness.getInstance().setSettingItem(specificRing, tempRingString);
            textView.setText(ringtoneNames[Integer.parseInt(ring)]);
            MediaBusiness.playTestRingSetting(specificRing, MediaBusiness.getRingId(ring));
        }
        // Set even when the bound stopped the step, so the next stop targets the index now shown.
        this.ring = ring;
        return ring;
    }

    @Override
    public void onStop() {
        super.onStop();

        // The preview is left playing only when the current activity is MonitoringActivity.
        if (!(MyActivityManager.getCurrentActivity() instanceof MonitoringActivity)) {
            MediaBusiness.stopPlayTestRing(MediaBusiness.getRingId(ring));
        }
        VolumeControl.getInstance().releaseVolume("RingToneOutdoor");
        // The detach-alarm hold is released only while the AVE alarm state is 0.
        if (MediaBusiness.getAveAlarmState() == 0)
            VolumeControl.getInstance().releaseVolume("playDetachAlarm");
        VolumeControl.getInstance().releaseVolume("RingToneOther");
        VolumeControl.getInstance().releaseVolume(TALK_VOLUME);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Toggling the switch fires onCheckedChanged, which saves the new state before the
            // touch sound plays.
            case R.id.ll_touch_sound:
                boolean isChecked = touchSound.isChecked();
                touchSound.setChecked(!isChecked);
                MediaBusiness.playTouchSound();
                break;
            // Each button pair routes one category's field, label and setting key through the
            // shared step methods.
            case R.id.iv_btn_ave_last:
                aveAlarm = btnLast(aveAlarm, tvAve, "RINGTONE_AVE_ALARM");
                break;
            case R.id.iv_btn_ave_next:
                aveAlarm = btnNext(aveAlarm, tvAve, "RINGTONE_AVE_ALARM");
                break;
            case R.id.iv_btn_outdoor_last:
                outdoor = btnLast(outdoor, tvOutdoor, "RINGTONE_OUTDOOR");
                break;
            case R.id.iv_btn_outdoor_add:
                outdoor = btnNext(outdoor, tvOutdoor, "RINGTONE_OUTDOOR");
                break;
            case R.id.iv_btn_other_last:
                other = btnLast(other, tvOther, "RINGTONE_OTHER");
                break;
            case R.id.iv_btn_other_add:
                other = btnNext(other, tvOther, "RINGTONE_OTHER");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_touchscreen_sound:
                // Stored as "1" or "0"; initData treats anything not "0" as on.
                SettingBusiness.getInstance().setSettingItem("RINGTONE_TOUCH", isChecked ? "1" : "0");
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the task map and stops the executor threads started in the constructor.
        mTasks.clear();
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
        }
    }
}
