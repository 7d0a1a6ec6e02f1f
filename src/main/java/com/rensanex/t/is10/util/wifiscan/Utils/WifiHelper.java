/*
 * Wraps Wi-Fi scanning and connecting for one activity. init builds a WifiDelegateImpl and a
 * WifiBroadcastReceiver that shares that delegate and the listener, then registers the receiver on
 * the activity once. The other methods pass the weakly held activity, the delegate and the
 * listener on to WifiUtil or to the delegate. destroy and reset undo the registration.
 */
package com.rensanex.t.is10.util.wifiscan.Utils;

import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import androidx.appcompat.app.AppCompatActivity;

import com.rensanex.t.is10.util.wifiscan.broadcast.WifiBroadcastReceiver;
import com.rensanex.t.is10.util.wifiscan.delegate.WifiDelegate;
import com.rensanex.t.is10.util.wifiscan.impl.WifiDelegateImpl;
import com.rensanex.t.is10.util.wifiscan.listener.ScanResultListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class WifiHelper {
    private WifiDelegate delegate;
    private WifiBroadcastReceiver receiver;
    private boolean isReceiverBroadcast = false;
    /**
     * Held weakly so the helper does not keep the activity alive. Each use calls get(), which
     * returns null once the activity has been collected.
     */
    private WeakReference<AppCompatActivity> mContext;
    private ScanResultListener listener;
    private IntentFilter filter;

    public WifiHelper(AppCompatActivity context, ScanResultListener listener) {
        this.init(context, listener);
    }

    //注册接收广播，初始化wifi代理实现类
    public void init(AppCompatActivity context, ScanResultListener listener) {
        mContext = new WeakReference<>(context);
        delegate = new WifiDelegateImpl();
        receiver = new WifiBroadcastReceiver(delegate, listener);
        filter = WifiUtil.initFilter();
        // isReceiverBroadcast prevents a second registration and lets destroy and reset unregister
        // only a receiver that was actually registered.
        if (mContext != null && mContext.get() != null && !isReceiverBroadcast) {
            mContext.get().registerReceiver(receiver, filter);
            isReceiverBroadcast = true;
        }
        this.listener = listener;
    }

    // 开始扫描
    public void startScan() {
        if (delegate != null) {
            delegate.wifiScan(mContext.get());
        }
    }

    // 筛选并连接 SSID 对应的Wifi
    public void filterAndConnectTargetWifi(List<ScanResult> scanList, String targetSSID, boolean needPwd) {
        WifiUtil.filterAndConnectTargetWifi(mContext.get(),delegate,scanList,targetSSID,needPwd,listener);
    }


    // Wifi是否连接成功
    public boolean isConnected(WifiInfo wifiInfo){
        return WifiUtil.ensureConnectSuc(mContext.get(),wifiInfo);
    }

    // 停止扫描
    public void stop() {
        delegate.stopScan();
    }


    // 结束
    public void destroy() {
        if (isReceiverBroadcast && receiver != null) {
            mContext.get().unregisterReceiver(receiver);
            isReceiverBroadcast = false;
        }
    }

    /**
     * Unregisters the receiver, stops any scan and drops the helper's listener; stopping the scan
     * is what sets it apart from destroy. The receiver keeps the listener it was built with.
     */
    public void reset() {
        if (mContext != null && receiver != null && isReceiverBroadcast) {
            mContext.get().unregisterReceiver(receiver);
            isReceiverBroadcast = false;
        }
        if (delegate != null) {
            delegate.stopScan();
        }
        if (listener != null) {
            listener = null;
        }
    }


}
