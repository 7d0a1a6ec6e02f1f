package com.rensanex.t.is10.util.wifi;

import android.net.wifi.WifiInfo;

/**
 * What WifiControl tells the Wi-Fi settings pages. wifiHardwareStatus: 0 disabling, 1 disabled,
 * 2 enabling, 3 enabled, 4 unknown.
 */
public interface WifiCallBack {
    void wifiHardwareStatus(int status);

    void wifiScanResult(ScanResultBean scanResult);

    void wifiConnectIdle(WifiInfo connectWifiInfo);

    void wifiConnectGetIpIng();

    void wifiConnected(WifiInfo connectWifiInfo);

    void wifiDisConnected();

    void wifiConnectFail();

    void wifiConnecting();

    void wifiConnectPwdError();
}
