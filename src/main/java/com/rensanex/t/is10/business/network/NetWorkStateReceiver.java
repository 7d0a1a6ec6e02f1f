/*
 * Turns Wi-Fi and connectivity broadcasts into EventBus events and a static online flag. onReceive
 * branches on the action: supplicant changes map to connect-progress states (the STATE_
 * constants), while Wi-Fi disable and network-state changes post a manage event with 0 for
 * disconnected and 1 for connected. Connect-progress events are posted sticky, so a subscriber
 * that registers later still receives the latest one; manage events are posted normally. A
 * separate CONNECTIVITY_ACTION check runs after the Wi-Fi branches and starts a UDP reconnect when
 * the active type switches to Wi-Fi. isNetOnline is static, so it is shared by every receiver
 * instance and can be overwritten from outside through setNetOnline.
 */
package com.rensanex.t.is10.business.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.business.UDPDataAnalyzer;
import com.rensanex.t.is10.util.ThreadPoolManager;

import org.greenrobot.eventbus.EventBus;

public class NetWorkStateReceiver extends BroadcastReceiver {
    private final String TAG = NetWorkStateReceiver.class.getSimpleName();
    public static final int STATE_PASSWORD_ERROR = 1;//密码错误
    public static final int STATE_SUCCESS = 2;//连接成功
    public static final int STATE_FAIL = 3;//失败
    public static final int STATE_GET_IP = 4;//正在获取ip
    public static final int STATE_CONNECTING = 5;//正在连接
    /**
     * Set true only when a NETWORK_STATE_CHANGED broadcast reports CONNECTED; several failure
     * paths below reset it to false.
     */
    private static boolean isNetOnline = false;

    /**
     * Remembers whether the last CONNECTIVITY_ACTION saw Wi-Fi, so reConnect runs once per switch
     * to Wi-Fi; for example, broadcasts of Wi-Fi, Wi-Fi, Ethernet, Wi-Fi trigger it twice. It
     * starts false, so the first Wi-Fi broadcast triggers it.
     */
    private boolean wifiConnectState = false;
    private boolean eth0ConnectState = false;
    private int count_disconnected = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //密码错误
            int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);//失败原因
            // There is no return after the password error, so the state mapping below still runs
            // for the same intent and may post a further connect event.
            if (error == WifiManager.ERROR_AUTHENTICATING) {//密码错误
                Log.e(TAG, "onReceive: 密码错误");
                postWifiConnectEvent(STATE_PASSWORD_ERROR);
                postWifiManageEvent(0);
                isNetOnline = false;
            }
            //其他错误
            SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            // getDetailedStateOf maps the supplicant state to a coarser detailed state; only the
            // six states tested below post anything, and every other state is ignored.
            NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(supplicantState);

            Log.e(TAG, "onReceive: state.name()" + state.name());
            if (state == NetworkInfo.DetailedState.CONNECTING) {
                Log.e(TAG, "onReceive: 正在连接");
                postWifiConnectEvent(STATE_CONNECTING);
            } else if (state == NetworkInfo.DetailedState.FAILED || state == NetworkInfo.DetailedState.DISCONNECTING) {
                Log.e(TAG, "onReceive: 连接失败");
                postWifiConnectEvent(STATE_FAIL);
                postWifiManageEvent(0);
                isNetOnline = false;
            } else if (state == NetworkInfo.DetailedState.CONNECTED) {
                Log.e(TAG, "onReceive: 连接成功");
                postWifiConnectEvent(STATE_SUCCESS);
                // A successful connection stops the timer named autoConnectWifi.
                ExTimerManage.destoryExTimer("autoConnectWifi");
            } else if (state == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
                Log.e(TAG, "onReceive: 正在获取ip地址");
                postWifiConnectEvent(STATE_GET_IP);
            } else if (state == NetworkInfo.DetailedState.IDLE) {
                // IDLE counts as a failure only when there is no active network at all; while
                // another network such as Ethernet is still active, nothing is posted.
                ConnectivityManager CManager = (ConnectivityManager) MyApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = CManager != null ? CManager.getActiveNetworkInfo() : null;
                if (network == null) {
                    Log.e(TAG, "onReceive: 连接失败");
                    postWifiConnectEvent(STATE_FAIL);
                    postWifiManageEvent(0);
                    isNetOnline = false;
                }
            }
        } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听wifi的打开与关闭，与wifi的连接无关
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e(TAG, "onReceive: wifiState" + wifiState);
            // DISABLED and ENABLED fall through the switch with no action.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    Log.e(TAG, "onReceive: 关闭wifi");
                    postWifiManageEvent(0);
                    isNetOnline = false;
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    Log.e(TAG, "onReceive: 打开wifi");
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            //这个监听wifi的连接状态
            Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                //获取的State对象则代表着连接成功与否等状态
                NetworkInfo.State state = networkInfo.getState();
                //判断网络是否已经连接
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                Log.e(TAG, "onReceive: isConnected" + isConnected);
                if (isConnected) {
                    // The success event, cancelling autoConnectWifi and the route-table setup are
                    // deferred to a timer named isConnected and run only in a callback whose para
                    // is 2; the disconnect branch below destroys that timer, so a drop before it
                    // fires cancels them.
                    ExTimerManage.registerExTimer("isConnected", 2, 0, 1000, new ExTimerManage.TimerRun() {
                        @Override
                        public void run(String timeTaskType, int para) {
                            if (para == 2) {
                                postWifiConnectEvent(STATE_SUCCESS);
                                ExTimerManage.destoryExTimer("autoConnectWifi");
                                NetworkBusiness.getInstance().initRouteTable(context);
                            }
                        }
                    });
                    // The manage event and the online flag change at once, before the deferred
                    // success event.
                    postWifiManageEvent(1);
                    isNetOnline = true;
                    Log.e(TAG, "onReceive: wifi连接成功");
                } else {
                    postWifiManageEvent(0);
                    isNetOnline = false;
                    ExTimerManage.destoryExTimer("isConnected");
                }
            }
        }

        // Not part of the else-if chain, because CONNECTIVITY_ACTION is none of the Wi-Fi actions
        // above and is checked on its own.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {//网络状态
            LogUtil.d(TAG, "CurrentNetWorkType:" + NetWorkTools.getCurrentNetWorkType(context));
            switch (NetWorkTools.getCurrentNetWorkType(context)) {
                case ConnectivityManager.TYPE_WIFI:
                    if (!wifiConnectState) {
                        wifiConnectState = true;
                        // onReceive runs on the main thread, so the reconnect is handed to the
                        // thread pool instead.
                        ThreadPoolManager.getInstance().executeRunable(new Runnable() {
                            @Override
                            public void run() {
                                UDPDataAnalyzer.getInstance().reConnect();
                            }
                        });
                    }
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                // Every type other than Wi-Fi, including no network, clears the flag, so a later
                // switch back to Wi-Fi reconnects again.
                default:
                    if (wifiConnectState) {
                        wifiConnectState = false;
                    }
                    break;
            }
        }
    }

    /**
     * 发送wifi管理事件
     *
     * @param event 0：disConnect, 1:connected
     */
    private void postWifiManageEvent(int event) {
        // Identifies this receiver as the source; arg1 is 0 for disconnected and 1 for connected.
        EventBusBean eventBusBean = new EventBusBean("CUSTOM_WIFI_MANAGE_EVENT");
        eventBusBean.setSource(TAG);
        eventBusBean.setArg1(event);
        EventBus.getDefault().post(eventBusBean);
    }

    /**
     * 发送网络状态事件
     *
     * @param event 信息类型
     */
    private void postWifiConnectEvent(int event) {
        EventBusBean eventBusBean = new EventBusBean("EVENT_NET_STATE");
        eventBusBean.setSource(TAG);
        eventBusBean.setArg1(event);
        // Sticky, so EventBus keeps this latest connect state and delivers it to subscribers that
        // register later.
        EventBus.getDefault().postSticky(eventBusBean);
    }

    /**
     * 发送网络管理事件
     *
     * @param event 信息类型
     */
    private void postNetManageEvent(int event) {
        EventBusBean eventBusBean = new EventBusBean("CUSTOM_NET_MANAGE_EVENT");
        eventBusBean.setSource(TAG);
        eventBusBean.setArg1(event);
        EventBus.getDefault().postSticky(eventBusBean);
    }

    public static boolean isNetOnline() {
        return isNetOnline;
    }

    /**
     * Overwrites the shared flag until the next broadcast changes it.
     */
    public static void setNetOnline(boolean connect) {
        isNetOnline = connect;
    }

}
