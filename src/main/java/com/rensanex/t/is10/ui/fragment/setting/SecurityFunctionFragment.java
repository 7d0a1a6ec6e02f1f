/*
 * Shows three switches, for log upload, the config feature and network-quality monitoring, each
 * backed by a "1"/"0" setting. initData loads the stored flags while isInitializing makes
 * onCheckedChanged ignore those programmatic changes. User toggles save the flag. Log upload also
 * informs IotBusiness. Enabling config goes through a confirmation helper, and disabling it
 * applies at once.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.rensanex.bs_log_tracker.Tracker;
import com.rensanex.bs_log_tracker.bean.TrackParams;
import com.rensanex.bs_log_tracker.model.TrackEventType;
import com.rensanex.general.product.ProductManage;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.databinding.FragmentSecurityFunctionBinding;
import com.rensanex.t.is10.security.SecurityPermissionChecker;
import com.rensanex.t.is10.ui.activity.SettingActivity;

public class SecurityFunctionFragment extends BaseNoModelFragment<FragmentSecurityFunctionBinding> implements CompoundButton.OnCheckedChangeListener {

    private Switch upload;
    private Switch v44Config;
    private Switch networkMonitor;
    /**
     * Guards onCheckedChanged, because setChecked fires the listener whenever the state changes.
     */
    private boolean isInitializing = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_security_function;
    }

    @Override
    protected void initView() {
        ((SettingActivity) requireActivity()).setPreviousStep(true, 1);
        upload = dataBinding.switchUploadLog;
        v44Config = dataBinding.swConfig;
        networkMonitor = dataBinding.swNetworkMonitor;
        upload.setOnCheckedChangeListener(this);
        v44Config.setOnCheckedChangeListener(this);
        networkMonitor.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        // Set again here so that each run of initData is guarded, not only the first.
        isInitializing = true;
        // "1".equals also handles null, so a missing or unexpected value shows the switch as off.
        upload.setChecked("1".equals(SettingBusiness.getInstance().readSettingItem("UPLOAD_LOG_ENABLED")));
        v44Config.setChecked("1".equals(SettingBusiness.getInstance().readSettingItem("CONFIG_ENABLED")));
        networkMonitor.setChecked("1".equals(SettingBusiness.getInstance().readSettingItem("NETWORK_QUALITY_ENABLED")));
        isInitializing = false;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isInitializing) {
            return;
        }
        if (buttonView.getId() == R.id.switch_upload_log) {
            SettingBusiness.getInstance().setSettingItem("UPLOAD_LOG_ENABLED", isChecked ? "1" : "0");
            // The flag is stored before the cloud log-fetch setting is switched.
            IotBusiness.getInstance().enableCloudGetLog(isChecked);
        } else if (buttonView.getId() == R.id.sw_config) {
            handleV44ConfigToggle(isChecked);
        } else if (buttonView.getId() == R.id.sw_network_monitor) {
            SettingBusiness.getInstance().setSettingItem("NETWORK_QUALITY_ENABLED", isChecked ? "1" : "0");
        }
    }

    /**
     * Turning config on asks SecurityPermissionChecker first, and turning it off needs no
     * confirmation.
     */
    private void handleV44ConfigToggle(boolean isChecked) {
        if (isChecked) {
            SecurityPermissionChecker.isPermissionChecked(this,
                    "KEY_HAS_CONFIRMED_V44_CONFIG",
                    R.string.feature_alert_msg_config,
                    new SecurityPermissionChecker.OnConfirmClickListener() {
                        @Override
                        public void onConfirm(boolean isConfirm) {
                            // Both outcomes store "1" and enable the product; isConfirm only
                            // selects which event type is tracked, AUTHORIZATION when false and
                            // SECURITY when true.
                            if (!isConfirm) {
                                Tracker.getInstance().settingTrack(new TrackParams(SecurityFunctionFragment.this.getClass(),
                                        "V44_CONFIG_ENABLE", TrackEventType.AUTHORIZATION));
                            }
                            SettingBusiness.getInstance().setSettingItem("CONFIG_ENABLED", "1");
                            ProductManage.getInstance().enable();
                            if (isConfirm) {
                                Tracker.getInstance().settingTrack(new TrackParams(SecurityFunctionFragment.this.getClass(),
                                        "V44_CONFIG_ENABLE", TrackEventType.SECURITY));
                            }
                        }

                        @Override
                        public void onClick(boolean isConfirm) {
                            // Runs the interface's default onClick before handling a declined
                            // dialog.
                            SecurityPermissionChecker.OnConfirmClickListener.super.onClick(isConfirm);
                            if (!isConfirm) {
                                // Unchecking the switch re-enters onCheckedChanged with
                                // isInitializing false, which runs the disable branch: it stores
                                // "0", disables the product and tracks the event.
                                v44Config.setChecked(false);
                            }
                        }
                    });
        } else {
            SettingBusiness.getInstance().setSettingItem("CONFIG_ENABLED", "0");
            ProductManage.getInstance().disable();
            Tracker.getInstance().settingTrack(new TrackParams(getClass(), "V44_CONFIG_ENABLE",
                    TrackEventType.SECURITY, false, "V44_CONFIG_ENABLE disable"));

        }
    }
}
