/*
 * Shows the cloud intercom settings and lets the user change them. The switch mirrors the stored
 * "clouds_ave_cloud_enable" flag, and the address field shows "cloud_service_address". A row runs
 * a cloud connection check through AveDataBusiness, showing a progress dialog and then a result
 * dialog. initView must run before initData, because initData uses the switch field that initView
 * takes from the binding. Turning the switch on waits for a CloudDialogFragment confirmation,
 * while turning it off takes effect at once.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.iot.AveDataBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.databinding.FragmentCloudIntercomSetBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.view.CloudDialogFragment;

import java.lang.ref.WeakReference;

public class CloudIntercomSetFragment extends BaseNoModelFragment<FragmentCloudIntercomSetBinding> implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "CloudIntercomSetFragmen";

    private Switch cloudIntercomSwitch;

    @Override
    protected void initView() {
        dataBinding.setLifecycleOwner(this);
        dataBinding.setModel(this);

        cloudIntercomSwitch = dataBinding.cloudIntercomSwitch;

        dataBinding.etAddress.setText(SettingBusiness.getInstance().readSettingItem("cloud_service_address"));

        // The check shows an untimed progress dialog in onStart, and both onSuccess and onFail
        // close it before showing a self-dismissing result; onEnd does nothing.
        dataBinding.rlCloudConnectionCheck.setOnClickListener(view -> {
            AveDataBusiness.getInstance().uploadConfigToAve(new AveDataBusiness.UpLoadCallBack() {
                @Override
                public void onStart() {
                    showDialogNoTime(R.string.checking_cloud_check, false);
                }

                @Override
                public void onSuccess(String msg) {
                    // Guarded because the progress dialog field is unset if no untimed dialog has
                    // been shown yet.
                    if(showDialogNoTimeFragment != null) {
                        showDialogNoTimeFragment.dismiss();
                    }
                    showDialogAutoDismiss(R.string.cloud_connection_successful);
                }

                @Override
                public void onFail(String msg) {
                    if(showDialogNoTimeFragment != null) {
                        showDialogNoTimeFragment.dismiss();
                    }
                    showDialogAutoDismiss(R.string.cloud_connection_fail);
                }

                @Override
                public void onEnd() {

                }
            });

        });
        // 禁止选择文字
        dataBinding.etAddress.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Only a stored "0" leaves the switch off; "1", any other text or a missing value all show
        // it on, since "0".equals(null) is false. The listener is attached only after this, so
        // restoring the state does not run onCheckedChanged, write the flag back or open the
        // confirmation dialog.
        cloudIntercomSwitch.setChecked(!"0".equals(SettingBusiness.getInstance().readSettingItem("clouds_ave_cloud_enable")));
        cloudIntercomSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_intercom_set;
    }


    /**
     * Both tiles swap in a new fragment under the same cloud intercom title, but only when the
     * host is a SettingActivity; any other view id is ignored.
     */
    public void onViewClicked(View view) {
        FragmentActivity activity = getActivity();
        switch (view.getId()) {

            case R.id.v_add_bg://添加
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).changeFragment(new CloudAddFragment(), getString(R.string.setting_cloud_intercom));
                }
                break;
            case R.id.v_check_bg://检测
                if (activity instanceof SettingActivity) {
                    ((SettingActivity) activity).changeFragment(new CloudCheckFragment(), getString(R.string.setting_cloud_intercom));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged: ");
        if(buttonView.isChecked()) {
            CloudDialogFragment fragment = new WeakReference<>(new CloudDialogFragment()).get();
            if(fragment == null) return;

            fragment.setOnClickListener(ok -> {
                if(ok) {
                    SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable","1");
                    // IotBusiness is started only after the flag is stored as "1".
                    IotBusiness.getInstance().init();
                } else {
                    cloudIntercomSwitch.setChecked(false);
                }
            });
            // The child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            fragment.showDialog(getChildFragmentManager());
        } else {
            SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable","0");
            IotBusiness.getInstance().disConnectMqtt();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AveDataBusiness.getInstance().uploadConfigToAve(null);
    }
}
