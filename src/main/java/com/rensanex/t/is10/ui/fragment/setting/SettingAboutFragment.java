/*
 * Shows device information on the about settings page and runs its maintenance actions. initData
 * subscribes the fragment to EventBus, makes it the click listener for six rows, and fills the
 * version, room, network, server, device id and SIP status text. That text comes from
 * SettingBusiness, a system property and PjsipTalkBack, and onDestroy undoes the subscription.
 * onClick routes each tap by view id to one of six actions: a test screen, a log copy to SD card,
 * the SD card app update list, web cache clearing, a confirmed reboot, or a SIP login built from
 * Hawk-stored credentials. Later room number changes arrive through onProductEvent.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.base.logger.LogUtil;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.pjsip.PjsipHelper;
import com.rensanex.pjsip.SipAccountData;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.pjsip.PjsipTalkBack;
import com.rensanex.t.is10.databinding.LayoutSettingAboutBinding;
import com.rensanex.t.is10.test.TestMainActivity;
import com.rensanex.t.is10.ui.activity.update.TFCardUpdateAPPListActivity;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.QueryImageUtil;
import com.rensanex.t.is10.util.SDCardUtil;
import com.rensanex.t.is10.util.StringUtil;
import com.rensanex.t.is10.view.ResetDialogFragment;
import com.rensanex.t.is10.view.ShowDialogNoTimeFragment;
import com.rensanex.vdp.mcu.reboot.RebootControl;
import com.rensanex.vdp.mcu.roomNum.RoomNumControl;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import eventbus.bean.EventBean;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingAboutFragment extends BaseNoModelFragment<LayoutSettingAboutBinding> {
    private static final String TAG = "SettingAboutFragment";


    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // EventBus rejects registering the same subscriber twice, so the guard keeps a repeated
        // initData call from failing; onDestroy pairs this with the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataBinding.rlSoftwareVersion.setOnClickListener(this);
        dataBinding.rlAppUpgrade.setOnClickListener(this);
        dataBinding.rlSip.setOnClickListener(this);

        dataBinding.idAboutDeviceId.setOnClickListener(this);
        dataBinding.rlClearCache.setOnClickListener(this);
        dataBinding.rlReboot.setOnClickListener(this);
        dataBinding.softwareVersion.setText(String.format("%s", "VI2F-PIT7WF_V2.2.6_20260611"));
        // The MCU label is a fixed prefix joined to whatever the "mcuversion" setting returns, so
        // an unset item shows up in the text as is.
        dataBinding.tvMcuVersion.setText(String.format("%s", "VI2F-PIT7WF_MCU_" + SettingBusiness.getInstance().readSettingItem("mcuversion")));
        dataBinding.tvRoom.setText(String.valueOf(RoomNumControl.getInstance().getRoomNum()));
        dataBinding.systemVersion.setText("Android_" + Build.VERSION.RELEASE);
        dataBinding.tvGateway.setText(SettingBusiness.getInstance().readSettingItem("gateWay"));
        dataBinding.tvMac.setText(SettingBusiness.getInstance().readSettingItem("mac"));
        dataBinding.tvCenterServer.setText(SettingBusiness.getInstance().readSettingItem("Center_server_iP"));
        dataBinding.tvSipServer.setText(SettingBusiness.getInstance().readSettingItem("sip_server_ip"));
        String deviceId = SuperServer.getSystemProperty("persist.deviceId");
        if (deviceId != null) {
            dataBinding.tvDeviceId.setText(deviceId);
        } else {
            dataBinding.tvDeviceId.setText("0.0.0.0");
        }
        // SIP login state is read once here; the shown code refreshes only the room number
        // afterwards, so this label can go stale until the page is rebuilt.
        dataBinding.tvSipStatus.setText(getString(PjsipTalkBack.getInstance().isLogin() ? R.string.sip_logged : R.string.sip_no_login));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_about;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_software_version:
                // The test screen opens only when continuousClick() returns true, not on every tap
                // of this row.
                if (continuousClick()) {
                    startActivity(new Intent(context, TestMainActivity.class));
                }
                break;
            case R.id.id_about_device_id:
                if (continuousClick()) {
                    try {
                        if (SDCardUtil.checkSdState()) {
                            // The copy target is an "Applog" folder under the SD path, and the
                            // source is the fixed "/sdcard/log" directory.
                            String sdPath = QueryImageUtil.getSDPath(true) + File.separator + "Applog";
                            LogUtil.d(TAG, "sd");
                            // The copy runs on its own thread so the tap handler returns at once.
                            // The thread closes the progress dialog and reports the outcome, and a
                            // false result shows the same SD-state message as a missing card.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean result = SuperServer.getInstance().copyFile("/sdcard/log", sdPath);

                                    dismissDialog();
                                    if (result) {
                                        ToastUtils.show(getString(R.string.copy_log_success_tips));
                                    } else {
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
                break;
            case R.id.rl_app_upgrade:
                // The update list opens only when an SD card is present; unlike the log copy, an
                // exception here is only printed and shows no toast.
                try {

                    if (SDCardUtil.checkSdState())
                        startActivity(new Intent(getActivity(), TFCardUpdateAPPListActivity.class));
                    else {
                        ToastUtils.show(getString(R.string.sdcard_state));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_clear_cache:
                GlobalWebUtils.getInstance().clearCache();
                ShowDialogNoTimeFragment showDialogNoTimeFragment = showDialogNoTime(R.string.clear_webview_cache_finish);
                // The Timer thread closes the finish dialog 2000 ms later. isAdded skips a dialog
                // that is already gone, and dismissAllowingStateLoss lets it close even after the
                // fragment state is saved.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (showDialogNoTimeFragment.isAdded()) {
                            showDialogNoTimeFragment.dismissAllowingStateLoss();
                        }
                    }
                }, 2000);
                break;
            case R.id.rl_reboot:
                // The reboot runs only after the user confirms in ResetDialogFragment. The task
                // then clears the web cache, closes the dialog at once and calls RebootControl
                // 2000 ms later on a Timer thread.
                ResetDialogFragment.newInstance(context.getString(R.string.reboot_tips), "").setOnTaskRun(new ResetDialogFragment.OnTaskRun() {
                    @Override
                    public void onTask(ResetDialogFragment resetDialogFragment, TextView textView) {

                        GlobalWebUtils.getInstance().clearCache();
                        new Timer().schedule(new TimerTask() {

                            @Override
                            public void run() {
                                RebootControl.getInstance().reboot();
                            }
                        }, 2000);
                        resetDialogFragment.dismissAllowingStateLoss();
                    }
                }).showDialog(getChildFragmentManager());
                break;
            case R.id.rl_sip:
                // Credentials come from Hawk. If the username is null, contains throws inside the
                // try below, so the handler logs and returns without adding an account.
                String sip_server = Hawk.get("SIP_SERVER");
                String sip_password = Hawk.get("SIP_PASSWORD");
                String sip_username = Hawk.get("SIP_USERNAME");

                try {
                    // A username holding "@" is passed through StringUtil.split with ":" and "@"
                    // before use.
                    if (sip_username.contains("@"))
                        sip_username = StringUtil.split(":", "@", sip_username);
                } catch (Exception e) {
                    LogUtil.d(TAG, "手动登录异常");
                    return;
                }
                // If the name still holds "@" or "sip:" after that step, login is abandoned and
                // only a log line is written.
                if (sip_username.contains("@") || sip_username.contains("sip:")) {
                    LogUtil.d(TAG, "sip账号异常");
                    return;
                }
                // The account uses TLS, the stored server as both realm and host, port 8061 and
                // empty contact URI parameters, and is handed to PjsipHelper.
                SipAccountData sipAccountData = new SipAccountData();
                sipAccountData.setTlsTransport(true);
                sipAccountData.setRealm(sip_server);
                sipAccountData.setHost(sip_server);
                sipAccountData.setUsername(sip_username);
                sipAccountData.setPassword(sip_password);
                sipAccountData.setContactUriParams("");
                sipAccountData.setPort(8061);
                PjsipHelper.getInstance().addAccount(sipAccountData);
                break;
        }
    }


    /**
     * Delivered on the main thread, so the view can be updated directly. Only the room number
     * event is handled, arg1 is shown as text, and other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProductEvent(EventBean eventBean) {
        String event = eventBean.getEvent();
        switch (event) {
            case "EVENT_PRODUCT_CONFIG_ROOMNUMBER":
                dataBinding.tvRoom.setText("" + eventBean.getArg1());
                break;
        }

    }
}
