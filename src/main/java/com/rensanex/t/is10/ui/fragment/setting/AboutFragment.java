/*
 * Builds the device information screen and wires its hidden maintenance gestures. initData fills
 * the rows from the Android release, setting storage, the room-number and Wi-Fi helpers, the SIP
 * login state and a system property. It then attaches click handlers for activation, log copying,
 * reboot, cache clearing, TF-card upgrade and log upload. The fragment registers with EventBus in
 * initView and unregisters in onDestroy, so uploadChange can close the upload dialog when a result
 * string is posted.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.h.lib_utils.super_server.WifiMacUtils;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.pjsip.PjsipTalkBack;
import com.rensanex.t.is10.databinding.FragmentAboutBinding;
import com.rensanex.t.is10.ui.activity.ActiveCodeActivity;
import com.rensanex.t.is10.ui.activity.update.TFCardUpdateAPPListActivity;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.QueryImageUtil;
import com.rensanex.t.is10.util.SDCardUtil;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.rensanex.vdp.mcu.reboot.RebootControl;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.hjq.toast.ToastUtils;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AboutFragment extends BaseNoModelFragment<FragmentAboutBinding> {

    private static final String TAG = "AboutFragment";

    private int clickCount = 0;
    /**
     * Wall-clock time of the previous tap on the system row. It starts at 0, so the first tap is
     * always outside the 500 ms window and resets clickCount.
     */
    private long mPreClick;

    static final int COUNTS = 5;//点击次数
    static final long DURATION = 3000;//规定有效时间
    /**
     * Rolling window of the last COUNTS tap times in uptime milliseconds, with the oldest at index
     * 0; continuousClick reads and resets it.
     */
    long[] mHits = new long[COUNTS];


    @Override
    protected void initView() {
        // Asks the MCU controller to read its version; the MCU row below shows whatever
        // "mcuversion" holds in settings when initData runs.
        MCUVersionControll.getInstance().requestReadMcuVersion();
        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated initView calls from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        dataBinding.tvSystem.setText("Android_" + Build.VERSION.RELEASE);

        dataBinding.tvSystem.setOnClickListener(view -> {

            // The check runs before this tap is counted, so the activation screen opens on the
            // fifth quick tap: the taps leave clickCount at 0, 1, 2 and 3, and the fifth sees 3.
            // Later taps in the same streak push it past 3 and do not reopen it.
            if (clickCount == 3){
                Intent intent = new Intent(getActivity(), ActiveCodeActivity.class);
                startActivity(intent);
            }
            long Now = System.currentTimeMillis();
            // Only taps less than 500 ms apart extend the streak; any slower tap drops the count
            // back to 0.
            if (Now - mPreClick < 500) {
                clickCount++;
            } else {
                clickCount = 0;
            }
            mPreClick = Now;
        });

        dataBinding.tvSoftware.setText(String.format("%s", "VI2F-PIT7WF_V2.2.6_20260611"));
        dataBinding.tvMcu.setText(String.format("%s", "VI2F-PIT7WF_MCU_" + SettingBusiness.getInstance().readSettingItem("mcuversion")));
        dataBinding.tvNum.setText(String.valueOf(RoomNumControl.getInstance().getRoomNum()));
        dataBinding.tvDeviceMac.setText(WifiUtil.getMac());
        dataBinding.tvWifiIp.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_IP));
        dataBinding.tvWifiGateway.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_GATEWAY));
        dataBinding.tvWifiSubnetmask.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_MASK));
        dataBinding.tvWifiDns1.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_DNS1));
        dataBinding.tvWifiDns2.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_DNS2));

        // The MAC is upper-cased before it is logged and shown.
        String wifiMac = WifiMacUtils.getMac(getActivity()).toUpperCase();
        LogUtil.e(TAG, "wifi mac:" + "====wifiAddressInfo: " + wifiMac);
        dataBinding.tvWifiMac.setText(wifiMac);

        dataBinding.tvCloudIntercom.setText(getString(PjsipTalkBack.getInstance().isLogin() ? R.string.sip_logged : R.string.sip_no_login));
        String param = SuperServer.getSystemProperty("persist.deviceId");
        if (param != null) {
            dataBinding.tvDeviceId.setText(param);
        } else {
            dataBinding.tvDeviceId.setText("0.0.0.0");
        }
        dataBinding.tvDeviceId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A log copy needs five taps on the device-ID row within DURATION; other taps are
                // ignored.
                if (continuousClick()) {
                    try {
                        if (SDCardUtil.checkSdState()) {
                            String sdPathLog = QueryImageUtil.getSDPath(true)
                                    + File.separator + "Applog";

                            // The copy runs off the UI thread, and the same thread closes the
                            // progress dialog and reports the result.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Copies the device log directory into an "Applog" folder on
                                    // the SD card path; a false result gets the SD-card-state
                                    // message.
                                    boolean success = SuperServer.getInstance().copyFile("/sdcard/log", sdPathLog);
                                    dismissDialog();
                                    if (success){
                                        ToastUtils.show(getString(R.string.copy_log_success_tips));
                                    }else {
                                        ToastUtils.show(getString(R.string.sdcard_state));
                                    }
                                }
                            }).start();
                            showDialog(getString(R.string.copy_log_tips));
                        } else {
                            ToastUtils.show(getString(R.string.sdcard_state));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.show(getString(R.string.sdcard_state));
                    }
                }
            }
        });
        dataBinding.tvReboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NormalDialogFragment.newInstance(getString(R.string.reboot_tips)).setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                    @Override
                    public void clickOk() {
                        // The web cache is cleared first, and a Timer fires the reboot 2 seconds
                        // later on its own thread.
                        GlobalWebUtils.getInstance().clearCache();
                        // 启动定时器，在定时器中执行重启
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // 执行重启
                                RebootControl.getInstance().reboot();
                            }
                        }, 2000); // 延迟 2 秒重启
                    }

                    @Override
                    public void clickCancel() {

                    }
                }).showDialog(getChildFragmentManager());
            }
        });

        dataBinding.tvClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalWebUtils.getInstance().clearCache();
                showDialogAutoDismiss(R.string.clear_webview_cache_finish);

            }
        });

        dataBinding.tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (SDCardUtil.checkSdState()){
                        // 跳转到TF卡升级界面
                        startActivity(new Intent(getActivity(), TFCardUpdateAPPListActivity.class));
                    }else {
                        ToastUtils.show(getString(R.string.sdcard_state));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Long-pressing the MCU label starts a log upload. The screen saver is turned off and a
        // dialog is shown until uploadChange gets a result string.
        dataBinding.tvMcuLabel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MyActivityManager.setScreenSaverFlag(false);
                showDialog(getString(R.string.log_uploading));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.uploadLogFile();
                    }
                }).start();
                return true;
            }
        });
    }

    /**
     * Each call shifts the window left by one and stores the current uptime last. It returns true
     * when the oldest of the five stored taps is no more than DURATION old. For example, taps at
     * t, t+500, t+1000, t+1500 and t+2000 give mHits[0] = t, which is at least t+2000-3000, so it
     * returns true.
     */
    @Override
    protected boolean continuousClick() {
//数组从左到右依次是从1记录点击的次数
//当我们的第一个坐标和最后一个坐标之间的时常小于我们规定的频率时和才算有效
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
//三秒内连续点击
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            // Clearing the window means the next true needs five fresh taps, not just one more.
            mHits = new long[COUNTS];//重新初始化数组
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes the unregister conditional, so onDestroy skips it when the
        // fragment is not registered.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so the dialog and toast calls happen on the UI thread whatever
     * thread posted the string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadChange(String str) {
        // Only these two strings are handled; any other String event is ignored.
        if ("UPLOAD_LOG_FAIL".equals(str)) {
            dismissDialog();
            MyActivityManager.setScreenSaverFlag(true);
            Log.i(TAG, "uploadChange: 上传失败");
            Toast.makeText(MyApp.getContext(), getString(R.string.log_upload_fail), Toast.LENGTH_LONG).show();
        } else if ("UPLOAD_LOG_SUCCESS".equals(str)) {
            dismissDialog();
            MyActivityManager.setScreenSaverFlag(true);
            Log.i(TAG, "uploadChange: 上传成功");
            Toast.makeText(MyApp.getContext(), getString(R.string.log_upload_success), Toast.LENGTH_LONG).show();
        }
    }
}
