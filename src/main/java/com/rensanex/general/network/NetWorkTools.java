package com.rensanex.general.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Network queries: interfaces and their addresses, the active network type, Wi-Fi SSID and gateway.
 */
public class NetWorkTools {
    private static final String TAG = "NetWorkTools";

    /**
     * The named interface, or null when the device has none of that name.
     */
    public static NetworkInterface getNetworkInterface(String name) {
        try {
            return NetworkInterface.getByName(name);
        } catch (SocketException e) {
            LogUtil.e(TAG, "getNetworkInterface " + name + " " + e);
            return null;
        }
    }

    /**
     * The address the LAN sockets bind to: eth0's own IPv4 address (on the device, the one the
     * system set from the "ip" setting), else null (any address).
     */
    public static InetAddress getEth0InetAddress() {
        NetworkInterface eth0 = getNetworkInterface("eth0");
        if (eth0 != null) {
            Enumeration<InetAddress> addresses = eth0.getInetAddresses();
            while (addresses.hasMoreElements()) {
                InetAddress address = addresses.nextElement();
                if (address instanceof Inet4Address) {
                    return address;
                }
            }
        }
        return null;
    }

    /**
     * ConnectivityManager.TYPE_* of the active network, or -1 when none is connected.
     */
    public static int getCurrentNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }

    public static boolean isNetworkOnline() {
        return getCurrentNetWorkType(MyApp.getAppContext()) != -1;
    }

    /**
     * The SSID without its quotes, or null when Wi-Fi is not connected.
     */
    public static String getWifiSSID(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (info == null || info.getSSID() == null || info.getNetworkId() == -1) {
            return null;
        }
        return info.getSSID().replace("\"", "");
    }

    /**
     * The Wi-Fi gateway as a dotted address, or null when DHCP gave none.
     */
    public static String getWifiGateway(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager != null ? wifiManager.getDhcpInfo() : null;
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return null;
        }
        return intToIp(dhcpInfo.gateway);
    }

    /**
     * An int address as DHCP gives it (first byte lowest) in dotted form.
     */
    public static String intToIp(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }

    /**
     * Prefixes "http://" to an address typed without a scheme, so one page has one key.
     */
    public static String urlAddHttp(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "http://" + url;
    }
}
