/*
 * Turns system Wi-Fi broadcasts into WifiCallBack calls and wraps the WifiManager steps the
 * settings pages use. As a lifecycle observer it registers one receiver on the application context
 * at ON_CREATE and removes it at ON_DESTROY; without that no callback arrives. connectWifi adds a
 * configuration and remembers it in connectingBean, and the receiver stores it through
 * WifiSaveUtil when a later broadcast reports CONNECTED to that SSID. Once the softly held Context
 * is cleared, each WifiManager step does nothing or returns an empty or null result.
 */
package com.rensanex.t.is10.util.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.bean.WifiSavedBean;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wi-Fi for the settings pages, following their lifecycle: switching Wi-Fi on and off, scans,
 * connecting (the network is saved with its password once connected) and forgetting networks.
 * Each change of the Wi-Fi state is reported to the page's WifiCallBack.
 */
public class WifiControl implements LifecycleObserver {
    private static final String TAG = "WifiControl";
    /**
     * Each method reads it again and treats a cleared reference as no Wi-Fi service.
     */
    private final SoftReference<Context> contextRef;
    private final WifiCallBack callBack;
    /**
     * Set by connectWifi and cleared once a CONNECTED broadcast names its SSID; a second
     * connectWifi before then replaces it, and connecting to another network leaves it pending.
     */
    private WifiSavedBean connectingBean;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // The raw WifiManager constant matches WifiCallBack's 0-4 numbering; a missing
                // extra reports 4, unknown.
                int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                callBack.wifiHardwareStatus(state);
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                callBack.wifiScanResult(getScanResult());
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // Returns early so an authentication failure gives no state callback for the same
                // broadcast; -1 stands for a missing extra.
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
                    callBack.wifiConnectPwdError();
                    return;
                }
                SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (state == null) {
                    return;
                }
                // Other detailed states, DISCONNECTED among them, give no callback here; the
                // network-state branch reports connection and loss.
                switch (WifiInfo.getDetailedStateOf(state)) {
                    case CONNECTING:
                    case AUTHENTICATING:
                        callBack.wifiConnecting();
                        break;
                    case OBTAINING_IPADDR:
                        callBack.wifiConnectGetIpIng();
                        break;
                    case FAILED:
                        callBack.wifiConnectFail();
                        break;
                    case IDLE:
                        callBack.wifiConnectIdle(getConnectWifiInfo());
                        break;
                    default:
                        break;
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info == null) {
                    return;
                }
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    WifiInfo wifiInfo = getConnectWifiInfo();
                    if (connectingBean != null && wifiInfo != null
                            && connectingBean.getSsid().equals(wifiInfo.getSSID().replace("\"", ""))) {
                        connectingBean.setNetWorkId(wifiInfo.getNetworkId());
                        WifiSaveUtil.saveSSID(connectingBean);
                        connectingBean = null;
                    }
                    // Sent on every CONNECTED broadcast, saved or not; the info may be null.
                    callBack.wifiConnected(wifiInfo);
                } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                    callBack.wifiDisConnected();
                }
            }
        }
    };

    public WifiControl(SoftReference<Context> contextRef, WifiCallBack callBack) {
        this.contextRef = contextRef;
        this.callBack = callBack;
    }

    private WifiManager getWifiManager() {
        Context context = contextRef.get();
        return context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * No-op while the context is gone or already registered. The Wi-Fi state and network state
     * broadcasts are sticky, so their latest values arrive as soon as the receiver is registered.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void register() {
        Context context = contextRef.get();
        if (context == null || registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.getApplicationContext().registerReceiver(receiver, filter);
        registered = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void unregister() {
        Context context = contextRef.get();
        if (context != null && registered) {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
        registered = false;
    }

    public void openWifi() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public void closeWifi() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(false);
        }
    }

    public void startScan() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            wifiManager.startScan();
        }
    }

    /**
     * The network Wi-Fi is connected to, or null.
     */
    public WifiInfo getConnectWifiInfo() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // -1 means no configured network is associated, reported as null.
        return info != null && info.getNetworkId() != -1 ? info : null;
    }

    /**
     * The saved networks: SSID to security.
     */
    public HashMap<String, String> getIsSaveList() {
        HashMap<String, String> map = new HashMap<>();
        for (WifiSavedBean bean : WifiSaveUtil.getSavedList()) {
            map.put(bean.getSsid(), bean.getEncrypt() != null ? bean.getEncrypt() : "");
        }
        return map;
    }

    /**
     * The latest scan, one entry per SSID (the strongest), strongest first.
     */
    public ScanResultBean getScanResult() {
        ScanResultBean bean = new ScanResultBean();
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return bean;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            // Strongest first: a = -40, b = -70 gives -70 - (-40) = -30, so -40 sorts ahead.
            results.sort((a, b) -> b.level - a.level);
            Set<String> seen = new HashSet<>();
            for (ScanResult result : results) {
                // Empty SSIDs are dropped; since the list is sorted, the first time an SSID is
                // seen is its strongest access point, so Office at -50 and -65 keeps only the -50
                // entry and its BSSID.
                if (!TextUtils.isEmpty(result.SSID) && seen.add(result.SSID)) {
                    bean.getData().add(new ScanResultBean.beanData(result.SSID, result.BSSID,
                            result.capabilities, result.level, result.frequency));
                }
            }
        }
        // Attached even when the scan list was null.
        bean.setIsSave(getIsSaveList());
        return bean;
    }

    /**
     * Connects to ssid with the security of its scan (capabilities, or "NO_PASSWORD").
     */
    public void connectWifi(String ssid, String pwd, String capabilities, String bssid) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return;
        }
        // "NO_PASSWORD" holds none of the keywords and stays open; "EAP" reaches the default
        // branch with no key management, so pwd goes unused.
        String security = WifiUtil.getSecurity(capabilities);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        switch (security) {
            case "WEP":
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepKeys[0] = "\"" + pwd + "\"";
                config.wepTxKeyIndex = 0;
                break;
            case "PSK":
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                config.preSharedKey = "\"" + pwd + "\"";
                break;
            default:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        int networkId = wifiManager.addNetwork(config);
        LogUtil.d(TAG, "connect " + ssid + " (" + security + ") network " + networkId);
        // addNetwork refused the configuration: the page hears wifiConnectFail and connectingBean
        // is left as it was.
        if (networkId == -1) {
            callBack.wifiConnectFail();
            return;
        }
        // Made before enableNetwork so the receiver can match it; it holds the password, written
        // to storage only after the CONNECTED broadcast.
        connectingBean = new WifiSavedBean(ssid, capabilities, pwd, bssid, networkId);
        // true asks the system to disable other networks while this one is tried; wifiConnecting
        // goes out before any supplicant broadcast.
        wifiManager.enableNetwork(networkId, true);
        callBack.wifiConnecting();
    }

    /**
     * Forgets the configured network of this SSID.
     */
    public void removeNetwork(String ssid) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null) {
            return;
        }
        // Quotes are stripped on both sides, so "Home" and "\"Home\"" match alike; every
        // configuration with that name is removed.
        String name = ssid.replace("\"", "");
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                if (config.SSID != null && config.SSID.replace("\"", "").equals(name)) {
                    wifiManager.removeNetwork(config.networkId);
                }
            }
        }
        // Runs even when nothing matched; the entry kept through WifiSaveUtil stays.
        wifiManager.saveConfiguration();
    }
}
