/*
 * Registers the Wi-Fi and connectivity receiver and provides route helpers. Creating an object of
 * this class, normally through getInstance, registers a new NetWorkStateReceiver on the
 * application context for four actions. initRouteTable, called by the receiver after Wi-Fi
 * connects, only reads and logs the SSID and gateway. setRouteTable runs ip rule and route shell
 * commands through SuperServer so that eth0 and wlan0 both have a default route, and it stores the
 * gateways so the next call can remove the old routes.
 */
package com.rensanex.t.is10.business.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;

public class NetworkBusiness {
    private final String TAG = NetworkBusiness.class.getSimpleName();
    private static NetworkBusiness networkBusiness;
    private String mEth0GatWay = "";
    private String mWlan0GatWay = "";

    /**
     * Every object registers its own receiver, so a second object would deliver each broadcast
     * twice; getInstance keeps shared use to one object.
     */
    public NetworkBusiness() {
        NetWorkStateReceiver networkState = new NetWorkStateReceiver();
        IntentFilter wifiIntentFilter = new IntentFilter();
        //监听网络状态
        wifiIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        //监听wifi连接状态
        wifiIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//监听wifi的打开与关闭，与wifi的连接无关
        wifiIntentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        MyApp.getAppContext().registerReceiver(networkState, wifiIntentFilter);
    }


    public static NetworkBusiness getInstance() {
        // The lock is taken on every call, which keeps creation to one object without needing a
        // volatile field.
        synchronized (NetworkBusiness.class) {
            if (networkBusiness == null) {
                networkBusiness = new NetworkBusiness();
            }
            return networkBusiness;
        }
    }

    public void initRouteTable(Context context) {
        LogUtil.d(TAG, "initRouteTable...");
        String wifiSSID = NetWorkTools.getWifiSSID(context);
        String wifiGateway = NetWorkTools.getWifiGateway(context);
        // If either value is null, only an error is logged.
        if (wifiSSID == null || wifiGateway == null) {
            LogUtil.d(TAG, "Get wifi info error!");
        } else {
            Log.d(TAG, "WIFI SSID:" + wifiSSID + " ,Gateway:" + NetWorkTools.getWifiGateway(context));
        }
    }

    /**
     * 设置路由表
     *
     * @param eth0GatWay  以太网网关
     * @param wlan0GatWay wifi网卡网关
     */
    public void setRouteTable(String eth0GatWay, String wlan0GatWay) {
        // Both gateways must be non-empty; otherwise nothing changes and the stored gateways keep
        // their previous values.
        if ((eth0GatWay == null) || (eth0GatWay.equals(""))) {
            return;
        }
        if ((wlan0GatWay == null) || (wlan0GatWay.equals(""))) {
            return;
        }
        // Existing rules are deleted before new ones are added, so repeated calls do not stack
        // duplicates; fwmark 0x0/0xffff matches packets whose low 16 mark bits are zero.
        SuperServer.getInstance().shell("ip ru del from all fwmark 0x0/0xffff lookup eth0");
        SuperServer.getInstance().shell("ip ru del from all fwmark 0x0/0xffff lookup main");
        //处理软件产生包的路由问题
        // There are rules by priority when the router looks for routing.
        // The smaller the value, the higher the priority.
        SuperServer.getInstance().shell("ip ru add fwmark 0x0/0xffff table main pref 100");
        SuperServer.getInstance().shell("ip ru add fwmark 0x0/0xffff table eth0 pref 101");
        // These remove the defaults added by the previous call; on the first call both stored
        // values are empty, so nothing is deleted.
        if (!mEth0GatWay.equals("")) {
            SuperServer.getInstance().shell("route del default gw " + mEth0GatWay);
        }
        if (!mWlan0GatWay.equals("")) {
            SuperServer.getInstance().shell("route del default gw " + mWlan0GatWay);
        }
        SuperServer.getInstance().shell("route add default gw " + eth0GatWay + " dev eth0");
        SuperServer.getInstance().shell("route add default gw " + wlan0GatWay + " dev wlan0");
        mEth0GatWay = eth0GatWay;
        mWlan0GatWay = wlan0GatWay;
        //此部分用于wifi与以太网在同一个路由器下
        SuperServer.getInstance().shell("route add -host " + eth0GatWay + " dev wlan0");
    }

}
