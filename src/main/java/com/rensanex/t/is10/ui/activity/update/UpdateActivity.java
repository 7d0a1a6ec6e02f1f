/*
 * Shows the progress of an app self-update and hands the downloaded package over for installation.
 * UpdateManage reports start, progress and finish through the IUpdateCallback methods. This
 * activity claims those callbacks in onStart and gives them back to the app's update handler in
 * onDestroy. The callbacks only post numbered messages to a handler on the main thread; the finish
 * path first checks the package on a pool thread. installFlag is set once installation is
 * requested and cleared by a 60-second timer, and while it is set, new start and progress
 * callbacks are refused or dropped.
 */
package com.rensanex.t.is10.ui.activity.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rensanex.cybersecurity.util.CybersecurityUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.general.update.IUpdateCallback;
import com.rensanex.general.update.UpdateManage;
import com.rensanex.h.bc_iothub.system.ApkVerifyUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.databinding.ActivityUpdateBinding;
import com.rensanex.t.is10.security.SampleSecurityFileManager;
import com.rensanex.t.is10.util.MyActivityManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class UpdateActivity extends BaseNoModelActivity<ActivityUpdateBinding> implements IUpdateCallback {
    private final String TAG = UpdateActivity.class.getSimpleName();
    private TextView currentVersion = null;
    private TextView newVersion = null;
    private TextView infoText = null;
    private Button mBtnCutCall;
    private ProgressBar mProgressBar = null;
    /**
     * Replaced in initData by the "newVersion" extra; both getPacketName and the path checked in
     * updateFinish are built from it.
     */
    private String newStr = "null";
    //升级完成标志位，安装包升级完毕到重启前判断
    private boolean installFlag = false;
    /**
     * Created only when installation is requested, and cancelled both when it fires and in
     * onDestroy, so its UI work never runs after the screen is gone.
     */
    private Timer mTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Claimed on each start, so this screen rather than the app-wide handler receives download
        // callbacks while it is visible.
        UpdateManage.getInstance().setiUpdateCallback(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Returns callbacks to the app-wide update handler, so updates that arrive after this
        // screen closes are still handled.
        UpdateManage.getInstance().setiUpdateCallback(MyApp.getUpdateBusiness());
    }

    @Override
    protected void initView() {
        currentVersion = findViewById(R.id.current_version_value);
        newVersion = findViewById(R.id.new_version_value);
        infoText = findViewById(R.id.updating);
        mBtnCutCall = findViewById(R.id.btn_cut_call);
        mProgressBar = findViewById(R.id.update_progress);
        mBtnCutCall.setOnClickListener(view -> finish());
        //升级界面取消待机，并记录升级状态
        MyActivityManager.setScreenSaverFlag(false);
        // Records that an update is under way; nothing in this class clears it.
        SharedPreferencesTool.putBoolean("UPDATE", true);
    }

    @Override
    protected void initData() {
        String cStr = getIntent().getStringExtra("currentVersion");
        newStr = getIntent().getStringExtra("newVersion");
        currentVersion.setText(cStr + ".apk");
        newVersion.setText(newStr);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
    }

    /**
     * Returns the temp directory path joined with the name of the first plain file whose name
     * contains newStr. For newStr "2.1", a file "app_2.1.apk" gives UPDATE_FILE_TEMP +
     * "app_2.1.apk". Returns null when the directory cannot be listed or no file matches.
     */
    public String getPacketName() {
        String apkName = null;
        String Path = UpdateManage.UPDATE_FILE_TEMP;
        File dir = new File(UpdateManage.UPDATE_FILE_TEMP);
        File[] files = dir.listFiles();
        if (files == null) {
            return apkName;
        }
        for (File file : files) {
            if (!file.isDirectory()) {
                String apkStr = file.getName();
                if (apkStr.contains(newStr)) {
                    apkName = Path + apkStr;
                    break;
                }
            }
        }
        return apkName;
    }

    /**
     * Created during construction, so it runs on the main looper and may touch views. Codes: 0
     * start, 1 progress in arg1, 2 finish with a "result" boolean, 4 package check failed, 5
     * version check failed.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mBtnCutCall.setVisibility(View.INVISIBLE);
                    infoText.setText(R.string.downloading);
                    break;
                case 1:
                    mProgressBar.setProgress(msg.arg1);
                    break;
                case 2:
                    if (msg.getData().getBoolean("result")) {
                        infoText.setText(R.string.download_success);
                        String packetName = getPacketName();
                        // The flag is set right after installation is requested, so later start
                        // and progress callbacks are ignored until the timer clears it.
                        SuperServer.getInstance().installApp(packetName);
                        installFlag = true;
                        mTimer = new Timer();
                        // If the install has not restarted the app within 60 seconds, the timer
                        // thread switches to the UI thread to show the failure, re-enable closing
                        // and allow a new update.
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    infoText.setText(R.string.install_fail);
                                    mBtnCutCall.setVisibility(View.VISIBLE);
                                    mTimer.cancel();
                                    installFlag = false;
                                });
                            }
                        }, 60000); //1分钟后取消页面按键可用
                    } else {
                        infoText.setText(R.string.update_fail);
                        mBtnCutCall.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    infoText.setText(R.string.update_signature_check_fail);
                    mBtnCutCall.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    infoText.setText(R.string.upgrading_to_a_previous_version_is_not_allowed);
                    mBtnCutCall.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public int updateStart(String localIp, String device) {
        // Returns -1 to refuse a new update while an install is pending, and 0 to accept it.
        if (installFlag) {
            LogUtil.w(TAG, "installing now!");
            return -1;
        }
        Message message = handler.obtainMessage();
        message.what = 0;
        handler.sendMessage(message);
        return 0;
    }

    @Override
    public int updateProcess(String device, int process) {
        // Progress that arrives after installation has started is dropped, so the bar keeps its
        // value.
        if (!installFlag) {
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = process;
            handler.sendMessage(message);
        }
        return 0;
    }

    @Override
    public int updateFinish(String device, boolean result) {//升级完成回调
        if (!installFlag) {
            // The package file is read and verified on a pool thread; results reach the UI only
            // through handler messages.
            ThreadPoolManager.getInstance().executeRunable(() -> {
                if (!result) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    Bundle data = new Bundle();
                    data.putBoolean("result", false);
                    message.setData(data);
                    handler.sendMessage(message);
                    return;
                }
                String apkPath = UpdateManage.UPDATE_FILE_TEMP + newStr;
                // A true result means the version check failed; message 5 is already posted, so
                // nothing else follows.
                if (checkVersionName(apkPath)) {
                    return;
                }
                boolean symbolicLink = SampleSecurityFileManager.getInstance().isSymbolicLink(new File(apkPath));
                // Success is reported only if the package passes the legality check, is not a
                // symbolic link and has the expected package name; any one failure shows the
                // signature-check error.
                if (CybersecurityUtil.checkApkIsLegal(this, apkPath) && !symbolicLink
                        && CybersecurityUtil.checkApkPackageNameIsLegal(this, "com.rensanex.t.is10", apkPath)) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    Bundle data = new Bundle();
                    data.putBoolean("result", result);
                    message.setData(data);
                    handler.sendMessage(message);
                } else {//APK验证未通过
                    Message message = handler.obtainMessage();
                    message.what = 4;
                    handler.sendMessage(message);
                }
            });
        }


        return 0;
    }

    //降低版本不允许
    private boolean checkVersionName(String apkPath) {
        // Posts message 5 and returns true when ApkVerifyUtil rejects the package; returns false
        // when it accepts it.
        boolean apkInfoFromApk = ApkVerifyUtil.getApkInfoFromApk(MyApp.getAppContext(), apkPath);
        if (!apkInfoFromApk) {
            Message message = handler.obtainMessage();
            message.what = 5;
            handler.sendMessage(message);
            return true;
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //恢复待机界面
        MyActivityManager.setScreenSaverFlag(true);
    }
}
