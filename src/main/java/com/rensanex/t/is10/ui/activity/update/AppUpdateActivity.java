/*
 * Installs an APK whose path arrives as the "packName" intent extra. initData closes the watchdog,
 * hides the screen saver, stores the path and queues message 2 to the handler. The handler rejects
 * any path not ending in ".apk"; otherwise it runs three checks on a pool thread: the legality
 * check, the symbolic-link check and the package-name check. Only when all three pass does it
 * start a 120-second failure timer and ask SuperServer to install. Any failure shows a retry
 * message and an exit button that finishes the activity. onDestroy drops queued messages, cancels
 * the timer and reopens the watchdog.
 */
package com.rensanex.t.is10.ui.activity.update;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.databinding.ActivityUpdateBinding;
import com.rensanex.t.is10.security.SampleSecurityFileManager;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.vdp.mcu.watchdog.WatchdogSwitch;
import com.rensanex.vdp.mcu.watchdog.WatdogControll;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * APP更新
 */
public class AppUpdateActivity extends BaseNoModelActivity<ActivityUpdateBinding> {

    private static final String TAG = "AppUpdateActivity";

    /**
     * 安装包存储路径
     */
    private String packName;

    /**
     * 安装超时计时器
     */
    private volatile Timer mTimer;

    /**
     * Built during activity construction, so it uses that thread's looper and handleMessage can
     * update dataBinding directly.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 2 is handled, and false is returned for every message.
            switch (msg.what) {
                case 2:
                    dataBinding.updating.setText(R.string.installing);
                    // The suffix test is case-sensitive, so a path ending in ".APK" gets the retry
                    // message straight away.
                    if (packName != null && packName.endsWith(".apk")) {
                        // The checks run off the handler thread; all UI changes from here go back
                        // through runOnUiThread.
                        ThreadPoolManager.getInstance().executeRunable(() -> {
                            // 检查安全性
                            boolean isAllowInstall = isAllowInstall(SampleSecurityFileManager.getInstance().isSymbolicLink(new File(packName)));
                            if (isAllowInstall) {

                                LogUtil.d(TAG, "install apk--->" + packName);
                                // Fires after 2 * 60 * 1000 = 120000 ms to show failure and the
                                // exit button. onDestroy cancels it earlier.
                                mTimer = new Timer();
                                mTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        runOnUiThread(() -> {
                                            dataBinding.updating.setText(getString(R.string.install_fail));
                                            dataBinding.btnCutCall.setVisibility(View.VISIBLE);
                                            mTimer.cancel();
                                        });
                                    }
                                }, 2 * 60 * 1000);
                                // Nothing here reports success, so if the activity is still alive
                                // when the timer fires, the failure message appears.
                                ThreadPoolManager.getInstance().executeRunable(() -> {
                                    SuperServer.getInstance().installApp(packName);
                                });
                            } else {
                                runOnUiThread(() -> {
                                    dataBinding.updating.setText(R.string.unsupport_file_retry);
                                    dataBinding.btnCutCall.setVisibility(View.VISIBLE);
                                });
                            }
                        });
                    } else {
                        dataBinding.updating.setText(R.string.unsupport_file_retry);
                        dataBinding.btnCutCall.setVisibility(View.VISIBLE);
                    }
                    break;
            }

            return false;
        }

        /**
         * 安全性检测入口
         * @param isSymLink 是否为符号链接
         * @return 是否允许升级（true 允许 false 不允许）
         */
        private boolean isAllowInstall(boolean isSymLink) {
            boolean isLegal = CybersecurityUtil.checkApkIsLegal(MyApp.getAppContext(), packName);
            LogUtil.d(TAG, "APK legal check result: " + isLegal);
            LogUtil.d(TAG, "Symbolic link check result: " + !isSymLink);
            boolean isPackNameLegal = CybersecurityUtil.checkApkPackageNameIsLegal(MyApp.getAppContext(), "com.rensanex.t.is10", packName);
            LogUtil.d(TAG, "Package name legal check result: " + isPackNameLegal);
            boolean result = isLegal && !isSymLink && isPackNameLegal;
            LogUtil.d(TAG, "Overall security check result: " + result);
            return result;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
        // Version labels and progress stay hidden; this screen uses only the status text and the
        // exit button.
        dataBinding.currentVersion.setVisibility(View.INVISIBLE);
        dataBinding.newVersion.setVisibility(View.INVISIBLE);
        dataBinding.updateProgress.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        //关闭看门狗
        WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.CLOSE);

        // sendMessage only queues message 2, so it is handled after initData returns, by which
        // time packName and the button listener are set.
        packName = getIntent().getStringExtra("packName");
        Message message = mHandler.obtainMessage();
        message.what = 2;
        mHandler.sendMessage(message);
        MyActivityManager.setScreenSaverFlag(false);
        // Stores "UPDATE" as true; nothing in this class sets it back.
        SharedPreferencesTool.putBoolean("UPDATE", true);
        // The button only becomes visible after a failure.
        dataBinding.btnCutCall.setOnClickListener(view -> {
            finish();
        });

    }


    @Override
    protected void onStop() {
        super.onStop();
        // The screen saver is allowed again once the activity is no longer visible.
        MyActivityManager.setScreenSaverFlag(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages keeps the install flow from starting after destruction; the
        // watchdog is reopened because initData closed it.
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.OPEN);
    }
}
