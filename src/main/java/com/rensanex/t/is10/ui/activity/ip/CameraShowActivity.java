/*
 * Plays the RTSP stream named by the intent extras rtspUrl, name and position, and lets the user
 * step through the camera list held by RTSPVideoBusiness with previous and next buttons that wrap
 * around. A named countdown timer closes the screen and opens MainActivity when it ends, and is
 * restarted on every camera switch. A second timer, started when the player begins preparing and
 * stopped once it is prepared, shows the no_repet dialog if preparation takes too long, as does a
 * play error. The player size toggles between full screen and 800x600 and is saved under the
 * setting IP_FULL_SCREEN_MODE, and MyActivityManager.setScreenSaverFlag is turned off while the
 * screen is in front.
 */
package com.rensanex.t.is10.ui.activity.ip;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.base.logger.LogUtil;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.rtsp.RTSPVideoBusiness;
import com.rensanex.t.is10.databinding.ActivityCameraShowBinding;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.rensanex.t.is10.util.CameraListUtils;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.ArrayList;
import java.util.List;

public class CameraShowActivity extends BaseNoModelActivity<ActivityCameraShowBinding> {


    private static final String TAG = "CameraShowActivity";
    /**
     * Number of timer ticks allowed for the stream to become prepared before the no_repet dialog
     * appears.
     */
    private final static int OVER_TIME = 5;
    private final static String IP_CAMERA_TIMER = "IP_CAMERA_TIMER";


    /**
     * Name of the countdown timer; the countdown length is fixed at 121 inside startCountdown.
     */
    private static final String TIMER_CCTV_COUNTDOWN = "TIMER_CCTV_COUNTDOWN";
    private RTSPVideoBusiness rtspVideoBusiness;
    /**
     * Index in mCameraBeanList of the camera being shown, taken from the intent and defaulting to
     * 0.
     */
    private int position;
    /**
     * Camera list copied by reference from RTSPVideoBusiness, with null entries removed in
     * initView.
     */
    private List<CameraBean> mCameraBeanList = new ArrayList<>();

    private boolean isFullScreenMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_show;
    }

    @Override
    protected void initView() {

        // The display mode is applied first so the player already has its saved size before the
        // stream is started at the end of initView.
        initVideoDisplayMode();
        MyActivityManager.setScreenSaverFlag(false);

        startCountdown();
        Intent intent = getIntent();
        String rtspUrl = intent.getStringExtra("rtspUrl");
        String name = intent.getStringExtra("name");
        position = intent.getIntExtra("position", 0);
        rtspVideoBusiness = RTSPVideoBusiness.getInstance();

        dataBinding.tvDeviceType.setText(name);


        mCameraBeanList = RTSPVideoBusiness.getInstance().getCameraBeanList();
        // A null list from RTSPVideoBusiness becomes an empty list, so later size checks do not
        // need their own null test.
        if (mCameraBeanList == null) {
            mCameraBeanList = new ArrayList<>();
        } else {

            // Walks backwards so removing index i does not shift entries that have not been
            // checked yet; the cleaned list is then saved through CameraListUtils.saveRtspList.
            for (int i = mCameraBeanList.size() - 1; i >= 0; i--) {
                if (mCameraBeanList.get(i) == null) {
                    mCameraBeanList.remove(i);
                }
            }
            CameraListUtils.saveRtspList(mCameraBeanList);
        }

        // With zero or one camera there is nothing to step to, so the next button is hidden.
        if (mCameraBeanList.size() <= 1) {
            dataBinding.ivNext.setVisibility(View.GONE);
        } else {
            dataBinding.ivNext.setVisibility(View.VISIBLE);
        }


        dataBinding.videoPlayer.hideTimeWidgetNow();

        dataBinding.videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                // Any earlier preparation timer is removed first, so restarting a stream never
                // leaves two timers running.
                ExTimerManage.destoryExTimer(IP_CAMERA_TIMER);
                ExTimerManage.registerExTimer(IP_CAMERA_TIMER, OVER_TIME, 0, 1000, (timerName, progress) -> {
                    // The dialog is raised only on the tick where progress equals OVER_TIME, and
                    // is posted to the UI thread because the timer callback runs outside it.
                    if (progress == OVER_TIME) {
                        runOnUiThread(() -> showDialogAutoDismiss(R.string.no_repet));
                    }
                });
                LogUtil.d(TAG, "--------onStartPrepared--------");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                // Reaching the prepared state cancels the preparation timer, so the dialog is not
                // shown for a stream that started in time.
                ExTimerManage.destoryExTimer(IP_CAMERA_TIMER);
                LogUtil.d(TAG, "--------onPrepared--------");
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickStartIcon--------");
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickStartError--------");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickStop--------");
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickStopFullscreen--------");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickResume--------");
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickResumeFullscreen--------");
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickSeekbar--------");
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickSeekbarFullscreen--------");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                LogUtil.d(TAG, "--------onAutoComplete--------");
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                LogUtil.d(TAG, "--------onEnterFullscreen--------");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                LogUtil.d(TAG, "--------onQuitFullscreen--------");
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                LogUtil.d(TAG, "--------onQuitSmallWidget--------");
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                LogUtil.d(TAG, "--------onEnterSmallWidget--------");
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                LogUtil.d(TAG, "--------onTouchScreenSeekVolume--------");
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                LogUtil.d(TAG, "--------onTouchScreenSeekPosition--------");
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                LogUtil.d(TAG, "--------onTouchScreenSeekLight--------");
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                LogUtil.d(TAG, "--------onPlayError--------");
                // Stops the preparation timer so an error is not reported a second time when the
                // timer runs out.
                ExTimerManage.destoryExTimer(IP_CAMERA_TIMER);
                showDialogAutoDismiss(R.string.no_repet);
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickStartThumb--------");
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickBlank--------");
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                LogUtil.d(TAG, "--------onClickBlankFullscreen--------");
            }
        });
        // Starts playback of the URL from the intent; the callback must already be attached so
        // onStartPrepared sees this first start.
        rtspVideoBusiness.init(dataBinding.videoPlayer, rtspUrl);
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        GlobalWebUtils.getInstance().addWebView(dataBinding.cl);

    }

    private void startCountdown() {

        // The callback writes 121 minus progress to tvCountDown, so the label reads 121 at
        // progress 0 and 0 at progress 121, where the activity finishes and MainActivity is
        // opened.
        ExTimerManage.registerExTimer(TIMER_CCTV_COUNTDOWN, 121, 0, 1000, (timerName, progress) -> runOnUiThread(() -> {
            dataBinding.tvCountDown.setText((121 - progress) + "");
            if (progress == 121) {

                // startActivity still works after finish because this activity's context stays
                // usable until it is destroyed.
                finish();
                startActivity(new Intent(this, MainActivity.class));
            }
        }));
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses the stream and turns the screen saver flag back on while another screen is in
        // front; onResume reverses both.
        rtspVideoBusiness.onPause();
        MyActivityManager.setScreenSaverFlag(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        rtspVideoBusiness.onResume();
        MyActivityManager.setScreenSaverFlag(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both named timers so neither keeps firing callbacks after the activity is
        // destroyed.
        ExTimerManage.destoryExTimer(IP_CAMERA_TIMER);
        ExTimerManage.destoryExTimer(TIMER_CCTV_COUNTDOWN);
        rtspVideoBusiness.onDestroy();
    }

    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.iv_hang_up:
                finish();
                break;
            case R.id.iv_previous:
                rtspVideoBusiness = RTSPVideoBusiness.getInstance();
                // Switching cameras resets the countdown, so every camera gets the full 121 ticks.
                ExTimerManage.destoryExTimer(TIMER_CCTV_COUNTDOWN);
                startCountdown();
                // Steps back with wraparound: with 3 cameras, position 1 becomes 0 and position 0
                // becomes 2.
                if (position > 0) {
                    position--;
                } else {
                    position = mCameraBeanList.size() - 1;
                }
                dataBinding.tvDeviceType.setText(mCameraBeanList.get(position).getName());
                rtspVideoBusiness.init(dataBinding.videoPlayer, mCameraBeanList.get(position).getRtspUrl());
                break;
            case R.id.iv_next:
                rtspVideoBusiness = RTSPVideoBusiness.getInstance();
                ExTimerManage.destoryExTimer(TIMER_CCTV_COUNTDOWN);
                startCountdown();
                // Steps forward with wraparound: with 3 cameras, position 1 becomes 2 and position
                // 2 becomes 0.
                if (position < mCameraBeanList.size() - 1) {
                    position++;
                } else {
                    position = 0;
                }
                dataBinding.tvDeviceType.setText(mCameraBeanList.get(position).getName());
                rtspVideoBusiness.init(dataBinding.videoPlayer, mCameraBeanList.get(position).getRtspUrl());
                break;
            case R.id.iv_full_screen:
                toggleVideoDisplayMode();
                break;
        }
    }


    /**
     * 设置视频显示模式
     *
     * @param isFullScreen true视频为全屏模式 false视频为800x600模式
     */
    public void setVideoDisplayMode(boolean isFullScreen) {
        // Changes to the player's layout params are posted to the UI thread, so this method may be
        // called from any thread; on the UI thread the change runs at once.
        runOnUiThread(() -> {
            ViewGroup.LayoutParams layoutParams = dataBinding.videoPlayer.getLayoutParams();
            if (isFullScreen) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                LogUtil.e(TAG, "设置视频为全屏模式");
            } else {
                layoutParams.width = getResources().getDimensionPixelSize(R.dimen.x800);
                layoutParams.height = getResources().getDimensionPixelSize(R.dimen.y600);
                LogUtil.e(TAG, "设置视频为800x600模式");
            }
            dataBinding.videoPlayer.setLayoutParams(layoutParams);
            isFullScreenMode = isFullScreen;

            // Stores "0" for full screen and "1" for 800x600, the same encoding that
            // initVideoDisplayMode reads back.
            SettingBusiness.getInstance().setSettingItem("IP_FULL_SCREEN_MODE", isFullScreenMode ? "0" : "1");
            dataBinding.ivFullScreen.setSelected(isFullScreenMode);
        });
    }

    private void initVideoDisplayMode() {
        // Only the exact stored value "0" selects full screen, so a missing or different value
        // starts the player in the 800x600 size.
        isFullScreenMode = "0".equals(SettingBusiness.getInstance().readSettingItem("IP_FULL_SCREEN_MODE"));
        setVideoDisplayMode(isFullScreenMode);
    }

    public void toggleVideoDisplayMode() {
        // Flips the current mode, and setVideoDisplayMode then saves the new mode and updates the
        // selected state of the full-screen button.
        setVideoDisplayMode(!isFullScreenMode);
    }

}
