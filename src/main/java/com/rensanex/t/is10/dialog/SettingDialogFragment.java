/*
 * Shows a quick-settings dialog with a mute toggle, brightness and volume sliders, and buttons
 * that open side dialogs or the full settings screen. onCreateView binds the layout, loads current
 * values into the views, then wires listeners and starts a 500 ms polling task on a single-thread
 * executor. While a slider is dragged, its callback sets a volatile flag and the polling task
 * pushes changed values, so changes take effect during the drag; the stop-tracking callback writes
 * the final value. onStop dismisses any open clean or reboot child dialog, and onDestroy shuts the
 * executor down.
 */
package com.rensanex.t.is10.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.SeekBar;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.DialogSettingBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.rensanex.vdp.mcu.reboot.RebootControl;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;
import com.orhanobut.hawk.Hawk;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SettingDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Set by the slider callbacks on the UI thread and read by the polling task on the executor
     * thread; volatile makes each change visible to that thread without locking.
     */
    private volatile boolean seekBarLightKey = false;
    private volatile boolean seekBarSoundKey = false;

    private DialogSettingBinding mBinding;

    /**
     * Stamped as the source on the mute event this dialog posts to EventBus.
     */
    public static String SETTING_DIALOG_TAG = "SettingDialogFragment";
    /**
     * Kept so onStop can dismiss whichever child dialog is still open; each click on clean or
     * reboot replaces the reference.
     */
    private ShowDialogTimeFragment cleanDialog;
    private NormalDialogFragment rebootDialog;

    public static SettingDialogFragment newInstance() {
        Bundle bundle = new Bundle();
        SettingDialogFragment fragment = new SettingDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = R.layout.dialog_setting;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before initData and initListener touch them, so inflation comes first;
        // the binding root is returned as the fragment's view.
        mBinding = DialogSettingBinding.inflate(inflater);
        initData();
        initListener();
        return mBinding.getRoot();
    }

    private void initData() {
        // The mute icon is selected only when the stored NODISTURBING item equals "1"; onClick
        // flips the icon and the stored item together.
        mBinding.ivMute.setSelected(SettingBusiness.getInstance().readSettingItem("NODISTURBING").equals("1"));
        mBinding.sbSound.setProgress(MediaBusiness.getPlayOtherSoundVolume());
        // Restores the raw slider value last saved under VIRTUAL_LIGHT, falling back to the
        // maximum brightness when nothing was saved.
        mBinding.sbBrightness.setProgress(Hawk.get("VIRTUAL_LIGHT",MyActivityManager.getBrightnessMaxInt()));
        mBinding.sbSound.setThumbOffset(0);
        mBinding.sbBrightness.setThumbOffset(0);
    }

    private void initListener() {
        mBinding.vBack.setOnClickListener(this);
        mBinding.tvBack.setOnClickListener(this);
        mBinding.ivMute.setOnClickListener(this);
        mBinding.ivClean.setOnClickListener(this);
        mBinding.ivScreenLock.setOnClickListener(this);
        mBinding.ivReboot.setOnClickListener(this);
        mBinding.ivWifi.setOnClickListener(this);
        mBinding.ivDisplay.setOnClickListener(this);
        mBinding.ivSetting.setOnClickListener(this);
        // Every 500 ms, starting at once, the task checks each slider whose drag flag is set and
        // applies its progress only if it differs from the last value applied, so holding the
        // thumb still sends nothing new.
        mScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                if (seekBarLightKey) {
                    int  mCurrentProgress   = mBinding.sbBrightness.getProgress();
                    if (!(mCurrentProgress == lightOldProgress)) {
                        // Low brightness is floored at 25: progress 10 is written as "25",
                        // progress 80 as "80", and exactly 25 takes the else branch as "25".
                        if (mCurrentProgress > 25) {
                            SettingBusiness.getInstance().setSettingItem("screenBrightness", mCurrentProgress + "");
                        } else {
                            SettingBusiness.getInstance().setSettingItem("screenBrightness", "25");
                        }
                        // Records the raw progress, not the floored value, so moving from 10 to 20
                        // still counts as a change and writes "25" again.
                        lightOldProgress = mCurrentProgress;
                    }
                }
                if (seekBarSoundKey) {
                    int  mCurrentProgress    = mBinding.sbSound.getProgress();
                    if (!(mCurrentProgress == soundOldProgress)) {
                        MediaBusiness.setPlayOtherSoundVolume(mCurrentProgress);
                        soundOldProgress = mCurrentProgress;
                    }
                }
            }


        }, 0, 500, TimeUnit.MILLISECONDS);
        mBinding.sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarLightKey = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarLightKey = false;
                // Only the raw progress is kept for the slider's next opening, while the setting
                // gets the floored value, so a release at 10 reopens the slider at 10 even though
                // brightness was set to 25.
                Hawk.put("VIRTUAL_LIGHT",seekBar.getProgress());//存储虚拟亮度
                if (seekBar.getProgress() > 25) {
                    SettingBusiness.getInstance().setSettingItem("screenBrightness", seekBar.getProgress() + "");
                } else {
                    SettingBusiness.getInstance().setSettingItem("screenBrightness", "25");
                }
            }
        });

        mBinding.sbSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarSoundKey = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBarSoundKey = false;
                // Applies the volume at release, covering a last movement that fell between two
                // polls.
                MediaBusiness.setPlayOtherSoundVolume(seekBar.getProgress());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, including unmatched ids, before the switch picks the action.
        super.onViewClicked();
        MediaBusiness.playTouchSound();
        switch (view.getId()) {

            case R.id.tv_back:
            case R.id.v_back:
                dismissAllowingStateLoss();
                break;
            case R.id.iv_mute:
                // The direction comes from the icon's current selected state: unselected turns
                // mute on with "1", event arg true and mode 1; selected reverses all three to "0",
                // false and 0.
                if (!mBinding.ivMute.isSelected()) {
                    mBinding.ivMute.setSelected(true);
                    SettingBusiness.getInstance().setSettingItem("NODISTURBING", "1");
                    EventBusBean settingBusinessBean = new EventBusBean("event_mute");
                    settingBusinessBean.setSource(SETTING_DIALOG_TAG);
                    settingBusinessBean.setArg3(true);
                    EventBus.getDefault().post(settingBusinessBean);
                    TalkBackcontrol.getInstance().doNotDisturbMode(1);
                } else {
                    mBinding.ivMute.setSelected(false);
                    SettingBusiness.getInstance().setSettingItem("NODISTURBING", "0");
                    EventBusBean settingBusinessBean = new EventBusBean("event_mute");
                    settingBusinessBean.setSource(SETTING_DIALOG_TAG);
                    settingBusinessBean.setArg3(false);
                    EventBus.getDefault().post(settingBusinessBean);
                    TalkBackcontrol.getInstance().doNotDisturbMode(0);
                }

                break;
            case R.id.iv_reboot://重启
                // Reboot waits for confirmation; clickOk pauses 400 ms on its calling thread
                // before requesting the reboot, and cancel does nothing.
                rebootDialog = NormalDialogFragment.newInstance(getString(R.string.reboot_tips));
                rebootDialog.setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                    @Override
                    public void clickOk() {
                        try {
                            Thread.sleep(400);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        RebootControl.getInstance().reboot();

                    }

                    @Override
                    public void clickCancel() {

                    }
                });
                rebootDialog.showDialog(getChildFragmentManager());
                break;
            case R.id.iv_clean:
                // Shows a 30 second cleaning countdown and clears the screensaver flag right
                // after; the dismiss listener sets it back to true when the countdown dialog goes
                // away, whether the timer or onStop dismisses it.
                cleanDialog = ShowDialogTimeFragment.newInstance(getResources().getString(R.string.cleaning), 30);
                cleanDialog.showDialog(getChildFragmentManager());
                cleanDialog.setOnMyDismissListener(() -> {
                    //清洁结束  释放息屏
                    MyActivityManager.setScreenSaverFlag(true);
                });
                //设置息屏标志位 false
                MyActivityManager.setScreenSaverFlag(false);
                break;
            case R.id.iv_screen_lock:
                MyActivityManager.setIntoScreensaverTime(0);
                break;
            case R.id.iv_display:
                Intent intent = new Intent(getContext(), SettingActivity.class);
                // Each navigation button starts SettingActivity, passing position 2 here, 4 for
                // the wifi button and no extra for the settings button, then closes this dialog.
                intent.putExtra("position", 2);
                startActivity(intent);
                dismissAllowingStateLoss();
                break;
            case R.id.iv_wifi:
                Intent wifiIntent = new Intent(getContext(), SettingActivity.class);
                wifiIntent.putExtra("position", 4);
                startActivity(wifiIntent);
                dismissAllowingStateLoss();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                dismissAllowingStateLoss();
                break;

            default:
                break;

        }

    }

    @Override
    protected BaseDialog setDialog(View view) {
        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        baseDialog.setContentView(view);
        Window win = baseDialog.getWindow();
        // Fixes the window size from the x1067 and y534_main dimensions and lets both back and an
        // outside touch close it.
        win.setLayout((int) getResources().getDimension(R.dimen.x1067), (int) getResources().getDimension(R.dimen.y534_main));
        baseDialog.setCanceledOnTouchOutside(true);
        baseDialog.setCancelable(true);
        return baseDialog;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismissal allows state loss because instance state may already be saved by the time
        // onStop runs.
        if (cleanDialog != null) {
            cleanDialog.dismissAllowingStateLoss();
        }
        if (rebootDialog != null) {
            rebootDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Field initializers run at construction, so the executor exists before initListener schedules
     * on it even though it is declared last.
     */
    private ScheduledExecutorService  mScheduledExecutorService = Executors.newScheduledThreadPool(1);
    /**
     * Last progress values the polling task applied; both start at 0, so the first poll of any
     * other value applies it.
     */
    private int lightOldProgress = 0;
    private int soundOldProgress = 0;
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutdown stops the periodic polling task from running again; each new instance creates
        // its own executor.
        mScheduledExecutorService.shutdown();
    }
}
