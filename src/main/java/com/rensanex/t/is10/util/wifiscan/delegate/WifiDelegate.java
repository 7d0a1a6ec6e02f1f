package com.rensanex.t.is10.util.wifiscan.delegate;

import android.content.Context;
import android.net.wifi.ScanResult;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

/**
 * WifiDelegate
 */
public interface WifiDelegate {
    /**
     * 扫描WIFI
     *
     * @param activity 上下文对象
     */
    public void wifiScan(AppCompatActivity activity);
    /**
     * Stops scanning started by wifiScan.
     */
    public void stopScan();
    /**
     * 获取WIFI扫描结果
     *
     * @param context 上下文
     * @return wifi列表
     */
    public List<ScanResult> getWifiScanResult(Context context);

    /**
     * 获取当前WIFI扫描次数
     *
     * @return int 扫描次数
     */
    public int getCurrentIndex();
}
