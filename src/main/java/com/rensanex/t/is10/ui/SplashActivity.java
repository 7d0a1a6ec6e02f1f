/*
 * Gates app startup behind a permission request and an init broadcast, then hands off to
 * MainActivity. onStart registers with EventBus and, unless MyApp reports a kernel update, calls
 * continueInit. continueInit asks for permissions and registers a receiver for the init-ok and
 * encrypt-error broadcasts. InitService is started from the permission callback only when
 * everything is granted. On init-ok the code builds the shared WebView and either opens the main
 * screen at once or first polls Wi-Fi with a loading dialog, while EventBus events can show a
 * patch dialog or reboot the device.
 */
package com.rensanex.t.is10.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.InitService;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.network.NetWorkStateReceiver;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioBusiness;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.AudioControl;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.CustomDialog;
import com.rensanex.vdp.mcu.reboot.RebootControl;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends AppCompatActivity {
    private final String TAG = "SplashActivity";
    /**
     * Holds the Wi-Fi loading dialog built by the timer callback; each exit branch dismisses it
     * and sets it back to null, so later isShowing checks skip it.
     */
    private CustomDialog customDialog;
    /**
     * Kept so onStop can unregister it; stays null when continueInit never ran, as after a kernel
     * update.
     */
    private BroadcastReceiver initReceiver = null;
    /**
     * ExTimerManage name used both to register the Wi-Fi polling timer and to destroy it, so both
     * calls must pass this same string.
     */
    private final String CONNECT_WIFI_TIME_OUT_TIMER = "CONNECT_WIFI_TIME_OUT_TIMER";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        LogUtil.d("First", "SplashActivity init...");
    }

    //启动 初始化 服务
    private void startInitService() {
        // Runs only from the permission result callback, and only when every requested permission
        // was granted.
        startService(new Intent(this, InitService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //绑定EventBus
        EventBus.getDefault().register(this);
        // After a kernel update no permissions are requested and no receiver is registered, so
        // this screen then reacts only to EventBus events.
        if (!MyApp.isKernelUpdated()) {
            continueInit();
        }
    }

    private void continueInit(){
        // The permission request is asynchronous; the receiver below is registered right away,
        // before the user has answered.
        getPermission();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.rensanex.a.is02.BROADCAST_INIT_OK");
        filter.addAction("com.rensanex.a.is02.BROADCAST_ENCRYPT_ERRO");

        MyApp.APP_STATE = MyApp.APP_STATE_NORMAL;
        initReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtil.w(TAG,"onReceive-->"+intent.getAction());
                // Only the two actions added to the filter above can reach this switch.
                switch (intent.getAction()){
                    case "com.rensanex.a.is02.BROADCAST_INIT_OK":
                        //创建webView
                        String smarthome = SettingBusiness.getInstance().readSettingItem("AVE_SMART_HOME");
                        GlobalWebUtils.getInstance().createWebView(smarthome);
                        //清除webView部分缓存
                        GlobalWebUtils.getInstance().clearCache();
                        // The Wi-Fi wait applies only when at least one of these four start flags
                        // reads "1" and WifiUtil reports Wi-Fi connected; otherwise control falls
                        // through to goToMain at once.
                        if (SettingBusiness.getInstance().readSettingItem("SETTING_SMART_HOME_START").equals("1")||
                                SettingBusiness.getInstance().readSettingItem("SETTING_SMART_HOME_DOMINA_START").equals("1")||
                                SettingBusiness.getInstance().readSettingItem("SETTING_SECURITY_START").equals("1")||
                                SettingBusiness.getInstance().readSettingItem("SETTING_AVE_KNX_PRO_START").equals("1")) {
                            if (WifiUtil.isWifiConnect()) {
                                Log.d("MyLog", "开启了WiFi开关");
                                // The callback branches on its second value: at 1 it shows the
                                // loading dialog, 2 to 6 do nothing, at 7 it checks the SSID, and
                                // from 8 on it leaves once the network is online or when 30 is
                                // reached. Example: if NetWorkStateReceiver first reports online
                                // at second 12, that tick dismisses the dialog, destroys the timer
                                // and calls goToMain.
                                ExTimerManage.registerExTimer(CONNECT_WIFI_TIME_OUT_TIMER, 30, 0, 1000, new ExTimerManage.TimerRun() {
                                    @Override
                                    public void run(String name, int second) {
                                        if (second == 1){
                                            //弹出wifi图标的加载框
                                            runOnUiThread(() -> {
                                                Log.d("MyLog", "没连上，展示loading");
                                                customDialog = new CustomDialog(context, R.style.WifiDialogStyle, R.layout.dialog_wifi_loading);
                                                // Not cancelable, so only the timer branches below
                                                // can remove it.
                                                customDialog.setCancelable(false);
                                                Window window = customDialog.getWindow();
                                                if(window != null) {
                                                    WindowManager.LayoutParams attributes = window.getAttributes();
                                                    // Bottom-centre gravity with a y offset of 50 pixels
                                                    // lifts the dialog slightly above the bottom edge.
                                                    attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                                                    attributes.y = 50;
                                                    window.setAttributes(attributes);
                                                }
                                                customDialog.show();
                                            });
                                        }
                                        if (second < 7){
                                            return;
                                        }else if (second == 7){//判断是否含有连接过wifi
                                            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                            // getSSID returns the name wrapped in double quotes
                                            // when it can be read as UTF-8, so a value without a
                                            // quote is treated as no named network and the splash
                                            // leaves at once instead of waiting.
                                            if (!wifiManager.getConnectionInfo().getSSID().contains("\"")) {
                                                Log.d("MyLog", "没有连接过wifi，直接到主界面");
                                                if (customDialog != null && customDialog.isShowing()) {
                                                    customDialog.dismiss();
                                                    customDialog = null;
                                                }
                                                // Same teardown as the online branch: the dialog is
                                                // dismissed and the timer destroyed before goToMain.
                                                ExTimerManage.destoryExTimer(CONNECT_WIFI_TIME_OUT_TIMER);
                                                goToMain();
                                            }else {
                                                Log.d("MyLog", "ssid:" + wifiManager.getConnectionInfo().getSSID());
                                            }
                                        }else {//判断wifi是否连上
                                            // Checked on each tick from 8 onward; the return keeps
                                            // the second-30 branch from also running on the same
                                            // tick.
                                            if (NetWorkStateReceiver.isNetOnline()) {
                                                Log.d("MyLog", "wifi连上了，可以跳转");
                                                if (customDialog != null && customDialog.isShowing()) {
                                                    customDialog.dismiss();
                                                    customDialog = null;
                                                }
                                                ExTimerManage.destoryExTimer(CONNECT_WIFI_TIME_OUT_TIMER);
                                                goToMain();
                                                return;
                                            }
                                            // Final tick: the main screen opens even though the
                                            // network never came online.
                                            if (second == 30){
                                                Log.d("MyLog", "30s都没连上，直接跳转");
                                                if (customDialog != null && customDialog.isShowing()) {
                                                    customDialog.dismiss();
                                                    customDialog = null;
                                                }
                                                goToMain();
                                            }
                                        }
                                    }
                                });
                                // Returning skips the immediate goToMain below and leaves the
                                // timer callback to decide when to move on.
                                return;
                            }
                            Log.d("MyLog", "没有开启wifi开关");
                        } else {
                           Log.d("MyLog", "没有点⭐，直接跳转");
                        }
                        goToMain();
                        break;
                    case "com.rensanex.a.is02.BROADCAST_ENCRYPT_ERRO":
                        //app没有认证弹窗提示
                        CustomDialog customDialog = new CustomDialog(SplashActivity.this, R.style.DialogStyle, R.layout.dialog_warn);
                        customDialog.show();
                        TextView tvContent = customDialog.findViewById(R.id.tv_dialog_content);
                        tvContent.setText(R.string.app_is_not_authorized);

                        // java.util.Timer runs the task on its own background thread, keeping the
                        // warning on screen about 3000 ms before RebootControl reboots.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                RebootControl.getInstance().reboot();
                            }
                        }, 3000);
                        break;
                }
            }
        };
        // The receiver stays registered until onStop.
        registerReceiver(initReceiver,filter);
    }

    private void goToMain() {
        Intent intent;
        // FIRSTIN equal to "1" only adds IS_FIRST=true; both branches open MainActivity.
        String isFirst = SettingBusiness.getInstance().readSettingItem("FIRSTIN");
        if (isFirst.equals("1")){
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("IS_FIRST",true);
        }else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        startActivity(intent);
        // Zero for both animation resources turns off the transition between the two screens.
        overridePendingTransition(0,0);
        // Audio setup runs after startActivity and before finish: AudioControl init, then speaker
        // pin registration, speaker on and default volume.
        AudioControl.getInstance().init();
        AudioBusiness.getInstance().registerSpkPin();
        AudioBusiness.getInstance().openSpk();
        AudioBusiness.getInstance().defaultVolume();
        // finish removes the splash from the back stack, so Back cannot return to it.
        finish();
    }

    private void getPermission() {
        // All ten permissions go out in one PermissionX request; explainReasonBeforeRequest makes
        // the reason dialog appear before the system prompt.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.CHANGE_NETWORK_STATE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                        // An empty denied list skips the explanation dialog.
                        if (deniedList.size() > 0) {
                            Log.i(TAG, "onExplainReason: " + deniedList.toString());
                            scope.showRequestReasonDialog(deniedList, getString(R.string.permission_application), getString(R.string.understand));
                        }
                    }
                })
                .onForwardToSettings(new ForwardToSettingsCallback() {
                    @Override
                    public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
                        // Handles permissions the system will no longer prompt for; the dialog
                        // sends the user to the app settings page.
                        if (deniedList.size() > 0) {
                            Log.i(TAG, "onForwardToSettings: " + deniedList.toString());
                            scope.showForwardToSettingsDialog(deniedList, getString(R.string.to_set_get_permission), getString(R.string.understand));
                        }
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        Log.e(TAG, "onResult: allGranted" + allGranted);
                        Log.e(TAG, "onResult: grantedList" + grantedList.toString());
                        Log.e(TAG, "onResult: deniedList" + deniedList.toString());
                        // Only a full grant starts InitService; any denial just shows the failure
                        // toast.
                        if (allGranted) {
                            startInitService();
                            Toast.makeText(SplashActivity.this, R.string.get_permission_ok, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SplashActivity.this, getString(R.string.get_permission_fail), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*接受各种事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeal(EventBean eventBean) {
        // ThreadMode.MAIN delivers events on the main thread, so dialogs can be shown directly
        // here.
        switch (eventBean.getEvent()){
            case "CUSTOM_APP_INIT_FINISH_EVENT":
                // arg1 of 5 shows the update-patch warning and 6 reboots after 200 ms; any other
                // value for this event does nothing.
                if (eventBean.arg1 == 5){
                    CustomDialog customDialog = new CustomDialog(SplashActivity.this, R.style.DialogStyle, R.layout.dialog_warn);
                    customDialog.show();
                    TextView tvContent = customDialog.findViewById(R.id.tv_dialog_content);
                    tvContent.setText(R.string.update_patch);
                }else if (eventBean.arg1 == 6){
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            RebootControl.getInstance().reboot();
                        }
                    }, 200);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.d("First","Splash onStop...");
        EventBus.getDefault().unregister(this);
        // The null check covers the kernel-update path where no receiver was registered, and
        // clearing the field stops a later onStop from unregistering the same receiver twice.
        if (initReceiver != null) {
            unregisterReceiver(initReceiver);
            initReceiver = null;
        }
    }
}
