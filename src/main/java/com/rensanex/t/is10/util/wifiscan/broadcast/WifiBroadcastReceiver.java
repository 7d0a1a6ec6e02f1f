/*
 * Turns Wi-Fi system broadcasts into calls on a ScanResultListener, using the WifiDelegate given
 * at construction as the source of scan lists and of the scan counter. A scan-results broadcast
 * forwards the delegate's current list with an end flag. A network-state broadcast finds the
 * configured network marked current, works out its security type and reports the connection. Any
 * broadcast other than scan results also forwards the delegate's list when it is non-empty. On a
 * connect with a known SSID, the name is stored through WifiUtil with its quotes removed.
 */
package com.rensanex.t.is10.util.wifiscan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;

import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.util.wifiscan.Utils.WifiUtil;
import com.rensanex.t.is10.util.wifiscan.delegate.WifiDelegate;
import com.rensanex.t.is10.util.wifiscan.listener.ScanResultListener;

import java.util.List;

public class WifiBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = WifiBroadcastReceiver.class.getSimpleName();
    private WifiDelegate delegate;
    /**
     * The counter value that marks the last scan. Only exact equality sets isEnd: an index of 19
     * gives false, 20 gives true and 21 gives false again.
     */
    public final int TOTAL_TIME=20;//扫描时间

    private ScanResultListener listener;
    /**
     * 构建方法
     *
     * @param wifiDelegate   业务代理
     * @param scanResultLister 接口回调
     */
    public WifiBroadcastReceiver(WifiDelegate wifiDelegate, ScanResultListener scanResultLister) {
        delegate = wifiDelegate;
        listener = scanResultLister;
    }
    //加密类型
    static final int SECURITY_NONE = 0;
    /**
     * getSecurity returns one of these codes, and connectedWifiCallback receives it as its first
     * argument.
     */
    static final int SECURITY_WEP = 1;
    static final int SECURITY_PSK = 2;
    static final int SECURITY_EAP = 3;

    /**
     * 广播监听
     *
     * @param context 上下文
     * @param intent  意图
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 意图为扫描成息{@WifiManager.SCAN_RESULTS_AVAILABLE_ACTION} 时执行
        if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            if (delegate != null) {
                // In this branch results are forwarded even when the list is empty. The block
                // below skips this action, so they are forwarded only once.
                List<ScanResult> results1 = this.delegate.getWifiScanResult(context);
                Log.i("WIFI_LIST", "2 :  WifiBroadcastReceiver#onReceive currentIndex = " + this.delegate.getCurrentIndex() + " results.size = " + results1.size());
                if (listener != null) {
                    // The delegate counter is read a second time here rather than reused from the
                    // log line.
                    if (delegate.getCurrentIndex() == TOTAL_TIME) {
                        listener.resultSuc(results1, true);
                    } else {
                        listener.resultSuc(results1, false);
                    }
                }
            }
        }else if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
            // The Wi-Fi manager queries below can throw SecurityException when a permission is
            // missing. The exception is only printed, and connectedWifiCallback is then skipped
            // for this broadcast.
            try {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {

                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;//当然，这边可以更精确的确定状态
                    Log.e(TAG, "onReceive: isConnected" + isConnected);
                    // Stays SECURITY_NONE when there is no connection info or no configured
                    // network is marked CURRENT.
                    int security=0;
                    // Uses the application-wide context from MyApp, not the context passed to
                    // onReceive.
                    WifiInfo wifiInfo = ((WifiManager) MyApp.mContext.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();//当前连接信息
                    if(wifiInfo!=null) {
                        WifiConfiguration currentWifiConfiguration = null;
                        List<WifiConfiguration> configuredNetworks = ((WifiManager) MyApp.mContext.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();// 已配置网络信息
                        if (configuredNetworks != null && configuredNetworks.size() > 0) {


                            // Takes the first configured network whose status is CURRENT and
                            // ignores any later ones.
                            for (int i = 0; i < configuredNetworks.size(); i++) {
                                WifiConfiguration currentNetWork = configuredNetworks.get(i);
                                if (currentNetWork.status == WifiConfiguration.Status.CURRENT) {
                                    currentWifiConfiguration = currentNetWork;
                                    break;
                                }
                            }
                        }
                        if (currentWifiConfiguration != null) {
                            security = getSecurity(currentWifiConfiguration);
                        }
                    }
                    if(listener!=null){
                        // Reached for every network-state broadcast that carries network info,
                        // whether connected or not; isConnected tells them apart.
                        listener.connectedWifiCallback(security,wifiInfo,isConnected);
                    }
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        // Runs for every received action except scan results, which the branch above already
        // forwards. The list's size is read, so the delegate must not return null here.
        if (!WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
            List<ScanResult> results = this.delegate.getWifiScanResult(context);
            Log.i("WIFI_LIST", "2 :  WifiBroadcastReceiver#onReceive currentIndex = " + this.delegate.getCurrentIndex() + " results.size = " + results.size());
            if (this.listener != null && results.size() > 0) {
                if (delegate.getCurrentIndex() == TOTAL_TIME) {
                    listener.resultSuc(results, true);
                } else {
                    listener.resultSuc(results, false);
                }
            }
        }



        // Signal-strength changes are only logged.
        if (intent.getAction().equals(WifiManager.RSSI_CHANGED_ACTION)) {

            Log.i("WIFI_LIST", "wifi信号强度变化");
        }

        // The same network-state broadcast is handled again here, after the listener callback
        // above, to track connection and save the SSID.
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

            if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {

                Log.i("WIFI_LIST", "wifi断开");
                isConnect = false;
            } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                Log.i("WIFI_LIST", "连接到网络 " + wifiInfo.getSSID() + "");

                // "<unknown ssid>" is what WifiInfo reports when the name is not available, so
                // that value and an empty name are not saved.
                if (!(wifiInfo.getSSID().equals("<unknown ssid>")) && !(wifiInfo.getSSID().equals(""))) {   //ssid为null时做的处理
                    isConnect = true;
                    String SSID = wifiInfo.getSSID();
                    // Strips the surrounding quotes WifiInfo puts around UTF-8 names: "\"Office\""
                    // becomes "Office". Only the first and last characters are cut, on the
                    // assumption that both are quotes.
                    if (SSID.contains("\"")) {
                        SSID = SSID.substring(1, SSID.length() - 1);
                    }
                    WifiUtil.saveTargetSSID(context, SSID);
                }
            }
        }

        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra falls back to WIFI_STATE_DISABLED, so it logs as Wi-Fi turned off.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);

            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {

                Log.i("WIFI_LIST", "系统关闭wifi");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {

                Log.i("WIFI_LIST", "系统开启wifi");
            }
        }
    }
    /**
     * Checks run in priority order: WPA_PSK wins even when EAP is also allowed. Then WPA_EAP or
     * IEEE8021X gives EAP, and a non-null first WEP key gives WEP; anything else is none.
     */
    private int getSecurity(WifiConfiguration currentWifiConfiguration){
        if(currentWifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)){
            return SECURITY_PSK;
        }
        if(currentWifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) || currentWifiConfiguration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)){
            return SECURITY_EAP;
        }
        return (currentWifiConfiguration.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;

    }
    /**
     * Set on disconnect and on a connect with a known SSID.
     */
    private boolean isConnect;

}
