/*
 * Edits one address setting whose key is passed to the constructor, and shows extra controls that
 * depend on that key. "AVE_DOMINA_PRO" also shows a custom version field and download state,
 * "AVE_SECURITY" adds an exit-bar switch saved as "AVE_SECURITY_SHOW_EXIT_BAR", and any other key
 * shows only the address. Saving, through the Done key or the save button, stores the address and
 * clears the GlobalWebUtils cache. For AVE_DOMINA_PRO it then either clears the custom version and
 * restarts the AVE cycle, or first asks for a password in UserPasswordActivity. Download progress
 * reaches the view through a callback set on AveDataBusiness in initData and replaced with null in
 * onDestroy.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.iot.AveDataBusiness;
import com.rensanex.t.is10.databinding.FragmentConfigAveAddressBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.ui.activity.UserPasswordActivity;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.view.ResetDialogFragment;

import java.util.Objects;

@SuppressLint("NonConstantResourceId")
public class ConfigAveAddressFragment extends BaseNoModelFragment<FragmentConfigAveAddressBinding> implements CompoundButton.OnCheckedChangeListener {

    public static final String TAG = "ConfigAveAddressFragment";
    /**
     * Setting key that is both read and written by this screen; it also selects which controls are
     * shown. It must be non-null by the end of initView, because every branch calls key.equals.
     */
    private String key;
    /**
     * Starts true so that onCheckedChanged stores nothing until the AVE_SECURITY branch has
     * restored the switch and cleared the flag.
     */
    private boolean isInitializing = true;

    public ConfigAveAddressFragment() {
        LogUtil.v(TAG, "无参============");
    }

    /**
     * The key is kept in the arguments as well as the field so that it survives re-creation
     * through the no-argument constructor.
     */
    public ConfigAveAddressFragment(String key) {
        LogUtil.v(TAG, "有参============");
        this.key = key;
        Bundle arguments = new Bundle();
        arguments.putString("key", key);
        setArguments(arguments);
    }

    @Override
    protected void initView() {
        // A fragment the system re-creates comes back through the no-argument constructor, so
        // the key is read back from its arguments.
        if (getArguments() != null) {
            key = getArguments().getString("key");
        }
        ((SettingActivity) Objects.requireNonNull(getActivity())).setPreviousStep(true, 3);
        dataBinding.inputAddress.setOnEditorActionListener((v, actionId, event) -> {
            //完成按钮
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                saveAddress(false);
            }
            // Returning false leaves the key event unconsumed, so the editor's default Done
            // handling still runs after the save.
            return false;
        });
        dataBinding.save.setOnClickListener(v -> {
            saveAddress(false);
        });
        dataBinding.reset.setOnClickListener(v -> {
            resetAddress();
        });
        if (key.equals("AVE_DOMINA_PRO")) {
            dataBinding.curTips.setVisibility(View.VISIBLE);
            dataBinding.curCustomAddress.setVisibility(View.VISIBLE);
            dataBinding.curCustomAddressTips.setVisibility(View.VISIBLE);
            dataBinding.inputCustomAddress.setVisibility(View.VISIBLE);
        } else if (key.equals("AVE_SECURITY")) {
            dataBinding.llShowExitBar.setVisibility(View.VISIBLE);
            // The switch is restored with the flag raised, and the listener is attached only
            // afterwards, so restoring it never writes the setting back.
            isInitializing = true;
            // Only a stored "1" shows the switch on, which matches the "1"/"0" values written in
            // onCheckedChanged.
            dataBinding.swShowExitBar.setChecked("1".equals(SettingBusiness.getInstance().readSettingItem("AVE_SECURITY_SHOW_EXIT_BAR")));
            isInitializing = false;
            dataBinding.swShowExitBar.setOnCheckedChangeListener(this);
            dataBinding.curTips.setVisibility(View.GONE);
            dataBinding.curCustomAddress.setVisibility(View.GONE);
            dataBinding.curCustomAddressTips.setVisibility(View.GONE);
            dataBinding.inputCustomAddress.setVisibility(View.GONE);
        } else {
            dataBinding.curTips.setVisibility(View.GONE);
            dataBinding.curCustomAddress.setVisibility(View.GONE);
            dataBinding.curCustomAddressTips.setVisibility(View.GONE);
            dataBinding.inputCustomAddress.setVisibility(View.GONE);
        }
        // 禁止选择文字
        ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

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
        };
        dataBinding.inputAddress.setCustomSelectionActionModeCallback(actionModeCallback);
        dataBinding.inputCustomAddress.setCustomSelectionActionModeCallback(actionModeCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_config_ave_address;
    }

    @Override
    protected void initData() {
        dataBinding.inputAddress.setText(SettingBusiness.getInstance().readSettingItem(key));
        // The custom version is loaded for every key, even though its field is hidden unless the
        // key is AVE_DOMINA_PRO.
        dataBinding.inputCustomAddress.setText(SettingBusiness.getInstance().readSettingItem("AVE_CUSTOM_VERSION"));

        String currentInstallVersion = AveDataBusiness.getInstance().getCurrentInstallVersion();
        if (!TextUtils.isEmpty(currentInstallVersion)) {
            dataBinding.curCustomAddressTips.setText(getString(R.string.currently_installed_version) + currentInstallVersion);
        }

        setListener();
    }

    private void setListener() {
        // Only AVE_DOMINA_PRO shows download state, so only that key sets the initial tips and
        // registers the callback.
        if (key.equals("AVE_DOMINA_PRO")) {
            setVisible();
            AveDataBusiness.getInstance().setDownloadVersionCallback(new AveDataBusiness.UpLoadCallBack() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String msg) {
                    success();
                }

                @Override
                public void onFail(String msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    // UI changes are posted through the activity and are dropped if the fragment
                    // is already detached. A failure is shown only when an installed version
                    // exists; otherwise the view stays as it is.
                    getActivity().runOnUiThread(() -> {
                        String currentInstallVersion = AveDataBusiness.getInstance().getCurrentInstallVersion();
                        if (!TextUtils.isEmpty(currentInstallVersion)) {
                            dataBinding.curTips.setText(R.string.iot_download_fail);
                            dataBinding.curTips.setVisibility(View.VISIBLE);
                            dataBinding.inputCustomAddress.setEnabled(true);
                        }
                    });
                }

                @Override
                public void onEnd() {

                }
            });
        }
    }

    private void success() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            String currentInstallVersion = AveDataBusiness.getInstance().getCurrentInstallVersion();
            if (!TextUtils.isEmpty(currentInstallVersion)) {
                dataBinding.curCustomAddressTips.setText(getString(R.string.currently_installed_version) + currentInstallVersion);
            }
            dataBinding.curTips.setVisibility(View.INVISIBLE);
            dataBinding.inputCustomAddress.setEnabled(true);
        });
    }

    private void setVisible() {
        // The failure check runs after the running check, so if both report true the failure text
        // wins and the field is re-enabled.
        if (AveDataBusiness.getInstance().isRunning()) {
            dataBinding.curTips.setText(R.string.updating_please_wait);
            dataBinding.curTips.setVisibility(View.VISIBLE);
            dataBinding.inputCustomAddress.setEnabled(false);
        } else {
            dataBinding.curTips.setVisibility(View.INVISIBLE);
            dataBinding.inputCustomAddress.setEnabled(true);
        }
        if (AveDataBusiness.getInstance().isFail()) {
            dataBinding.curTips.setVisibility(View.VISIBLE);
            dataBinding.curTips.setText(R.string.iot_download_fail);
            dataBinding.inputCustomAddress.setEnabled(true);
        }
    }

    /**
     * 重置地址
     */
    private void resetAddress() {
        // The default comes from the setting's own definition. On confirmation the field is filled
        // and saved with isReset true, which for AVE_DOMINA_PRO clears the custom version instead
        // of asking for a password.
        String defaultValue = SettingBusiness.getInstance().findSettingItem(key).getDefaultValue();
        ResetDialogFragment.newInstance(getString(R.string.reset_default_address), defaultValue)
                .setOnTaskRun((fragment, buttonView) -> {
                    dataBinding.inputAddress.setText(defaultValue);
                    saveAddress(true);
                    if (fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()) {
                        fragment.dismissAllowingStateLoss();
                    }
                })
                .showDialog(getChildFragmentManager());
    }

    /**
     * 保存地址
     */
    private void saveAddress(boolean isReset) {
        // The address is stored and the cache cleared before any branch, so even when a download
        // is running the new address is kept and only the custom version step is skipped.
        String address = dataBinding.inputAddress.getText().toString();
        SettingBusiness.getInstance().setSettingItem(key, address);
        GlobalWebUtils.getInstance().clearCache();
        if (!key.equals("AVE_DOMINA_PRO")) {
            showDialogAutoDismiss(R.string.setting_address);
            if (showDialogNoTimeFragment != null) {
                showDialogNoTimeFragment.setCancelable(false);
            }
            return;
        }
        //处于运行状态不立即执行
        if (AveDataBusiness.getInstance().isRunning()) {
            showDialogAutoDismiss(R.string.set_done);
            return;
        }
        downloadVersion(dataBinding.inputCustomAddress.getText().toString(), isReset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        // Request code 0 matches the request made in downloadVersion, and nothing is stored unless
        // the returned "result" extra is exactly "1".
        if (requestCode == 0 && resultCode == 0) {
            String v = data.getStringExtra("result");
            if (v == null || !v.equals("1")) {
                return;
            }

            // The custom version is read from the field when the result arrives, not when the
            // password screen was opened.
            SettingBusiness.getInstance().setSettingItem("AVE_CUSTOM_VERSION", dataBinding.inputCustomAddress.getText().toString());
            AveDataBusiness.getInstance().restartFixedCycleIotToAve();
            showDialogAutoDismiss(R.string.set_done);
            checkDownload();
        }
    }

    /**
     * Puts the view into the same state that setVisible shows for a running download, until the
     * callback reports success or failure.
     */
    private void checkDownload() {
        dataBinding.curTips.setText(R.string.updating_please_wait);
        dataBinding.curTips.setVisibility(View.VISIBLE);
        dataBinding.inputCustomAddress.setEnabled(false);
    }

    private void downloadVersion(String customVersion, boolean isReset) {
        // A reset or an empty field clears the stored custom version without a password; for
        // example, resetting stores "" and restarts the cycle straight away. Any other value goes
        // through UserPasswordActivity and onActivityResult.
        if (isReset || TextUtils.isEmpty(customVersion)) {
            SettingBusiness.getInstance().setSettingItem("AVE_CUSTOM_VERSION", "");
            AveDataBusiness.getInstance().restartFixedCycleIotToAve();
            showDialogAutoDismiss(R.string.set_done);
            checkDownload();
        } else {
            Intent intent = new Intent(getActivity(), UserPasswordActivity.class);
            intent.putExtra("SOURCE", "ConfigAveAddressFragment");
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Replaces the callback registered in setListener with null.
        AveDataBusiness.getInstance().setDownloadVersionCallback(null);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isInitializing) {
            return;
        }
        // Only the exit-bar switch is handled; it stores "1" or "0", matching the check made when
        // the switch is restored in initView.
        switch (button.getId()) {
            case R.id.sw_show_exit_bar: {
                SettingBusiness.getInstance().setSettingItem("AVE_SECURITY_SHOW_EXIT_BAR", isChecked ? "1" : "0");
            }
        }
    }
}
