/*
 * Runs the intercom monitoring and talk screen. It reads a CallTypeBean from the launching intent,
 * lays out video, unlock, snapshot, record and answer controls for that call type, and forwards
 * button presses to a MonitoringPresenter. TalkBackBusiness holds this activity as its callback
 * between onStart and onStop, and most callbacks post their work through runOnUiThread to update
 * the status text, countdown label and buttons, or to finish and open another screen. Volume is
 * saved by a seek bar listener on release plus a 500 ms polling task that saves while the bar is
 * dragged. From initView until onDestroy it also listens to PjsipNetworkQualityMonitor, shows
 * bitrate, loss, jitter and RTT with a three-level icon, and restores a saved full-screen or
 * 800x600 video size.
 */
package com.rensanex.t.is10.ui.activity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.base.logger.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.OutUtils;
import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.pjsip.NetworkQualityStats;
import com.rensanex.pjsip.PjsipNetworkQualityMonitor;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.business.iot.ipc.MonitoringServiceBusiness;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.databinding.ActivityMonitoringAvtivityBinding;
import com.rensanex.t.is10.security.SecurityPermissionChecker;
import com.rensanex.t.is10.timer.TimerManager;
import com.rensanex.t.is10.ui.activity.monitoring.MonitoringPresenter;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioBusiness;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.CallTypeBean;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.VideoBusiness;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.vdp.mcu.extension.DeviceExtension;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.hjq.toast.ToastUtils;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 监视界面
 */

public class MonitoringActivity extends BaseNoModelActivity<ActivityMonitoringAvtivityBinding> implements MonitoringPresenter.MonitoringPresenterCallBack, PjsipNetworkQualityMonitor.NetworkQualityListener {

    private static final String TAG = "MonitoringActivity";

    /**
     * Created in initData and added as a lifecycle observer; it stays null if initData finishes
     * early, which is why onDestroy checks it before removing it.
     */
    private MonitoringPresenter monitoringPresenter;

    /**
     * Intent extra key under which the launcher must put a serializable CallTypeBean; if the extra
     * is missing, initData shows an error toast and finishes the activity.
     */
    public static final String CALL_TYPE_BEAN = "CALL_TYPE_BEAN";

    /**
     * Set in onStartTrackingTouch and cleared in onStopTrackingTouchDeal; the 500 ms poll writes a
     * volume only while this is true.
     */
    private boolean seekBarSoundKey = false;//音量进度条是否处于使用中的标记 True:使用中 False：闲置
    /**
     * Last value the poll saved, so a thumb held still is not saved again on every 500 ms run. It
     * starts at 0, so a first drag that ends at 0 is saved only by the release handler, not by the
     * poll.
     */
    private int soundOldProgress = 0;//进度条旧进度
    /**
     * One-thread scheduler that runs onStartTrackingTouchDeal from initListener onward; onStop
     * shuts it down, which cancels the periodic run, and nothing in this class schedules it again.
     */
    private ScheduledExecutorService mScheduledExecutorService = Executors.newScheduledThreadPool(1);//固化音量进度定时器
    /**
     * Call description from the intent; its call type decides which controls each layout method
     * shows and which stored volume the seek bar reads and writes.
     */
    private CallTypeBean callTypeBean;
    /**
     * Lock settings per outdoor station, parsed from the OUTDOOR_RELAY_DATA setting; Gson returns
     * null for a missing or empty string, and checkLockShow treats null or empty as no lock icons.
     */
    private List<OutdoorRelayBean> outdoorRelayBeanList;

    /**
     * Becomes true in answer() and widthAppIndoorTalkStatus and is never reset here; while true,
     * seek bar changes go to the talk volume instead of the playback volume.
     */
    private boolean isTalking = false;//是否通话

    /**
     * Read once in initView; setLockImage parses it as a float to decide whether a fourth lock
     * button may appear.
     */
    private String mcuVersion;//主机版本号

    // 视频显示模式相关
    private boolean isFullScreenMode = false; // false: 800*600, true: 全屏

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_avtivity;
    }

    /**
     * Restores the saved video size first, then wires all click handlers and registers for network
     * quality updates, which onDestroy removes again.
     */
    @Override
    protected void initView() {
        // 初始化视频显示模式
        initVideoDisplayMode();
        
        // Cached so setLockImage, which runs from initData and again from several status
        // callbacks, always compares against the same value.
        mcuVersion = MCUVersionControll.getInstance().getMcuVersion();
        
        // 设置视频全屏按钮点击监听
        dataBinding.ivFullScreen.setOnClickListener(this);
        // These buttons all go through the activity's onClick; the four unlock buttons get their
        // own listener below, which locks each one out for a second after a press.
        dataBinding.btnRecording.setOnClickListener(this);
        dataBinding.btnEnd.setOnClickListener(this);
        dataBinding.btnCall.setOnClickListener(this);
        dataBinding.btnCamera.setOnClickListener(this);
        dataBinding.ivNextCamera.setOnClickListener(this);//下一个摄像头
        dataBinding.ivPreviousCamera.setOnClickListener(this);//上一个摄像头
        dataBinding.audio.setOnClickListener(this);
        setOnClickIntervalListener(dataBinding.btnUnlock1);
        setOnClickIntervalListener(dataBinding.btnUnlock2);
        setOnClickIntervalListener(dataBinding.btnUnlock3);
        setOnClickIntervalListener(dataBinding.btnUnlock4);
        
        // 添加网络质量监听器
        PjsipNetworkQualityMonitor.getInstance().addListener(this);
    }

    //app呼入响铃状态
    private void appCallInRinging() {
        // Acts only for the app-ringing call type. Because initData calls it after callTypeDeal
        // and setLockImage, its settings override theirs: it shows the device name, the answer
        // button and the incoming-call text, and hides video, snapshot, record and all four unlock
        // buttons.
        if (callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_APP_CALL_IN_RINGING) {
            dataBinding.tvDeviceName.setText(String.valueOf(callTypeBean.getDeviceName()));
            dataBinding.btnCall.setVisibility(VISIBLE);
            dataBinding.testVideo.setVisibility(View.GONE);
            dataBinding.tvCalling.setVisibility(VISIBLE);
            dataBinding.tvCalling.setText(R.string.app_incoming_call);
            dataBinding.btnUnlock4.setVisibility(GONE);
            dataBinding.btnUnlock3.setVisibility(GONE);
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.btnCamera.setVisibility(GONE);
            dataBinding.btnUnlock2.setVisibility(GONE);
            dataBinding.btnUnlock1.setVisibility(GONE);
            dataBinding.btnRecording.setVisibility(GONE);

            MyActivityManager.defScreenLight();
        }
    }

    private void appCallInGu() {
        // Acts only for the CALL_TYPE_APP_CALL_IN_GU type, again overriding earlier layout steps:
        // the same hidden controls as the ringing case, but with the answer button hidden and the
        // management-station text shown. No case of callTypeDeal names this constant, so this
        // method is where its controls are set at start.
        if (callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_APP_CALL_IN_GU) {
            dataBinding.tvDeviceName.setText(String.valueOf(callTypeBean.getDeviceName()));
            dataBinding.btnCall.setVisibility(GONE);
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.tvCalling.setVisibility(VISIBLE);
            dataBinding.tvCalling.setText(R.string.app_is_calling_the_management_station);
            dataBinding.btnUnlock4.setVisibility(GONE);
            dataBinding.btnUnlock3.setVisibility(GONE);
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.btnCamera.setVisibility(GONE);
            dataBinding.btnUnlock2.setVisibility(GONE);
            dataBinding.btnUnlock1.setVisibility(GONE);
            dataBinding.btnRecording.setVisibility(GONE);
        }
    }

    /**
     * Order matters here: callTypeBean must be read before initListener, callTypeDeal and
     * setLockImage, which all dereference it, and the presenter must exist before initListener,
     * which may call adjustVolume.
     */
    @Override
    protected void initData() {
        //添加视频显示界面
        GlobalWebUtils.getInstance().addWebView(dataBinding.cl);
        // The relay settings are stored as JSON text; a TypeToken carries the List element type,
        // which erasure would otherwise lose, so Gson builds OutdoorRelayBean objects.
        String outdoorRelayData = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
        outdoorRelayBeanList = new Gson().fromJson(outdoorRelayData, new TypeToken<List<OutdoorRelayBean>>() {
        }.getType());
        // Start time for the elapsed-time log at the end of this method.
        long MonitoringTime = System.currentTimeMillis();
        LogUtil.d(TAG, "MonitoringTime" + MonitoringTime);
        // Centres toasts with zero offset while this screen is open; onDestroy calls
        // setGravity(Gravity.CENTER) again.
        ToastUtils.setGravity(Gravity.CENTER, 0, 0);
        monitoringPresenter = new MonitoringPresenter(this);
        // The presenter receives this activity's lifecycle events until onDestroy removes it.
        getLifecycle().addObserver(monitoringPresenter);
        LogUtil.d(TAG, "TalkbakAc------>UI创建");
        callTypeBean = (CallTypeBean) getIntent().getSerializableExtra(CALL_TYPE_BEAN);
        // With no call type none of the layout can be chosen, so the screen shows an error toast
        // and closes before any method that reads callTypeBean runs.
        if (callTypeBean == null) {
            showToastShort(getString(R.string.toast_get_mcu_data_error));
            finish();
            return;
        }
        // Listener setup comes before the call-type layout so the seek bar already holds the right
        // volume when controls appear.
        initListener();
        callTypeDeal();

        // Lock icons and the two app-call layouts are applied after callTypeDeal, so for those
        // call types their visibility settings replace the ones the switch set.
        setLockImage();
        appCallInRinging();
        appCallInGu();
        // One-shot timer: 300 ms after setup it calls TalkBackBusiness.notifyThread() and then
        // cancels itself, which also ends the Timer's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TalkBackBusiness.getInstance().notifyThread();
                LogUtil.d(TAG, "MCUBUSINESS----MCUReceiveEvenet---->通知子线程继续--->");
                timer.cancel();

            }
        }, 300);

        // Logged elapsed milliseconds cover only the synchronous setup; the 300 ms timer task runs
        // later on its own thread and is not included.
        long taTime = System.currentTimeMillis() - MonitoringTime;
        LogUtil.d(TAG, "MonitoringTime" + taTime);

    }

    /**
     * Chooses the seek bar's start value: outdoor-type calls read the outdoor playback volume,
     * other calls the other playback volume. Monitoring then overrides this with the talk volume,
     * applies it through the presenter at once, and caps the bar at 4.
     */
    private void initListener() {
        int soundVolume;
        if (isOutdoor()) {
            soundVolume = MediaBusiness.getPlayOutdoorSoundVolume();
        } else {
            soundVolume = MediaBusiness.getPlayOtherSoundVolume();
        }
        if (callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_MONITORING) {
            soundVolume = MediaBusiness.getTalkSoundVolume();
            monitoringPresenter.adjustVolume(soundVolume);
            // Only monitoring sets the maximum here; other call types keep the layout's maximum
            // until answer() or widthAppIndoorTalkStatus switch the bar to 0 to 4.
            dataBinding.seekBar.setMax(4);
        }
        Log.d("MyLog", "setProgress:" + soundVolume);
        dataBinding.seekBar.setProgress(soundVolume);

        // The volume panel starts hidden; volumeAutoDismiss is the only place that shows it.
        dataBinding.llVolume.setVisibility(GONE);
        dataBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Left empty on purpose: values are saved by the 500 ms poll during a drag and by the
            // release handler, not on every progress tick.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Destroying the hide timer when a drag starts keeps the panel visible for as long
                // as the user is dragging.
                seekBarSoundKey = true;
                ExTimerManage.destoryExTimer("TIMER_VOLUME_DISMISS");//按下时销毁音量面板自动隐藏定时器
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Release saves the final value even if the poll missed the last move, then
                // restarts the hide timer.
                onStopTrackingTouchDeal(seekBar);
            }
        });
        // First run is immediate; each next run starts 500 ms after the previous one ends, on the
        // scheduler's own thread.
        mScheduledExecutorService.scheduleWithFixedDelay(this::onStartTrackingTouchDeal, 0, 500, TimeUnit.MILLISECONDS);
        // Whenever the surface is created or resized, TalkBackBusiness gets a SoftReference to the
        // video SurfaceView to render into, a reference that does not keep the view from being
        // collected.
        dataBinding.testVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                TalkBackBusiness.getInstance().setFaceGLSurfaceView(new SoftReference<>(dataBinding.testVideo));
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
                TalkBackBusiness.getInstance().setFaceGLSurfaceView(new SoftReference<>(dataBinding.testVideo));
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

            }
        });

    }

    /**
     * Poll body: it does nothing unless a drag is in progress and the position moved since the
     * last save. During a talk, or for monitoring, it stores the value under RINGTONE_TALK_PRO and
     * applies it through the presenter; before a call it saves the outdoor or other playback
     * volume. Example: dragging from 2 to 3, the next run sees 3 != 2, saves 3, and later runs at
     * 3 do nothing.
     */
    private void onStartTrackingTouchDeal() {
        if (seekBarSoundKey) {//处于音量改变状态，进行相关固化
            int progress = dataBinding.seekBar.getProgress();
            if (progress != soundOldProgress) {
                if (isTalking || callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_MONITORING) {//呼叫中
                    SettingBusiness.getInstance().setSettingItem(Constants.RINGTONE_TALK_PRO, String.valueOf(progress));
                    monitoringPresenter.adjustVolume(progress);
                } else {//呼叫前
                    if (isOutdoor()) {
                        MediaBusiness.setPlayOutdoorSoundVolume(progress);
                    } else {
                        MediaBusiness.setPlayOtherSoundVolume(progress);
                    }
                }
                soundOldProgress = progress;
            }
        }
    }

    /**
     * Clears the drag flag first so the poll stops writing, then saves the value with the same
     * talk, outdoor or other rule as the poll, but without comparing it to soundOldProgress, and
     * finally shows the panel with a fresh hide timer.
     */
    private void onStopTrackingTouchDeal(SeekBar seekBar) {
        seekBarSoundKey = false;
        int progress = seekBar.getProgress();
        if (isTalking || callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_MONITORING) {
            SettingBusiness.getInstance().setSettingItem(Constants.RINGTONE_TALK_PRO, String.valueOf(progress));
            monitoringPresenter.adjustVolume(progress);
        } else {
            if (isOutdoor()) {
                MediaBusiness.setPlayOutdoorSoundVolume(progress);
            } else {
                MediaBusiness.setPlayOtherSoundVolume(progress);
            }
        }
        volumeAutoDismiss();
    }

    /**
     * Monitoring and outdoor-station calls both count as outdoor when choosing which playback
     * volume setting to read and write.
     */
    private boolean isOutdoor() {
        return callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_MONITORING || callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_OUT_CALL_IN;
    }

    /**
     * Sets the starting layout for each call type; a type with no case leaves the layout's
     * defaults in place. Monitoring and outdoor-station calls show video, the camera switch and
     * full-screen icons, snapshot, record, answer and all four unlock buttons, though setLockImage
     * may hide locks 3 and 4 right after.
     */
    private void callTypeDeal() {
        // Device role read once here; 0 and 1 pick the brightness handling in the cases below, and
        // any other value leaves brightness untouched.
        int deviceExtension = DeviceExtension.getDeviceExtension();
        switch (callTypeBean.getCallType()) {
            case TalkBackBusiness.CALL_TYPE_MONITORING:
                dataBinding.tvDeviceName.setText(String.valueOf(callTypeBean.getDeviceName()));
                // bringToFront moves the overlay icons to the end of their parent's child order so
                // they draw above the video surface.
                dataBinding.ivNextCamera.bringToFront();
                dataBinding.ivFullScreen.bringToFront();
                dataBinding.ivPreviousCamera.bringToFront();
                dataBinding.ivNextCamera.setVisibility(View.VISIBLE);
                dataBinding.ivFullScreen.setVisibility(View.VISIBLE);
                dataBinding.ivPreviousCamera.setVisibility(View.VISIBLE);
                dataBinding.tvCalling.setVisibility(GONE);
                dataBinding.testVideo.setVisibility(VISIBLE);
                dataBinding.btnCamera.setVisibility(VISIBLE);
                dataBinding.btnUnlock4.setVisibility(VISIBLE);
                dataBinding.btnUnlock3.setVisibility(VISIBLE);
                dataBinding.btnUnlock2.setVisibility(VISIBLE);
                dataBinding.btnUnlock1.setVisibility(VISIBLE);
                dataBinding.btnRecording.setVisibility(VISIBLE);
                dataBinding.btnCall.setVisibility(VISIBLE);
                LogUtil.d(TAG, "------->监视中");
                break;
            //门口机呼入状态
            case TalkBackBusiness.CALL_TYPE_OUT_CALL_IN:
                // Auto-unlock work is handed to a pool thread as soon as the outdoor-station call
                // screen is laid out; whether it unlocks anything depends on the setting checked
                // there.
                autoUnlock();//自动开锁
                // Role 0 calls MyActivityManager.defScreenLight(); role 1 writes "0" into the
                // screenBrightness setting.
                switch (deviceExtension) {
                    case 0://主机
                        LogUtil.d(TAG, "主分机");
                        MyActivityManager.defScreenLight();
                        break;
                    case 1://分机
                        LogUtil.d(TAG, "从分机");
                        SettingBusiness.getInstance().setSettingItem("screenBrightness", "0");
                        break;
                }
                dataBinding.tvDeviceName.setText(String.valueOf(callTypeBean.getDeviceName()));
                dataBinding.ivNextCamera.bringToFront();
                dataBinding.ivFullScreen.bringToFront();
                dataBinding.ivPreviousCamera.bringToFront();
                dataBinding.ivNextCamera.setVisibility(View.VISIBLE);
                dataBinding.ivFullScreen.setVisibility(View.VISIBLE);
                dataBinding.ivPreviousCamera.setVisibility(View.VISIBLE);
                dataBinding.tvCalling.setVisibility(GONE);
                dataBinding.testVideo.setVisibility(VISIBLE);
                dataBinding.btnCamera.setVisibility(VISIBLE);
                dataBinding.btnUnlock4.setVisibility(VISIBLE);
                dataBinding.btnUnlock3.setVisibility(VISIBLE);
                dataBinding.btnUnlock2.setVisibility(VISIBLE);
                dataBinding.btnUnlock1.setVisibility(VISIBLE);
                dataBinding.btnRecording.setVisibility(VISIBLE);
                dataBinding.btnCall.setVisibility(VISIBLE);
                LogUtil.d(TAG, "----aaa--->门口机呼入");
                break;
            //呼出其他室内机(户户通)/户内通
            case TalkBackBusiness.CALL_TYPE_IN_CALL_IN:
            case TalkBackBusiness.CALL_TYPE_IN_CALL_ALL:
                dataBinding.btnUnlock4.setVisibility(View.GONE);
                dataBinding.btnUnlock3.setVisibility(View.GONE);
                LogUtil.d(TAG, "------->呼出其他室内机(户户通)/户内通");
                dataBinding.tvDeviceName.setText(String.valueOf(callTypeBean.getDeviceName()));
                dataBinding.testVideo.setVisibility(GONE);
                dataBinding.tvCalling.setVisibility(VISIBLE);
                dataBinding.btnCamera.setVisibility(GONE);
                dataBinding.btnUnlock2.setVisibility(GONE);
                dataBinding.btnUnlock1.setVisibility(GONE);
                dataBinding.btnRecording.setVisibility(GONE);
                dataBinding.btnCall.setVisibility(GONE);
                switch (callTypeBean.getInCallInOrOtherCallIn()) {
                    case TalkBackBusiness.IN_CALL_OTHER_IN:
                        dataBinding.tvCalling.setText(getString(R.string.calling));
                        dataBinding.btnCall.setVisibility(GONE);
                        break;
                    case TalkBackBusiness.OTHER_IN_CALL_IN:
                        switch (deviceExtension) {
                            case 0://主机
                                LogUtil.d(TAG, "主分机");
                                MyActivityManager.defScreenLight();
                                break;
                            case 1://分机
                                LogUtil.d(TAG, "从分机");
                                SettingBusiness.getInstance().setSettingItem("screenBrightness", "0");
                                break;
                        }
                        dataBinding.tvCalling.setText(getString(R.string.call_ringing));
                        dataBinding.btnCall.setVisibility(VISIBLE);
                        break;
                }
                break;
            // App calls only set the name, hide answer and video, and show the app-calling text;
            // the lock, snapshot and record buttons keep their layout state until setLockImage or
            // a later status callback changes them.
            case TalkBackBusiness.CALL_TYPE_APP_CALL_IN:
            case TalkBackBusiness.CALL_TYPE_APP_IPC:
                dataBinding.tvDeviceName.setText(String.valueOf(callTypeBean.getDeviceName()));
                dataBinding.btnCall.setVisibility(GONE);
                dataBinding.testVideo.setVisibility(GONE);
                dataBinding.tvCalling.setVisibility(VISIBLE);
                dataBinding.tvCalling.setText(R.string.app_calling);
                break;
        }
    }

    /**
     * Reads the auto_unlock setting on a pool thread; only the exact string "1" enables it. Each
     * entry of TimerManager's auto-unlock list with value 1 to 4 triggers the matching presenter
     * unlock in list order; other values are skipped and a repeated value unlocks that lock again.
     */
    public void autoUnlock() {
        ThreadPoolManager.getInstance().executeRunable(()->{
            String autoUnlock = SettingBusiness.getInstance().readSettingItem("auto_unlock");
            if ("1".equals(autoUnlock)){
                for (Integer autoUnlockEntry : TimerManager.getInstance().getAutoUnlockList()) {
                    switch (autoUnlockEntry){
                        case 1:
                            monitoringPresenter.unlock();
                            break;
                        case 2:
                            monitoringPresenter.unlock2();
                            break;
                        case 3:
                            monitoringPresenter.unlock3();
                            break;
                        case 4:
                            monitoringPresenter.unlock4();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shows the volume panel and registers a timer named TIMER_VOLUME_DISMISS with a 1000 ms
     * interval; its callback hides the panel on the UI thread only when the tick count reaches 5.
     * When registration returns -1, the existing timer of that name is refreshed instead, so
     * repeated taps extend the panel's life rather than stacking timers.
     */
    private void volumeAutoDismiss() {
        dataBinding.llVolume.setVisibility(VISIBLE);
        LogUtil.d("talkback", "show llvolume");
        int timerKey = ExTimerManage.registerExTimer("TIMER_VOLUME_DISMISS", 5, 0, 1000, (timerKey1, tick) -> {
            if (tick == 5) {
                runOnUiThread(() -> {
                    LogUtil.d("talkback", "hide llvolume");
                    dataBinding.llVolume.setVisibility(GONE);
                });
            }
        });
        if (timerKey == -1) {
            ExTimerManage.refreshExTimer("TIMER_VOLUME_DISMISS");
        }
    }

    /**
     * Undoes setup from initView and initData: removes the presenter observer only if initData got
     * far enough to create it, resets toast gravity, and unregisters the network quality listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (monitoringPresenter != null) {
            getLifecycle().removeObserver(monitoringPresenter);
            LogUtil.d(TAG, "TalkbakAc------>UI销毁");
        }
        ToastUtils.setGravity(Gravity.CENTER);
        
        // 移除网络质量监听器
        PjsipNetworkQualityMonitor.getInstance().removeListener(this);
    }

    /**
     * Recording ignores rapid repeat clicks, then runs through SecurityPermissionChecker before
     * closing the speaker, starting presenter.takeVideo and logging a SECURITY track event. Answer
     * and snapshot also go through their own permission checks before calling the presenter.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recording:{
                if (OutUtils.isFastClick()) {
                    return;
                }
                SecurityPermissionChecker.isPermissionChecked(this, "KEY_HAS_CONFIRMED_RECORD_VIDEO", R.string.security_permission_record_video_content, granted -> {
                    if (!granted) {
                        Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "RECORD_VIDEO", TrackEventType.AUTHORIZATION));
                    }
                    AudioBusiness.getInstance().closeSpk(25);
                    monitoringPresenter.takeVideo();
                    Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "RECORD_VIDEO", TrackEventType.SECURITY));
                });
            }
                break;
            case R.id.btn_end:
                monitoringPresenter.endTheCall();
                break;
            case R.id.btn_call:
                SecurityPermissionChecker.checkAnswerPermissionAndExecute(this, granted -> monitoringPresenter.answer());
                break;
            case R.id.btn_camera:
                SecurityPermissionChecker.checkTakePhotoPermissionAndExecute(this, granted -> monitoringPresenter.takePicture());
                break;
            case R.id.iv_full_screen:
                toggleVideoDisplayMode();
                break;
            case R.id.iv_next_camera:
                monitoringPresenter.nextCamera();
                break;
            case R.id.iv_previous_camera:
                monitoringPresenter.previousCamera();
                break;
            // The audio case has no break and falls into default, which only breaks, so the result
            // is the same.
            case R.id.audio:
                volumeAutoDismiss();
            default:
                break;
        }
    }

    /**
     * Disables the pressed button, sends the unlock matching its id to the presenter, and posts a
     * re-enable 1000 ms later on the same view, so each unlock button fires at most once per
     * second while the other buttons stay usable. A view with another id is only disabled for that
     * second.
     */
    public void setOnClickIntervalListener(View button) {
        button.setOnClickListener(v -> {
            // 防止重复点击
            v.setEnabled(false);
            switch (button.getId()) {
                case R.id.btn_unlock1:
                    monitoringPresenter.unlock();
                    break;
                case R.id.btn_unlock2:
                    monitoringPresenter.unlock2();
                    break;
                case R.id.btn_unlock3:
                    monitoringPresenter.unlock3();
                    break;
                case R.id.btn_unlock4:
                    monitoringPresenter.unlock4();
                    break;
            }
            v.postDelayed(() -> v.setEnabled(true), 1000);
        });

    }

    /**
     * Maps a stored icon position to a gate drawable: position n from 0 to 15 gives
     * ic_gate_icon(n+1), e.g. 3 gives ic_gate_icon4. Any other value, including a negative one,
     * falls back to gate_lock.
     */
    private int getBackgroundResource(int iconPosition) {
        switch (iconPosition) {
            case 0:
                return R.drawable.ic_gate_icon1;
            case 1:
                return R.drawable.ic_gate_icon2;
            case 2:
                return R.drawable.ic_gate_icon3;
            case 3:
                return R.drawable.ic_gate_icon4;
            case 4:
                return R.drawable.ic_gate_icon5;
            case 5:
                return R.drawable.ic_gate_icon6;
            case 6:
                return R.drawable.ic_gate_icon7;
            case 7:
                return R.drawable.ic_gate_icon8;
            case 8:
                return R.drawable.ic_gate_icon9;
            case 9:
                return R.drawable.ic_gate_icon10;
            case 10:
                return R.drawable.ic_gate_icon11;
            case 11:
                return R.drawable.ic_gate_icon12;
            case 12:
                return R.drawable.ic_gate_icon13;
            case 13:
                return R.drawable.ic_gate_icon14;
            case 14:
                return R.drawable.ic_gate_icon15;
            case 15:
                return R.drawable.ic_gate_icon16;
            default:
                return R.drawable.gate_lock;
        }
    }

    /**
     * Applies icons from the first relay entry whose outdoor number equals TalkBackBusiness's
     * current address; if no entry matches, the buttons stay as they are. Locks 1 and 2 always get
     * icons; lock 3 shows only when bound; lock 4 shows only when bound and the MCU version parses
     * as a float of at least 1.06. Example: "1.05" hides a bound lock 4, "1.10" shows it, and an
     * unparsable version hides it.
     */
    private void setLockImage() {
        // Returns early for indoor calls or when no relay data exists, leaving the lock buttons as
        // callTypeDeal or a status callback set them.
        if (checkLockShow()) return;
        int addr = TalkBackBusiness.getInstance().getAddr();
        Log.d("MyLog", "addr:"+addr);
        for (OutdoorRelayBean outdoorRelayBean : outdoorRelayBeanList) {
            if (addr == outdoorRelayBean.getOutdoorNum()) {
                //显示第一把锁的图标
                dataBinding.btnUnlock1.setImageDrawable(SkinManager.get().getDrawable(this, getBackgroundResource(outdoorRelayBean.getLock1IconPosition()), true));
                //显示第二把锁的图标
                dataBinding.btnUnlock2.setImageDrawable(SkinManager.get().getDrawable(this, getBackgroundResource(outdoorRelayBean.getLock2IconPosition()), true));

                //显示第三把锁的图标
                if (outdoorRelayBean.isBindLock3()) {
                    //显示第三把锁的按钮
                    dataBinding.btnUnlock3.setVisibility(View.VISIBLE);
                    dataBinding.btnUnlock3.setImageDrawable(SkinManager.get().getDrawable(this, getBackgroundResource(outdoorRelayBean.getLock3IconPosition()), true));
                } else {
                    //隐藏第三把锁的按钮
                    dataBinding.btnUnlock3.setVisibility(View.GONE);
                }
                //版本小于1.06隐藏，大于等于1.06根据是否绑定决定显不显示
                if (StringUtil.canConvertToFloat(mcuVersion) && Float.compare(1.06f, Float.parseFloat(mcuVersion)) <= 0 && outdoorRelayBean.isBindLock4()) {
                    //显示第四把锁的按钮
                    dataBinding.btnUnlock4.setVisibility(View.VISIBLE);
                    dataBinding.btnUnlock4.setImageDrawable(SkinManager.get().getDrawable(this, getBackgroundResource(outdoorRelayBean.getLock4IconPosition()), true));
                } else {
                    //隐藏第四把锁的按钮
                    dataBinding.btnUnlock4.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /**
     * True means skip lock icons. It is returned for both indoor call types and for a null or
     * empty relay list, the latter keeping setLockImage from iterating a null list.
     */
    private boolean checkLockShow() {
        //户户通和户内通不显示锁ICON
        if (callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_IN_CALL_ALL
                || callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_IN_CALL_IN) {
            return true;
        } else if (outdoorRelayBeanList == null || outdoorRelayBeanList.isEmpty()) {//本地无锁设置不显示ICON
            return true;
        }
        return false;
    }

    /**
     * Volume reports from the presenter are ignored; the seek bar shows only what this activity
     * itself set.
     */
    @Override
    public void volume(int volume) {

    }

    /**
     * Only the success and failure codes produce a toast; other codes change nothing.
     */
    @Override
    public void takePictureResult(int result) {
        runOnUiThread(() -> {
            if (result == MonitoringPresenter.TAKE_PICTURE_SUCCESS) {
                ToastUtils.show(getString(R.string.snapPictureSuccess));
            } else if (result == MonitoringPresenter.TAKE_PICTURE_FAILURE) {
                ToastUtils.show(getString(R.string.snapPictureFailure));
            }
        });
    }

    /**
     * Swaps the video for the closing text; buttons and the timer label are left as they are.
     */
    @Override
    public void closing() {
        runOnUiThread(() -> {
            dataBinding.testVideo.setVisibility(View.GONE);
            dataBinding.tvCalling.setVisibility(VISIBLE);
            dataBinding.tvCalling.setText(R.string.close_talking);
        });
    }

    /**
     * For the four door and indoor types it hides the answer button; for any type it then marks
     * the call as talking, switches the seek bar to the 0 to 4 talk range, shows and applies the
     * stored talk volume, and logs a TALKING event. From then on seek bar changes are saved under
     * RINGTONE_TALK_PRO.
     */
    @Override
    public void answer() {
        runOnUiThread(() -> {
            if (callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_IN_CALL_ALL
                    || callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_IN_CALL_IN
                    || callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_MONITORING
                    || callTypeBean.getCallType() == TalkBackBusiness.CALL_TYPE_OUT_CALL_IN) {
                dataBinding.btnCall.setVisibility(View.GONE);
            }
            isTalking = true;
            dataBinding.tvCalling.setText(getString(com.rensanex.t.is10.R.string.talking));
            dataBinding.seekBar.setMax(4);
            dataBinding.seekBar.setProgress(MediaBusiness.getTalkSoundVolume());
            monitoringPresenter.adjustVolume(MediaBusiness.getTalkSoundVolume());
            Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "TALKING", TrackEventType.SECURITY));
        });
    }

    /**
     * Null or empty text keeps the current name. Video, answer, snapshot and record are hidden,
     * but setLockImage then runs and may show locks 3 and 4 again from the relay data.
     */
    @Override
    public void widthAppStatus(String output) {
        runOnUiThread(() -> {
            if (output != null && !output.isEmpty()) {
                dataBinding.tvDeviceName.setText(output);
            }
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.btnCall.setVisibility(GONE);
            dataBinding.tvCalling.setVisibility(VISIBLE);
            dataBinding.btnCamera.setVisibility(GONE);
            dataBinding.btnRecording.setVisibility(GONE);
            dataBinding.tvCalling.setText(getString(com.rensanex.t.is10.R.string.talking_with_app));
            setLockImage();
        });
    }

    /**
     * String.valueOf turns a null project into the text "null" rather than throwing.
     */
    @Override
    public void appCallInStatus(String project) {
        runOnUiThread(() -> {
            dataBinding.tvDeviceName.setText(String.valueOf(project));
            setLockImage();
        });
    }


    /**
     * Zero or negative values are dropped so the label keeps its last positive count.
     */
    @Override
    public void appMonitoringCallTime(int time) {
        runOnUiThread(() -> {
            if (time <= 0) return;
            dataBinding.tvTimer.setText(String.valueOf(time));
        });
    }

    /**
     * Shows the raw elapsed count as given, unlike talkTime, which shows time remaining.
     */
    @Override
    public void appTalkTime(int time) {
        runOnUiThread(() -> {
            if (time <= 0) return;
            dataBinding.tvTimer.setText(String.valueOf(time));
        });
    }

    /**
     * After an error toast, code 1 reopens TalkbackActivity with SINGLE_TOP, code 0 opens
     * MainActivity in a new task, and any other code shows a second toast and only finishes.
     */
    @Override
    public void mcuBeanError(int code) {
        runOnUiThread(() -> {
            ToastUtils.show(getString(R.string.toast_get_mcu_data_error));
            switch (code) {
                case 1:
                    //跳转到呼叫界面
                    finish();
                    startActivity(new Intent(this, TalkbackActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    break;
                case 0:
                    //跳转到首页界面
                    finish();
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                default:
                    ToastUtils.show(getString(R.string.toast_not_unknown_call_in_type));
                    finish();
                    break;
            }
        });

    }

    /**
     * Only shows a toast; this callback does not go through runOnUiThread and leaves the screen as
     * it is.
     */
    @Override
    public void monitoringSwitchError() {
        ToastUtils.show(getString(R.string.switch_monitor_error));
    }

    /**
     * Shows seconds left as MONITORING_MAX_TIME minus elapsed time; with a maximum of 60 and time
     * 15 the label would read 45.
     */
    @Override
    public void monitorTime(int time) {
        runOnUiThread(() -> {
            if (time <= 0) return;
            int i = TalkBackBusiness.MONITORING_MAX_TIME - time;
            dataBinding.tvTimer.setText(String.valueOf(i));
        });
    }

    /**
     * Null or empty text keeps the current name; every video, media, answer and lock control is
     * hidden and the app-calling text is shown.
     */
    @Override
    public void widthAppIpcStatus(String output) {
        runOnUiThread(() -> {
            if (output != null && !output.isEmpty()) {
                dataBinding.tvDeviceName.setText(output);
            }
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.tvCalling.setVisibility(VISIBLE);
            dataBinding.tvCalling.setText(R.string.app_calling);
            dataBinding.btnUnlock4.setVisibility(GONE);
            dataBinding.btnUnlock3.setVisibility(GONE);
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.btnCamera.setVisibility(GONE);
            dataBinding.btnUnlock2.setVisibility(GONE);
            dataBinding.btnUnlock1.setVisibility(GONE);
            dataBinding.btnRecording.setVisibility(GONE);
            dataBinding.btnCall.setVisibility(GONE);
        });
    }

    /**
     * Same hidden layout as the app-IPC case with the talking-with-app text, and it also enters
     * the talking state like answer(): talk volume range 0 to 4, stored talk volume applied,
     * TALKING event logged.
     */
    @Override
    public void widthAppIndoorTalkStatus(String output) {
        runOnUiThread(() -> {
            if (output != null && !output.isEmpty()) {
                dataBinding.tvDeviceName.setText(output);
            }
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.tvCalling.setVisibility(VISIBLE);
            dataBinding.tvCalling.setText(getString(com.rensanex.t.is10.R.string.talking_with_app));
            dataBinding.btnUnlock4.setVisibility(GONE);
            dataBinding.btnUnlock3.setVisibility(GONE);
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.btnCamera.setVisibility(GONE);
            dataBinding.btnUnlock2.setVisibility(GONE);
            dataBinding.btnUnlock1.setVisibility(GONE);
            dataBinding.btnRecording.setVisibility(GONE);
            dataBinding.btnCall.setVisibility(GONE);
            isTalking = true;
            dataBinding.seekBar.setMax(4);
            dataBinding.seekBar.setProgress(MediaBusiness.getTalkSoundVolume());
            monitoringPresenter.adjustVolume(MediaBusiness.getTalkSoundVolume());
            Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "TALKING", TrackEventType.SECURITY));
        });
    }

    /**
     * Same hidden layout with the management-station text; unlike the indoor case it does not
     * change the talking state or volume.
     */
    @Override
    public void widthAppGuTalkStatus(String output) {
        runOnUiThread(() -> {
            if (output != null && !output.isEmpty()) {
                dataBinding.tvDeviceName.setText(output);
            }
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.tvCalling.setVisibility(VISIBLE);
            dataBinding.tvCalling.setText(R.string.app_is_calling_the_management_station);
            dataBinding.btnUnlock4.setVisibility(GONE);
            dataBinding.btnUnlock3.setVisibility(GONE);
            dataBinding.testVideo.setVisibility(GONE);
            dataBinding.btnCamera.setVisibility(GONE);
            dataBinding.btnUnlock2.setVisibility(GONE);
            dataBinding.btnUnlock1.setVisibility(GONE);
            dataBinding.btnRecording.setVisibility(GONE);
            dataBinding.btnCall.setVisibility(GONE);
        });
    }

    /**
     * The record button's selected state tracks whether a recording is running; success and
     * failure both clear the countdown label that takeVideoTime fills.
     */
    @Override
    public void takeVideoResult(int result) {
        runOnUiThread(() -> {
            switch (result) {
                case MonitoringPresenter.TAKE_VIDEO_START:
                    ToastUtils.show(getString(R.string.start_take_video));
                    //即时更改按钮状态
                    dataBinding.btnRecording.setSelected(true);
                    break;
                case MonitoringPresenter.TAKE_VIDEO_SUCCESS:
                    ToastUtils.show(getString(R.string.video_save_record));
                    //即时更改按钮状态
                    dataBinding.btnRecording.setSelected(false);
                    dataBinding.tvCountdown.setText("");
                    break;
                case MonitoringPresenter.TAKE_VIDEO_FAILURE:
                    ToastUtils.show(getString(R.string.take_video_save_fail));
                    //即时更改按钮状态
                    dataBinding.btnRecording.setSelected(false);
                    dataBinding.tvCountdown.setText("");
                    break;
            }
        });
    }

    /**
     * Logs the SECURITY event for the lock number that was opened; the success toast appears for
     * any number, including one that matches no case.
     */
    @Override
    public void unlock(int number) {
        runOnUiThread(() -> {
            switch (number) {
                case MonitoringPresenter.TAKE_UNLOCK:
                    Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "UNLOCK1", TrackEventType.SECURITY));
                    break;
                case MonitoringPresenter.TAKE_UNLOCK2:
                    Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "UNLOCK2", TrackEventType.SECURITY));
                    break;
                case MonitoringPresenter.TAKE_UNLOCK3:
                    Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "UNLOCK3", TrackEventType.SECURITY));
                    break;
                case MonitoringPresenter.TAKE_UNLOCK4:
                    Tracker.getInstance().intercomTrack(new TrackParams(getClass(), "UNLOCK4", TrackEventType.SECURITY));
                    break;
            }
            ToastUtils.show(getString(R.string.unlock_success));
        });
    }

    /**
     * Remaining ring time is max minus elapsed; max 30 and time 10 shows 20.
     */
    @Override
    public void ringTime(int time, int max) {
        runOnUiThread(() -> {
            if (time <= 0) return;
            dataBinding.tvTimer.setText(String.valueOf(max - time));
        });
    }

    /**
     * Writes 31 - time first, then stops there if callTypeBean is null. Otherwise, for non-indoor
     * calls, it restores the name, answer, video, snapshot and record controls and hides the
     * status text, and finally overwrites the label with getRingMaxTime() - time, which is the
     * value that stays visible.
     */
    @Override
    public void ringTime(int time) {
        runOnUiThread(() -> {
            if (time <= 0) return;
            dataBinding.tvTimer.setText(String.valueOf(31 - time));
            if (callTypeBean == null) return;
            if (callTypeBean.getCallType() != TalkBackBusiness.CALL_TYPE_IN_CALL_IN
                    && callTypeBean.getCallType() != TalkBackBusiness.CALL_TYPE_IN_CALL_ALL) {
                dataBinding.tvDeviceName.setText(String.valueOf(callTypeBean.getDeviceName()));
                dataBinding.btnCall.setVisibility(VISIBLE);
                dataBinding.testVideo.setVisibility(VISIBLE);
                dataBinding.btnCamera.setVisibility(VISIBLE);
                dataBinding.btnRecording.setVisibility(VISIBLE);
                dataBinding.tvCalling.setVisibility(GONE);
            }
            dataBinding.tvTimer.setText(String.valueOf(SettingBusiness.getInstance().getRingMaxTime() - time));
        });
    }

    /**
     * Shows TALK_MAX_TIME minus the elapsed seconds; zero or negative input leaves the label as it
     * is.
     */
    @Override
    public void talkTime(int time) {
        runOnUiThread(() -> {
            if (time <= 0) return;
            dataBinding.tvTimer.setText(String.valueOf(TalkBackBusiness.TALK_MAX_TIME - time));
        });
    }

    /**
     * Counts down from the unlock close time stored in settings, which is read again on every
     * call, so a changed setting applies at once.
     */
    @Override
    public void unlockTime(int time) {
        LogUtil.d(TAG, "AAAAAAAA================unlockTime=============" + time);
        runOnUiThread(() -> {
            LogUtil.d(TAG, SettingBusiness.getInstance().getUnlockCloseTime() + "============unlockTime===========" + time);
            if (time <= 0) return;
            dataBinding.tvTimer.setText(String.valueOf(SettingBusiness.getInstance().getUnlockCloseTime() - time));
        });
    }

    /**
     * Reason 1 goes back to TalkbackActivity unless the door was opened, in which case it goes to
     * MainActivity; reason 0 goes to MainActivity; any other reason only finishes. Every launch
     * uses FLAG_ACTIVITY_NEW_TASK.
     */
    @Override
    public void close(int reason, boolean isDoorOpen) {
        runOnUiThread(() -> {
            switch (reason) {
                case 1:
                    //跳转到呼叫界面
                    finish();
                    if (!isDoorOpen) {
                        startActivity(new Intent(this, TalkbackActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                    break;
                case 0:
                    finish();
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                default:
                    finish();
                    break;
            }
            LogUtil.d(TAG, "TalkbakAc------>UI关闭");
        });
    }

    /**
     * Updates the name, then reapplies lock icons for the now-current address.
     */
    @Override
    public void monitoringStatus(String callName) {
        runOnUiThread(() -> {
            dataBinding.tvDeviceName.setText(String.valueOf(callName));
            setLockImage();
        });
    }

    /**
     * State 0 shows the ringing text with the answer button, state 1 the calling text without it;
     * other states only update the name and lock icons.
     */
    @Override
    public void inCallInStatus(String project, int state) {
        runOnUiThread(() -> {
            dataBinding.tvDeviceName.setText(String.valueOf(project));
            setLockImage();
            switch (state) {
                case 0:
                    dataBinding.tvCalling.setText(getString(R.string.call_ringing));
                    dataBinding.btnCall.setVisibility(VISIBLE);
                    break;
                case 1:
                    dataBinding.tvCalling.setText(getString(R.string.calling));
                    dataBinding.btnCall.setVisibility(GONE);
                    break;
            }
        });
    }

    /**
     * Same as monitoringStatus: a new target name followed by lock icons for the current address.
     */
    @Override
    public void outCallInStatus(String target) {
        runOnUiThread(() -> {
            dataBinding.tvDeviceName.setText(String.valueOf(target));
            setLockImage();
        });
    }

    /**
     * Shows seconds left of TAKE_VIDEO_TIME_MAX; once elapsed time reaches the maximum the label
     * is cleared instead of showing 0 or a negative number.
     */
    @Override
    public void takeVideoTime(int time) {
        runOnUiThread(() -> {
            if (time <= 0) return;
            dataBinding.tvCountdown.setText(String.valueOf(VideoBusiness.TAKE_VIDEO_TIME_MAX - time));
            if (time >= VideoBusiness.TAKE_VIDEO_TIME_MAX) {
                dataBinding.tvCountdown.setText("");
            }
        });
    }

    /**
     * This activity is the TalkBackBusiness callback only between onStart and onStop; onStop sets
     * it back to null.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TalkBackBusiness.getInstance().setMonitoringPresenterCallBack(this);
    }

    /**
     * Shutting down the scheduler cancels the periodic volume poll, and the executor cannot be
     * reused, so volume is then saved only on release. It also detaches from TalkBackBusiness and
     * stops all monitor device pushes through MonitoringServiceBusiness.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mScheduledExecutorService.shutdown();
        TalkBackBusiness.getInstance().setMonitoringPresenterCallBack(null);
        MonitoringServiceBusiness.getInstance().stopAllMonitorDevicePush();
    }
    
    /**
     * The quality panel becomes visible on the first sample. Media type 0 fills the audio rows,
     * type 1 the video rows, and any other type fills neither; RTT and the quality icon update for
     * every sample.
     */
    @Override
    public void onNetworkQualityUpdated(NetworkQualityStats stats) {
        runOnUiThread(() -> {
            // 显示网络质量面板
            if (dataBinding.llNetworkQuality.getVisibility() != View.VISIBLE) {
                dataBinding.llNetworkQuality.setVisibility(View.VISIBLE);
            }
            
            if (stats.getMediaType() == 0) {
                // 更新音频统计
                dataBinding.tvAudioBitrate.setText(String.format("Audio TX: %.1f / RX: %.1f Kbps", 
                        stats.getTxBitrateKbps(), stats.getRxBitrateKbps()));
                dataBinding.tvAudioLoss.setText(String.format("Loss TX: %.1f%% / RX: %.1f%%", 
                        stats.getTxLossRate(), stats.getRxLossRate()));
                dataBinding.tvAudioJitter.setText(String.format("Jitter: %.1f ms", stats.getJitterMs()));
            } else if (stats.getMediaType() == 1) {
                // 更新视频统计
                dataBinding.tvVideoBitrate.setText(String.format("Video TX: %.1f / RX: %.1f Kbps", 
                        stats.getTxBitrateKbps(), stats.getRxBitrateKbps()));
                dataBinding.tvVideoLoss.setText(String.format("Loss TX: %.1f%% / RX: %.1f%%", 
                        stats.getTxLossRate(), stats.getRxLossRate()));
                dataBinding.tvVideoJitter.setText(String.format("Jitter: %.1f ms", stats.getJitterMs()));
            }
            
            // 更新RTT
            dataBinding.tvRtt.setText(String.format("RTT: %.1f ms", stats.getRttMs()));
            
            // 根据网络质量设置指示器图标
            updateNetworkQualityIndicator(stats);
        });
    }
    
    /**
     * Touches no views, so it runs on whatever thread delivers the report; it logs the sample
     * count and passes the whole history to the monitor to save to a file.
     */
    @Override
    public void onCallQualityReport(List<NetworkQualityStats> qualityHistory) {
        // 保存质量报告到文件
        Log.d(TAG, "[Network Quality Diagnosis]Call quality report generated, total samples: " + qualityHistory.size());
        
        // 使用PjsipNetworkQualityMonitor的公共方法保存报告
        PjsipNetworkQualityMonitor.getInstance().saveQualityReportToFile(qualityHistory);
    }
    
    /**
     * Poor if RX loss > 10, jitter > 100 ms or RTT > 300 ms; otherwise fair if RX loss > 3, jitter
     * > 50 ms or RTT > 150 ms; otherwise good. Example: loss 2, jitter 60, RTT 80 is fair because
     * jitter is above 50. TX loss plays no part.
     */
    private void updateNetworkQualityIndicator(NetworkQualityStats stats) {
        // 根据丢包率、抖动和RTT判断网络质量
        if (stats.getRxLossRate() > 10 || stats.getJitterMs() > 100 || stats.getRttMs() > 300) {
            // 差
            dataBinding.ivNetworkQuality.setImageResource(R.drawable.ic_network_quality_poor);
        } else if (stats.getRxLossRate() > 3 || stats.getJitterMs() > 50 || stats.getRttMs() > 150) {
            // 中
            dataBinding.ivNetworkQuality.setImageResource(R.drawable.ic_network_quality_fair);
        } else {
            // 好
            dataBinding.ivNetworkQuality.setImageResource(R.drawable.ic_network_quality_good);
        }
    }
    
    /**
     * 动态设置视频显示模式
     * @param isFullScreen true为全屏模式，false为800*600模式
     */
    public void setVideoDisplayMode(boolean isFullScreen) {
        // On the UI thread runOnUiThread runs this body at once; from another thread it is posted.
        // It resizes the video surface, updates the field and the icon, and saves the choice.
        runOnUiThread(() -> {
            ViewGroup.LayoutParams layoutParams = dataBinding.testVideo.getLayoutParams();
            
            if (isFullScreen) {
                // 设置为全屏模式
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                LogUtil.d(TAG, "设置视频为全屏模式");
            } else {
                // 设置为800*600模式
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x800);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.y600);
                LogUtil.d(TAG, "设置视频为800x600模式");
            }
            

            // setLayoutParams is needed after changing the fields so the view requests a new
            // layout at the new size.
            dataBinding.testVideo.setLayoutParams(layoutParams);
            
            // 更新当前状态
            isFullScreenMode = isFullScreen;
            
            // 保存到设置中
            SettingBusiness.getInstance().setSettingItem("FULL_SCREEN_MODE", isFullScreenMode ? "0" : "1");
            // The full-screen icon's selected state mirrors the current mode.
            dataBinding.ivFullScreen.setSelected(isFullScreenMode);
        });
    }
    
    /**
     * 初始化视频显示模式
     * 从设置中读取保存的显示模式
     */
    private void initVideoDisplayMode() {
        // Anything other than "0", including a missing setting, means 800x600; setVideoDisplayMode
        // then writes the mode back, so a missing setting becomes "1".
        String savedMode = SettingBusiness.getInstance().readSettingItem("FULL_SCREEN_MODE");
        boolean fullScreen = "0".equals(savedMode);
        setVideoDisplayMode(fullScreen);
        // Keeps the field correct on return even when setVideoDisplayMode's body was posted
        // instead of run at once.
        isFullScreenMode = fullScreen;
    }
    
    /**
     * 切换视频显示模式
     */
    public void toggleVideoDisplayMode() {
        // Flips the current mode; the field itself is updated inside setVideoDisplayMode.
        boolean newMode = !isFullScreenMode;
        setVideoDisplayMode(newMode);
    }
}
