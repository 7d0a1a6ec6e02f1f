/*
 * Callback contract for scan results, with a flag for the final scan, and for connection state
 * with a security code.
 */
package com.rensanex.t.is10.util.wifiscan.listener;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import java.util.List;

/**
 * ScanResultListener
 */
public interface ScanResultListener {

    public void resultSuc(List<ScanResult> results, boolean isEnd);

    public void filterFailure();

    public void connectedWifiCallback(int result, WifiInfo wifiInfo, boolean isConnect);

}
