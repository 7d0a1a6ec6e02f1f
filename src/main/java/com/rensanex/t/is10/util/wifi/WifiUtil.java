package com.rensanex.t.is10.util.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.rensanex.general.network.NetWorkTools;
import com.rensanex.t.is10.MyApp;

import java.net.NetworkInterface;

/**
 * Wi-Fi facts for the settings pages and the LAN protocols: the addresses DHCP gave, the MAC, the
 * security of a network, and the signal level.
 */
public class WifiUtil {
    public static final int WIFI_IP = 100;
    public static final int WIFI_MASK = 101;
    public static final int WIFI_GATEWAY = 102;
    public static final int WIFI_DNS1 = 103;
    public static final int WIFI_DNS2 = 104;

    private static WifiManager getWifiManager() {
        return (WifiManager) MyApp.getAppContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 100 ip, 101 mask, 102 gateway, 103 dns1, 104 dns2 of the Wi-Fi network, in dotted form; null
     * while DHCP has given no such address.
     */
    public static String getWifiAddressInfo(int type) {
        WifiManager wifiManager = getWifiManager();
        DhcpInfo dhcpInfo = wifiManager != null ? wifiManager.getDhcpInfo() : null;
        if (dhcpInfo == null) {
            return null;
        }
        int address;
        switch (type) {
            case WIFI_IP:
                address = dhcpInfo.ipAddress;
                break;
            case WIFI_MASK:
                address = dhcpInfo.netmask;
                break;
            case WIFI_GATEWAY:
                address = dhcpInfo.gateway;
                break;
            case WIFI_DNS1:
                address = dhcpInfo.dns1;
                break;
            case WIFI_DNS2:
                address = dhcpInfo.dns2;
                break;
            default:
                return null;
        }
        return address == 0 ? null : NetWorkTools.intToIp(address);
    }

    /**
     * The device MAC (wlan0, else eth0) as "AA:BB:CC:DD:EE:FF", or "" when neither has one.
     */
    public static String getMac() {
        for (String name : new String[]{"wlan0", "eth0"}) {
            try {
                NetworkInterface networkInterface = NetWorkTools.getNetworkInterface(name);
                byte[] mac = networkInterface != null ? networkInterface.getHardwareAddress() : null;
                if (mac != null && mac.length == 6) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        if (builder.length() > 0) {
                            builder.append(':');
                        }
                        builder.append(String.format("%02X", b));
                    }
                    return builder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static boolean isWifiConnect() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null || !wifiManager.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info != null && info.getNetworkId() != -1;
    }

    /**
     * Whether ssid (with or without quotes) is the network Wi-Fi is connected to.
     */
    public static boolean isCurrentConnect(String ssid) {
        if (ssid == null || !isWifiConnect()) {
            return false;
        }
        String current = getWifiManager().getConnectionInfo().getSSID();
        return current != null && current.replace("\"", "").equals(ssid.replace("\"", ""));
    }

    /**
     * The security named by a scan result's capabilities: "WEP", "PSK", "EAP" or "NO_PASSWORD".
     */
    public static String getSecurity(String capabilities) {
        if (capabilities == null) {
            return "NO_PASSWORD";
        }
        if (capabilities.contains("WEP")) {
            return "WEP";
        } else if (capabilities.contains("PSK")) {
            return "PSK";
        } else if (capabilities.contains("EAP")) {
            return "EAP";
        }
        return "NO_PASSWORD";
    }

    /**
     * Shows the signal on the icon's level: 0-3 by strength, plus 4 for a network with a password.
     */
    public static void wifiLevel(String capabilities, int rssi, ImageView imageView) {
        int level = WifiManager.calculateSignalLevel(rssi, 4);
        if (!"NO_PASSWORD".equals(getSecurity(capabilities))) {
            level += 4;
        }
        imageView.setImageLevel(level);
    }
}
