/*
 * Shows a modal dialog describing one Wi-Fi network. newInstance packs the scan values and a map
 * of saved SSIDs into the fragment arguments, onCreate reads them back into fields and picks the
 * dialog_wifi layout, and setDialog fills the views and builds the BaseDialog. The listener set
 * through setOnTaskRun is called from the OK button with the quote-stripped SSID and the BSSID,
 * and then the dialog dismisses itself.
 */
package com.rensanex.t.is10.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.ui.SplashActivity;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.wifi.WifiUtil;

import java.util.HashMap;

public class WifiDialogFragment extends BaseDialogFragment {

    /**
     * Scan values arrive as strings from the arguments; strength holds a level code, and an empty
     * linkSpeed is shown as disconnected.
     */
    private String ssid;
    private String bssid;
    private String frequency;
    private String linkSpeed;
    private String encrypt;
    private String strength;
    /**
     * Keys are saved SSIDs without quotes; only whether a key is present matters here, since the
     * values are never read. onCreate replaces this map with the argument value, which may be
     * null.
     */
    private HashMap<String, String> savedSsids = new HashMap<>();
    /**
     * Held only in this field and not in the arguments, so a fragment rebuilt from its arguments
     * has no listener until setOnTaskRun is called again; the OK handler checks for null.
     */
    private OnTaskRun onTaskRun;

    /**
     * savedSsids goes in as a Serializable. Its keys are matched against the quote-stripped SSID in
     * setDialog.
     */
    public static WifiDialogFragment newInstance(String ssid, String bssid, String frequency,
                                                 String linkSpeed, String encrypt, String strength, HashMap<String, String> savedSsids) {
        // Each value goes under its own key and the map goes under "isSave"; onCreate must read
        // back the same keys.
        WifiDialogFragment dialogMessageFragment = new WifiDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ssid", ssid);
        bundle.putString("bssid", bssid);
        bundle.putString("frequency", frequency);
        bundle.putString("linkSpeed", linkSpeed);
        bundle.putString("encrypt", encrypt);
        bundle.putString("strength", strength);
        bundle.putSerializable("isSave", savedSsids);
        dialogMessageFragment.setArguments(bundle);
        return dialogMessageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout is inherited from the base dialog fragment and is set here on every create.
        layout = R.layout.dialog_wifi;
        if (getArguments() != null) {
            this.ssid = getArguments().getString("ssid");
            this.bssid = getArguments().getString("bssid");
            this.frequency = getArguments().getString("frequency");
            this.linkSpeed = getArguments().getString("linkSpeed");
            this.encrypt = getArguments().getString("encrypt");
            this.strength = getArguments().getString("strength");
            // Unchecked cast; a missing "isSave" entry gives null, which replaces the empty map
            // from the field initializer.
            this.savedSsids = (HashMap<String, String>) getArguments().getSerializable("isSave");
        }
    }

    @Override
    protected BaseDialog setDialog(View view) {
        Button btn_ok = view.findViewById(R.id.btn_ok);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);

        TextView tv_ssid = view.findViewById(R.id.tv_ssid);
        TextView tv_state = view.findViewById(R.id.tv_state);
        TextView tv_strength = view.findViewById(R.id.tv_strength);

        TextView tv_speed = view.findViewById(R.id.tv_speed);
        TextView tv_encryption = view.findViewById(R.id.tv_encryption);
        TextView tv_frequency = view.findViewById(R.id.tv_frequency);
        TextView tv_mac = view.findViewById(R.id.tv_mac);

        TextView tv_address = view.findViewById(R.id.tv_address);
        TextView tv_mask = view.findViewById(R.id.tv_mask);
        TextView tv_gateway = view.findViewById(R.id.tv_gateway);
        TextView tv_dns1 = view.findViewById(R.id.tv_dns1);
        TextView tv_dns2 = view.findViewById(R.id.tv_dns2);

        View view1 = view.findViewById(R.id.view1);

        LinearLayout ll_connect_info = view.findViewById(R.id.ll_connect_info);

        // Quotes are stripped for display, for the savedSsids lookup and for the callback.
        // WifiUtil.isCurrentConnect still receives the raw value.
        String ssid = this.ssid.replace("\"", "");

        tv_ssid.setText(ssid);

        // Maps the level code to a label: "0" is poor, "1" general, "2" good, and both "3" and "4"
        // excellent. Any other code leaves the label empty, so "5" shows nothing.
        String strength = "";
        switch (this.strength) {
            case "0":
                strength = getString(R.string.wifi_level_poor);
                break;
            case "1":
                strength = getString(R.string.wifi_level_general);
                break;
            case "2":
                strength = getString(R.string.wifi_level_good);
                break;
            case "3":
                strength = getString(R.string.wifi_level_excellent);
                break;
            case "4":
                strength = getString(R.string.wifi_level_excellent);
                break;
        }
        tv_strength.setText(strength);

        // An empty linkSpeed marks the network as not connected. Otherwise a value such as "72"
        // reads "72Mbps", the state reads connected, and the OK button is relabeled with
        // wifi_not_save.
        if (TextUtils.isEmpty(linkSpeed)) {
            tv_speed.setText("");
            tv_state.setText(getString(R.string.wifi_disconnected));
        } else {
            tv_speed.setText(linkSpeed + "Mbps");
            tv_state.setText(getString(R.string.wifi_connected));
            btn_ok.setText(getString(R.string.wifi_not_save));
        }

        // The unit is appended to the raw value, so "2412" becomes "2412MHz".
        tv_frequency.setText(frequency + "MHz");

        // The encryption field goes through WifiUtil.getSecurity; its "NO_PASSWORD" result is
        // replaced by the localized wifi_none text, and any other result is shown as returned.
        if (WifiUtil.getSecurity(encrypt).equals("NO_PASSWORD")) {
            tv_encryption.setText(getString(R.string.wifi_none));
        } else {
            tv_encryption.setText(WifiUtil.getSecurity(encrypt));
        }

        // For example, "aa:bb:cc:dd:ee:ff" is shown as "AA:BB:CC:DD:EE:FF".
        tv_mac.setText(bssid.toUpperCase());

        // Address, mask, gateway and both DNS entries are filled only when WifiUtil reports this
        // network as the current connection; otherwise the whole block is removed from the layout.
        if (WifiUtil.isCurrentConnect(this.ssid)) {
            ll_connect_info.setVisibility(View.VISIBLE);
            tv_address.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_IP));
            tv_mask.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_MASK));
            tv_gateway.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_GATEWAY));
            tv_dns1.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_DNS1));
            tv_dns2.setText(WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_DNS2));
        } else {
            ll_connect_info.setVisibility(View.GONE);
        }

        // The OK button and its divider are shown only when this SSID is a key in savedSsids. If
        // savedSsids is null, both keep the visibility set by the layout.
        if (savedSsids != null) {
            // A raw ssid of "\"Home\"" is looked up as "Home". A key mapped to a null value counts
            // as not saved.
            if (savedSsids.get(ssid) != null) {
                btn_ok.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            } else {
                btn_ok.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
            }
        }

        // The click plays the touch sound, hands the stripped SSID and the BSSID to the listener,
        // and then dismisses. dismissAllowingStateLoss lets the dismiss go through even after the
        // host has saved its state.
        btn_ok.setOnClickListener(v -> {
            MediaBusiness.playTouchSound();
            if (onTaskRun != null) {
                onTaskRun.onTask(this, ssid, bssid);
            }
            dismissAllowingStateLoss();
        });

        btn_cancel.setOnClickListener(v -> {
            MediaBusiness.playTouchSound();
            dismissAllowingStateLoss();
        });

        BaseDialog baseDialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        baseDialog.setCancelable(false);
        baseDialog.setContentView(view);
        if (!(MyActivityManager.getCurrentActivity() instanceof MainActivity) &&
                !(MyActivityManager.getCurrentActivity() instanceof SplashActivity)) {
            Window window = baseDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setAttributes(lp);
        }
        baseDialog.setCanceledOnTouchOutside(true);
        return baseDialog;
    }

    /**
     * Returns this so the call can be chained after newInstance, as in
     * newInstance(...).setOnTaskRun(listener).
     */
    public WifiDialogFragment setOnTaskRun(OnTaskRun onTaskRun) {
        this.onTaskRun = onTaskRun;
        return this;
    }

    /**
     * Callback for the OK button; it receives the dialog itself and runs before the dialog
     * dismisses.
     */
    public interface OnTaskRun {
        void onTask(WifiDialogFragment wifiDialogFragment, String ssid, String bssid);
    }
}
