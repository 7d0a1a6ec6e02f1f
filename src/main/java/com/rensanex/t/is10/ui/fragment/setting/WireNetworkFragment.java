/*
 * Runs the Wi-Fi settings screen: an on/off switch, a row for the connected network, and a list of
 * scanned networks. WifiControl does the radio work and reports back through the WifiCallBack
 * methods here, which redraw the list and the connected row. WireNetworkAdapter holds the scan
 * results plus the saved-SSID list used to mark entries. Tapping an entry connects with stored
 * credentials, connects an open network directly, or swaps the list for a password panel. initData
 * uses the control and adapter built in initView, so initView must run first.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.annotation.SuppressLint;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.logger.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.WireNetworkAdapter;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.WifiSavedBean;
import com.rensanex.t.is10.databinding.FragmentWirenetworkBinding;
import com.rensanex.t.is10.util.wifi.ScanResultBean;
import com.rensanex.t.is10.util.wifi.WifiCallBack;
import com.rensanex.t.is10.util.wifi.WifiControl;
import com.rensanex.t.is10.util.wifi.WifiSaveUtil;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.WifiDialogFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Objects;

public class WireNetworkFragment extends BaseNoModelFragment<FragmentWirenetworkBinding> implements WifiCallBack {

    private static final String TAG = "WireNetworkFragment";
    /**
     * Starts true to match the masked password field; only the eye-icon click in onClick flips it.
     */
    private boolean isPasswordHidden = true;
    /**
     * Created in initView and registered as a lifecycle observer; every hardware, scan and
     * connection event reaches this fragment through it.
     */
    private WifiControl wifiControl;
    private WireNetworkAdapter wireNetworkAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wirenetwork;
    }

    @Override
    protected void initView() {
        dataBinding.ivNetworkSetPwdHide.setOnClickListener(this);
        // The context is held softly, and this fragment is passed in as the WifiCallBack that
        // receives status, scan and connection events.
        wifiControl = new WifiControl(new SoftReference<>(getContext()), this);
        wireNetworkAdapter = new WireNetworkAdapter();
        // The saved-SSID list is set before any scan data arrives, so the first results can
        // already be marked as saved.
        wireNetworkAdapter.setSaveSSid(wifiControl.getIsSaveList());
        dataBinding.rvNetworkList.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.rvNetworkList.setHasFixedSize(true);
        dataBinding.rvNetworkList.setAdapter(wireNetworkAdapter);
        // Removed again in onDestroy so the control stops following this fragment's lifecycle.
        getLifecycle().addObserver(wifiControl);
        dataBinding.swTouchscreenSound.setOnClickListener(this);
        dataBinding.ivMore.setOnClickListener(this);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_network_set_pwd_hide: {//密码显示
                if (isPasswordHidden) {
                    dataBinding.etNetworkSetInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    dataBinding.ivNetworkSetPwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwddisplay));
                    isPasswordHidden = false;
                } else {
                    dataBinding.etNetworkSetInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    dataBinding.ivNetworkSetPwdHide.setImageDrawable(getResources().getDrawable(R.drawable.pwdhide));
                    isPasswordHidden = true;
                }
                break;
            }
            case R.id.sw_touchscreen_sound: {//打开关闭Wi-Fi
                // The switch's checked state at click time decides the direction; the switch is
                // later re-synced from wifiHardwareStatus cases 1, 3 and 4.
                if (dataBinding.swTouchscreenSound.isChecked()) {
                    wifiControl.openWifi();
                } else {
                    wifiControl.closeWifi();
                }
                break;
            }
            case R.id.iv_more: {
                WifiInfo wifiInfo = wifiControl.getConnectWifiInfo();
                // Without a current connection there is nothing to describe, so no dialog opens.
                if (wifiInfo == null) {
                    return;
                }

                // The SSID from WifiInfo may be wrapped in quotes, so they are stripped before
                // looking up the locally saved record.
                WifiSavedBean wifiSavedBean = WifiSaveUtil.getSSidWifi(wifiInfo.getSSID().replace("\"", ""));
                // Maps RSSI onto five buckets, 0 to 4; a strong signal near the top of the range
                // gives 4, a very weak one 0.
                int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
                // The encryption label comes from the saved record, or is empty when the network
                // was never saved locally.
                WifiDialogFragment.newInstance(wifiInfo.getSSID(), wifiInfo.getBSSID(), String.valueOf(wifiInfo.getFrequency()), String.valueOf(wifiInfo.getLinkSpeed()), wifiSavedBean != null && wifiSavedBean.getEncrypt() != null ? wifiSavedBean.getEncrypt() : "", String.valueOf(signalLevel), wifiControl.getIsSaveList()).setOnTaskRun(new WifiDialogFragment.OnTaskRun() {
                    @Override
                    public void onTask(WifiDialogFragment bottomDialog, String ssid, String bssid) {
                        // Forgetting a network clears both the system entry and the local saved
                        // store, then refreshes the adapter's saved markers.
                        wifiControl.removeNetwork(ssid);
                        WifiSaveUtil.deleteSaveSSID(ssid);
                        notifyAdapterData();
                    }
                }).showDialog(getActivity().getSupportFragmentManager());
                break;
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycle().removeObserver(wifiControl);
    }

    @Override
    protected void initData() {
        // Fills the connected-network row before the click listeners are wired.
        initConnectedWifiMsg();
        wireNetworkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ScanResultBean.beanData data = (ScanResultBean.beanData) adapter.getData().get(position);
                if (data == null) {
                    showToastShort(getString(R.string.wifi_get_wifi_msg_fail_cant_connect_network));
                    return;
                }
                // Looks up the raw scan SSID; scan results carry no quotes, unlike WifiInfo.
                WifiSavedBean wifiSavedBean = WifiSaveUtil.getSSidWifi(data.getSsid());
                if (wifiSavedBean != null) {
                    // A known network reconnects with its stored password, encryption and BSSID,
                    // so no password prompt appears.
                    wifiControl.connectWifi(wifiSavedBean.getSsid(), wifiSavedBean.getPwd(), wifiSavedBean.getEncrypt(), wifiSavedBean.getbSSid());
                    notifyAdapterData();
                } else {

                    // Open networks connect with an empty password and the literal "NO_PASSWORD"
                    // as their encryption type.
                    if (WifiUtil.getSecurity(data.getCapabilities()).equals("NO_PASSWORD")) {
                        wifiControl.connectWifi(data.getSsid(), "", "NO_PASSWORD", data.getBssid());
                        notifyAdapterData();
                    } else if (!WifiUtil.getSecurity(data.getCapabilities()).equals("NO_PASSWORD")) {
                        // Secured networks without saved credentials hide the switch and list and
                        // show the password panel instead.
                        dataBinding.llNetworkSetInputPassword.setVisibility(View.VISIBLE);
                        dataBinding.llSwitch.setVisibility(View.GONE);
                        dataBinding.llAvailableNetwork.setVisibility(View.GONE);
                        dataBinding.rvNetworkList.setVisibility(View.GONE);
                        // The listener is replaced on each tap of a secured network, so Done
                        // always connects to the most recently tapped entry.
                        dataBinding.etNetworkSetInputPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Only the Done action submits; other editor actions fall through
                                // to return false.
                                if (actionId == EditorInfo.IME_ACTION_DONE) {
                                    Editable editable = dataBinding.etNetworkSetInputPassword.getText();
                                    if (editable == null) {
                                        showToastShort(getString(R.string.wifi_input_pwd_error_please_try_again));
                                    } else if (editable.length() < 8) {
                                        showToastShort(getString(R.string.wifi_password_tip));
                                    } else {
                                        // Unlike the saved path, the raw capabilities string is
                                        // passed as the encryption type.
                                        wifiControl.connectWifi(data.getSsid(), editable.toString(), data.getCapabilities(), data.getBssid());
                                        // After submitting, the password panel is hidden, the
                                        // field is emptied and the switch and list are shown
                                        // again.
                                        dataBinding.llNetworkSetInputPassword.setVisibility(View.GONE);
                                        dataBinding.etNetworkSetInputPassword.clearFocus();
                                        dataBinding.etNetworkSetInputPassword.setText("");
                                        dataBinding.etNetworkSetInputPassword.setVisibility(View.GONE);
                                        dataBinding.etNetworkSetInputPassword.setVisibility(View.VISIBLE);
                                        dataBinding.llSwitch.setVisibility(View.VISIBLE);
                                        dataBinding.llAvailableNetwork.setVisibility(View.VISIBLE);
                                        dataBinding.rvNetworkList.setVisibility(View.VISIBLE);
                                        notifyAdapterData();
                                        closeSoftKeyBoard(Objects.requireNonNull(getActivity()));
                                    }
                                }
                                // Returning false leaves the action unconsumed, so the system's
                                // default Done handling still runs.
                                return false;
                            }
                        });
                    }
                }
            }
        });
        wireNetworkAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ScanResultBean.beanData data = (ScanResultBean.beanData) adapter.getData().get(position);
                // Same five-bucket mapping as the connected dialog, applied to the scan entry's
                // RSSI.
                int signalLevel = WifiManager.calculateSignalLevel(data.getLevel(), 5);
                switch (view.getId()) {
                    case R.id.iv_info:
                        // A scan entry has no link speed, so that field is empty and the
                        // capabilities string stands in as the encryption label.
                        WifiDialogFragment.newInstance(data.getSsid(), data.getBssid(), String.valueOf(data.getFrequency()), "", data.getCapabilities(), String.valueOf(signalLevel), wifiControl.getIsSaveList()).setOnTaskRun((bottomDialog, ssid, bssid) -> {
                            wifiControl.removeNetwork(ssid);
                            WifiSaveUtil.deleteSaveSSID(ssid);
                            notifyAdapterData();
                        }).showDialog(getActivity().getSupportFragmentManager());
                        break;
                }
            }
        });
    }

    //数据适配器更新数据
    private void notifyAdapterData() {
        // Skips the refresh if the adapter has not been built yet.
        if (wireNetworkAdapter != null) {
            // Reloads the saved list before notifying so markers reflect connects, removals and
            // failures.
            wireNetworkAdapter.setSaveSSid(wifiControl.getIsSaveList());
            wireNetworkAdapter.notifyDataSetChanged();
        }
    }

    //初始化已连接上的Wi-Fi
    private void initConnectedWifiMsg() {
        LogUtil.d(TAG, "===============initConnectedWifiMsg==========");
        WifiInfo wifiInfo = wifiControl.getConnectWifiInfo();
        if (wifiInfo != null) {
            int ipAddress = wifiInfo.getIpAddress();
            String ip = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "." + (ipAddress >> 24 & 0xff);
            LogUtil.d(TAG, "============ip===========" + ip);
            WifiSavedBean wifiSavedBean = WifiSaveUtil.getSSidWifi(wifiInfo.getSSID().replace("\"", ""));
            // The connected row appears only for networks in the local saved store; an unsaved
            // connection hides it.
            if (wifiSavedBean != null) {
                dataBinding.llWifi.setVisibility(View.VISIBLE);
                dataBinding.view.setVisibility(View.VISIBLE);
                dataBinding.tvWifi.setText(wifiInfo.getSSID().replace("\"", ""));
                // The encryption type and current RSSI decide which icon the row shows.
                WifiUtil.wifiLevel(wifiSavedBean.getEncrypt(), wifiInfo.getRssi(), dataBinding.ivEncrypt);
            } else {
                dataBinding.llWifi.setVisibility(View.GONE);
                dataBinding.view.setVisibility(View.GONE);
            }
        }
    }

    //wifi硬件状态变化
    @Override
    public void wifiHardwareStatus(int flag) {
        // Flag codes: 0 and 2 only show a toast (0 also empties the list), 3 shows the list and
        // scans, 1 and 4 uncheck the switch and reset the list.
        switch (flag) {
            case 0: {//关闭中
                showToastShort(getString(R.string.wifi_closing));
                dataBinding.rvNetworkList.setVisibility(View.GONE);
                // A blank TextView becomes the empty view, so the list area stays empty while the
                // radio shuts down.
                wireNetworkAdapter.setEmptyView(new TextView(getContext()));
                wireNetworkAdapter.setNewData(new ArrayList<>());
                break;
            }
            case 3: {//已开启
                dataBinding.swTouchscreenSound.setChecked(true);
                dataBinding.rvNetworkList.setVisibility(View.VISIBLE);
                // The scanning placeholder stays until wifiScanResult replaces it with results or
                // the "none found" layout.
                setWifiListPoint(R.layout.layout_item_scanning);
                wireNetworkAdapter.setSaveSSid(wifiControl.getIsSaveList());
                wifiControl.startScan();
                break;
            }
            case 2: {//开启中

                showToastShort(getString(R.string.wifi_opening));
                break;
            }
            case 1: {//已关闭
                dataBinding.swTouchscreenSound.setChecked(false);
                // Resets the list from a freshly built ScanResultBean, then redraws the connected
                // row.
                initWifiList(new ScanResultBean());
                initConnectedWifiMsg();
                break;
            }
            // Same reset as case 1 but without redrawing the connected row.
            case 4: {
                dataBinding.swTouchscreenSound.setChecked(false);
                initWifiList(new ScanResultBean());
                break;
            }
        }
    }

    //初始化Wi-Fi扫描列表
    private void initWifiList(ScanResultBean data) {
        // Data and saved markers both come from the same scan bean, so they stay consistent.
        wireNetworkAdapter.setNewData(data.getData());
        wireNetworkAdapter.setSaveSSid(data.getIsSave());
        wireNetworkAdapter.notifyDataSetChanged();
    }

    //设置wifi列表为空的提示布局
    private void setWifiListPoint(int layout) {
        // Inflating with a null parent leaves the adapter to size the placeholder view.
        wireNetworkAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(layout, null));
        wireNetworkAdapter.setNewData(new ArrayList<>());
    }

    @Override
    public void wifiScanResult(ScanResultBean scanResultBean) {
        // A null or empty result shows the "nothing found" placeholder instead of an empty list.
        if (scanResultBean == null || scanResultBean.getData().isEmpty()) {
            setWifiListPoint(R.layout.layout_item_scanning_null);
        } else {
            initWifiList(scanResultBean);
        }
    }

    @Override
    public void wifiConnectIdle(WifiInfo wifiInfo) {
    }

    @Override
    public void wifiConnected(WifiInfo wifiInfo) {
        // On connect the row is redrawn, a new scan starts and saved markers refresh before the
        // addresses are read.
        initConnectedWifiMsg();
        wifiControl.startScan();
        notifyAdapterData();
        String gateWay = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_GATEWAY);
        String dns = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_DNS1);
        String ip = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_IP);
        String marks = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_MASK);
        // All four values are stored only when every one is available; a single null leaves every
        // stored value unchanged.
        if (gateWay != null && dns != null && ip != null && marks != null) {
            SettingBusiness.getInstance().setSettingItem("gateWay", gateWay);
            SettingBusiness.getInstance().setSettingItem("dns", dns);
            SettingBusiness.getInstance().setSettingItem("ip", ip);
            SettingBusiness.getInstance().setSettingItem("marks", marks);
        }
    }

    @Override
    public void wifiDisConnected() {
        // Clears the connected row on disconnect; the scan list itself is left as it is.
        dataBinding.llWifi.setVisibility(View.GONE);
        dataBinding.view.setVisibility(View.GONE);
        dataBinding.tvWifi.setText("");
    }

    @Override
    public void wifiConnectFail() {
        showToastShort(getString(R.string.wifi_connect_fail));
        // Refreshes the list after the failure toast so the saved markers are reloaded.
        notifyAdapterData();
    }

    @Override
    public void wifiConnecting() {
        showToastShort(getString(R.string.wifi_connecting));
    }

    @Override
    public void wifiConnectGetIpIng() {
        showToastShort(getString(R.string.wifi_get_obtaining_ip));
    }

    @Override
    public void wifiConnectPwdError() {
        showToastShort(getString(R.string.wifi_pwd_error));
        // A wrong password triggers the same saved-marker refresh as a failed connection.
        notifyAdapterData();
    }


}
