package com.rensanex.general.network;

import android.content.Context;
import android.net.ConnectivityManager;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;

/**
 * The wired network as set at start-up from the "mac" and "ip" settings (on the device the system
 * puts that ip on eth0; the LAN sockets bind to eth0's own address, NetWorkTools.getEth0InetAddress).
 */
public class NetworkManage {
    private static final String TAG = "NetworkManage";
    private static NetworkManage networkManage;
    private String ip;

    public static NetworkManage getInstance() {
        synchronized (NetworkManage.class) {
            if (networkManage == null) {
                networkManage = new NetworkManage();
            }
            return networkManage;
        }
    }

    public void setNetwork(String mac, String ip) {
        LogUtil.d(TAG, "setNetwork mac " + mac + " ip " + ip);
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    /**
     * True while the active network is Wi-Fi.
     */
    public boolean getWifi() {
        Context context = MyApp.getAppContext();
        return NetWorkTools.getCurrentNetWorkType(context) == ConnectivityManager.TYPE_WIFI;
    }
}
