/*
 * Runs the Wi-Fi settings screen. It shows scanned networks, lets the user turn the radio on and
 * off, and connects using a stored password, no password, or a typed one. It also shows details
 * for the current connection and can forget that network. WifiControl is built in initView with
 * this fragment as its callback, and it reports radio state, scan results and connection events
 * back through the WifiCallBack methods, which redraw the list and the connected-network row.
 * initData uses the control and adapter that initView creates, so initView must run first.
 * WifiSaveUtil entries decide which rows are marked saved and which networks connect without a
 * prompt.
 */
package com.rensanex.t.is10.ui.fragment.setting;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.base.logger.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.WireNetworkAdapter;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.WifiSavedBean;
import com.rensanex.t.is10.databinding.LayoutSettingNetworkBinding;
import com.rensanex.t.is10.util.wifi.ScanResultBean;
import com.rensanex.t.is10.util.wifi.WifiCallBack;
import com.rensanex.t.is10.util.wifi.WifiControl;
import com.rensanex.t.is10.util.wifi.WifiSaveUtil;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.rensanex.t.is10.view.WifiDialogFragment;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * WifiControl pushes hardware, scan and connection events straight back into this fragment through
 * the WifiCallBack methods.
 */
public class SettingWifiFragment extends BaseNoModelFragment<LayoutSettingNetworkBinding> implements WifiCallBack {
    private static final String TAG = "SettingWifiFragment";
    private WireNetworkAdapter wireNetworkAdapter;
    private WifiControl wifiControl;
    /**
     * Flipped only by the eye-icon click, so it always matches the transformation most recently
     * applied to the password field.
     */
    private boolean isPasswordHidden = true;

    @Override
    protected void initView() {
        dataBinding.ivNetworkSetPwdHide.setOnClickListener(this);
        // The fragment itself is passed as the callback, so every WifiControl event lands in the
        // overrides below.
        wifiControl = new WifiControl(new SoftReference<>(getContext()), this);
        wireNetworkAdapter = new WireNetworkAdapter();
        // Saved SSIDs are set before any scan result arrives, so saved rows are marked as soon as
        // the list fills.
        wireNetworkAdapter.setSaveSSid(wifiControl.getIsSaveList());
        dataBinding.rvNetworkList.setLayoutManager(new LinearLayoutManager(getContext()));
        dataBinding.rvNetworkList.setHasFixedSize(true);
        dataBinding.rvNetworkList.setAdapter(wireNetworkAdapter);
        // Registering the control as a lifecycle observer lets it follow this fragment's
        // lifecycle; onDestroy removes it again.
        getLifecycle().addObserver(wifiControl);
        dataBinding.swSwitch.setOnClickListener(this);
        dataBinding.ivConnectedNetworkInfo.setOnClickListener(this);
        // A manual rescan: results come back through wifiScanResult, not here.
        dataBinding.tvNetworkScanning.setOnClickListener(view -> wifiControl.startScan());

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.sw_switch: // 打开关闭wifi开关
                // A compound button has already toggled when its click fires, so isChecked is the
                // state the user just chose.
                if (dataBinding.swSwitch.isChecked()) {
                    wifiControl.openWifi();
                } else {
                    wifiControl.closeWifi();
                }
                break;
            case R.id.iv_network_set_pwd_hide: // 输入密码可见不可见
                // Each tap swaps between plain and masked text and swaps the icon to match.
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
            case R.id.iv_connected_network_info: //点击已连接wifi详细信息显示
                WifiInfo connectWifiInfo = wifiControl.getConnectWifiInfo();
                // With no connection info there is nothing to show, so the dialog is skipped.
                if (connectWifiInfo == null) {
                    break;
                }
                // WifiInfo.getSSID wraps the name in quotes, so they are stripped to look up the
                // bare name, the same form the list click uses.
                WifiSavedBean sSidWifi = WifiSaveUtil.getSSidWifi(connectWifiInfo.getSSID().replace("\"", ""));
                // Maps RSSI onto levels 0 to 4; for example, -50 dBm gives 4 and -100 dBm or below
                // gives 0.
                int connectWifiLevel = WifiManager.calculateSignalLevel(connectWifiInfo.getRssi(), 5);
                //  wifi已连接详情显示框
                WifiDialogFragment.newInstance(connectWifiInfo.getSSID(), connectWifiInfo.getBSSID(), String.valueOf(connectWifiInfo.getFrequency()),
                        String.valueOf(connectWifiInfo.getLinkSpeed()), sSidWifi == null || sSidWifi.getEncrypt() == null ? "" : sSidWifi.getEncrypt(),
                        String.valueOf(connectWifiLevel), wifiControl.getIsSaveList()).setOnTaskRun(new WifiDialogFragment.OnTaskRun() {
                    // Forgetting the network removes it from the system and from the
                    // saved-password store, then redraws the list so its saved mark goes away.
                    @Override
                    public void onTask(WifiDialogFragment dialogFragment, String connectWifiName, String bssid) {
                        wifiControl.removeNetwork(connectWifiName);
                        WifiSaveUtil.deleteSaveSSID(connectWifiName);
                        notifyAdapterData();
                    }
                }).showDialog(getActivity().getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in initView.
        getLifecycle().removeObserver(wifiControl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_network;
    }

    @Override
    protected void initData() {
        // The connected-network row is filled before any list click can happen.
        initConnectedWifiMsg();
        wireNetworkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ScanResultBean.beanData scanResult = (ScanResultBean.beanData) adapter.getData().get(position);
                // A null row cannot be connected to, so the user is told and nothing else happens.
                if (scanResult == null) {
                    showToastShort(getString(R.string.wifi_get_wifi_msg_fail_cant_connect_network));
                    return;
                }
                // A saved entry takes precedence over the scan data: the stored password,
                // encryption and BSSID are reused without prompting.
                WifiSavedBean savedWifi = WifiSaveUtil.getSSidWifi(scanResult.getSsid());
                if (savedWifi != null) { // 存在密码
                    wifiControl.connectWifi(savedWifi.getSsid(), savedWifi.getPwd(), savedWifi.getEncrypt(), savedWifi.getbSSid());
                    notifyAdapterData();
                    return;
                }
                // An open network connects at once with an empty password.
                if (WifiUtil.getSecurity(scanResult.getCapabilities()).equals("NO_PASSWORD")) { // 无密码wifi
                    wifiControl.connectWifi(scanResult.getSsid(), "", "NO_PASSWORD", scanResult.getBssid());
                    notifyAdapterData();
                    return;
                }
                if (!WifiUtil.getSecurity(scanResult.getCapabilities()).equals("NO_PASSWORD")) {
                    // A secured, unsaved network swaps the main list for the password panel. The
                    // listener is replaced on every click, so it always holds the row tapped last.
                    dataBinding.llNetworkSetInputPassword.setVisibility(View.VISIBLE);
                    dataBinding.llNetworkSetMain.setVisibility(View.GONE);
                    dataBinding.etNetworkSetInputPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                            // Only the Done action submits, and every path returns false, so the
                            // IME still gets its default handling.
                            if (id == EditorInfo.IME_ACTION_DONE) {
                                Editable pwd = dataBinding.etNetworkSetInputPassword.getText();
                                if (pwd == null) {
                                    showToastShort(getString(R.string.wifi_input_pwd_error_please_try_again));
                                    return false;
                                }
                                // Passwords shorter than 8 characters are refused before any
                                // connect attempt, which matches the WPA passphrase minimum.
                                if (pwd.length() < 8) {
                                    showToastShort(getString(R.string.wifi_password_tip));
                                    return false;
                                }
                                // Here the raw capabilities string is passed as the encryption,
                                // whereas the saved path passes the stored encryption value.
                                wifiControl.connectWifi(scanResult.getSsid(), pwd.toString(), scanResult.getCapabilities(), scanResult.getBssid());
                                // After submitting, the panel is hidden, the field is cleared, and
                                // the main list comes back before the saved marks are redrawn.
                                dataBinding.llNetworkSetInputPassword.setVisibility(View.GONE);
                                dataBinding.etNetworkSetInputPassword.clearFocus();
                                dataBinding.etNetworkSetInputPassword.setText("");
                                dataBinding.etNetworkSetInputPassword.setVisibility(View.GONE);
                                dataBinding.etNetworkSetInputPassword.setVisibility(View.VISIBLE);
                                dataBinding.llNetworkSetMain.setVisibility(View.VISIBLE);
                                notifyAdapterData();
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    /* 通知适配器wifi列表数据改变 */
    private void notifyAdapterData() {
        // The callback can fire before initView has created the adapter, so the null check guards
        // it.
        if (wireNetworkAdapter != null) {
            // The saved list is read again because a connect or forget may have changed it since
            // the last draw.
            wireNetworkAdapter.setSaveSSid(wifiControl.getIsSaveList());
            wireNetworkAdapter.notifyDataSetChanged();
        }
    }

    /* 初始化已连接wifi信息 */
    private void initConnectedWifiMsg() {
        LogUtil.d(TAG, "===============initConnectedWifiMsg==========");
        WifiInfo connectedWifiInfo = wifiControl.getConnectWifiInfo();
        if (connectedWifiInfo == null) return;
        // getIpAddress packs IPv4 with the first octet in the lowest byte.
        int ip = connectedWifiInfo.getIpAddress();
        // Shifting out each byte rebuilds the dotted form; for example, 0x0A01A8C0 gives
        // 192.168.1.10.
        String ipString = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
        LogUtil.d(TAG, "============ip===========" + ipString);
        WifiSavedBean sSidWifi = WifiSaveUtil.getSSidWifi(connectedWifiInfo.getSSID().replace("\"", ""));
        // The connected row appears only when the network is saved in WifiSaveUtil; an unsaved
        // connection keeps it hidden.
        if (sSidWifi != null) {
            dataBinding.rlConnectedNetwork.setVisibility(View.VISIBLE);
            dataBinding.tvConnectedNetworkName.setText(connectedWifiInfo.getSSID().replace("\"", ""));
            WifiUtil.wifiLevel(sSidWifi.getEncrypt(), connectedWifiInfo.getRssi(), dataBinding.ivConnectedNetworkWifiLevel);
        } else {
            dataBinding.rlConnectedNetwork.setVisibility(View.GONE);
        }
    }

    @Override
    public void wifiHardwareStatus(int status) {
        // The status codes come from WifiControl, and each one drives the switch, the list's empty
        // view and its data.
        switch (status) {
            case 0: // 关闭
                showToastShort(getString(R.string.wifi_closing));
                // A blank TextView as the empty view leaves the list area empty while the radio
                // shuts down.
                wireNetworkAdapter.setEmptyView(new TextView(getContext()));
                wireNetworkAdapter.setNewData(new ArrayList<>());
                break;
            case 1: // 已关闭
                dataBinding.swSwitch.setChecked(false);
                // A fresh ScanResultBean replaces the rows and saved marks with that bean's
                // contents, and the connected row is then checked again.
                initWifiList(new ScanResultBean());
                initConnectedWifiMsg();
                break;
            case 2: //正在打开
                showToastShort(getString(R.string.wifi_opening));
                break;
            case 3: //已打开
                dataBinding.swSwitch.setChecked(true);
                // Shows the scanning placeholder, refreshes the saved marks, then scans; the
                // results arrive in wifiScanResult.
                setWifiListPoint(R.layout.layout_item_scanning);
                wireNetworkAdapter.setSaveSSid(wifiControl.getIsSaveList());
                wifiControl.startScan();
                break;
            case 4:
                dataBinding.swSwitch.setChecked(false);
                // Code 4 resets the switch and list like code 1 does, but leaves the connected row
                // alone.
                initWifiList(new ScanResultBean());
                break;
            default:
                break;
        }
    }

    /* 初始化wifi列表信息 */
    private void initWifiList(ScanResultBean scanResult) {
        // Rows and saved marks are replaced together before the single redraw, so no row is drawn
        // with stale marks.
        wireNetworkAdapter.setNewData(scanResult.getData());
        wireNetworkAdapter.setSaveSSid(scanResult.getIsSave());
        wireNetworkAdapter.notifyDataSetChanged();
    }

    /* 设置wifi列表空视图 */
    private void setWifiListPoint(int layout) {
        // The inflated view has no parent, and clearing the data makes this placeholder the thing
        // that shows.
        wireNetworkAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(layout, null));
        wireNetworkAdapter.setNewData(new ArrayList<>());
    }

    @Override
    public void wifiScanResult(ScanResultBean scanResult) {
        // A null or empty result shows the "no networks" placeholder instead of an empty list.
        if (scanResult != null && scanResult.getData().size() > 0) {
            initWifiList(scanResult);
        } else {
            setWifiListPoint(R.layout.layout_item_scanning_null);
        }
    }

    @Override
    public void wifiConnectIdle(WifiInfo connectWifiInfo) {
    }

    @Override
    public void wifiConnectGetIpIng() {
        showToastShort(getString(R.string.wifi_get_obtaining_ip));
    }

    @Override
    public void wifiConnected(WifiInfo connectWifiInfo) {
        // On connect, the row is refreshed, a rescan updates the list, and the saved marks are
        // reloaded.
        initConnectedWifiMsg();
        wifiControl.startScan();
        notifyAdapterData();
        String gatewayInfo = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_GATEWAY);
        String dnsInfo = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_DNS1);
        String ipInfo = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_IP);
        String marksInfo = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_MASK);
        // The address details are stored only when all four were read, so a partial read never
        // overwrites the stored values piecemeal.
        if (gatewayInfo != null && dnsInfo != null && ipInfo != null && marksInfo != null) { // 保存wifi信息
            SettingBusiness.getInstance().setSettingItem("gateWay", gatewayInfo);
            SettingBusiness.getInstance().setSettingItem("dns", dnsInfo);
            SettingBusiness.getInstance().setSettingItem("ip", ipInfo);
            SettingBusiness.getInstance().setSettingItem("marks", marksInfo);
        }
    }

    @Override
    public void wifiDisConnected() {
        // Clearing the name as well as hiding the row means a later show never displays the old
        // network.
        dataBinding.rlConnectedNetwork.setVisibility(View.GONE);
        dataBinding.tvConnectedNetworkName.setText("");
    }

    @Override
    public void wifiConnectFail() {
        showToastShort(getString(R.string.wifi_connect_fail));
        // The saved marks are redrawn after a failure, because the connect attempt may have
        // changed the saved list.
        notifyAdapterData();
    }

    @Override
    public void wifiConnecting() {
        showToastShort(getString(R.string.wifi_connecting));
    }

    @Override
    public void wifiConnectPwdError() {
        showToastShort(getString(R.string.wifi_pwd_error));
        // The list is refreshed so the row drops any saved mark tied to the rejected password.
        notifyAdapterData();
    }
}
