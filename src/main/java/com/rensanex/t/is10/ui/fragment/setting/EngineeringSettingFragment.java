/*
 * Builds the engineering settings page. The lock-screen switch mirrors the
 * FUNCTION_LOCK_SCREEN_STATE setting ("1" is on, anything else off) and writes it back on each
 * change. The other entries ask the hosting SettingActivity to change page, either by a page index
 * or by a new fragment with a title string. Factory restore goes through a confirmation dialog.
 * initView sets the switch before initData attaches its listener, so loading the stored state
 * never writes it back.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentEngineeringSettingBinding;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.view.ResetDialogFragment;

/**
 * Engineering settings, opened after the engineering password: lock screen, the outdoor-station
 * list, the passwords, the security functions, the main-page management, the room number and the
 * factory restore.
 */
public class EngineeringSettingFragment extends BaseNoModelFragment<FragmentEngineeringSettingBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_engineering_setting;
    }

    @Override
    protected void initView() {
        dataBinding.setModel(this);
        dataBinding.lockScreenSwitch.setChecked("1".equals(SettingBusiness.getInstance().readSettingItem("FUNCTION_LOCK_SCREEN_STATE")));
    }

    @Override
    protected void initData() {
        dataBinding.lockScreenSwitch.setOnCheckedChangeListener((b, checked) ->
                SettingBusiness.getInstance().setSettingItem("FUNCTION_LOCK_SCREEN_STATE", checked ? "1" : "0"));
        // open(int) passes the page index to SettingActivity.changeFragment unchanged.
        dataBinding.oslistSet.setOnClickListener(v -> open(26));
        dataBinding.passwordSetting.setOnClickListener(v -> open(25));
        dataBinding.securityFunction.setOnClickListener(v -> open(new SecurityFunctionFragment(), R.string.security_function_set));
        dataBinding.tvMain.setOnClickListener(v -> open(new MainManageFragment(), R.string.main_manage_intercom));
        dataBinding.tvSetRoom.setOnClickListener(v -> open(new SetRoomFragment(), R.string.project_setting));
        // The restore entry uses this fragment's own onClick instead of a lambda, so super.onClick
        // runs before the dialog is built.
        dataBinding.tvRecover.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == dataBinding.tvRecover) {
            ResetDialogFragment dialog = ResetDialogFragment.newInstance(getString(R.string.sure_doRestoreFactorySettings), "");
            // The dialog is closed before restoreFactorySetting runs. dismissAllowingStateLoss
            // lets it close even when the fragment state has already been saved.
            dialog.setOnTaskRun((fragment, tv) -> {
                fragment.dismissAllowingStateLoss();
                SettingBusiness.getInstance().restoreFactorySetting();
            });
            // Using the child fragment manager ties the dialog to this fragment rather than to the
            // activity.
            dialog.showDialog(getChildFragmentManager());
        }
    }

    private void open(int position) {
        // When the host is not a SettingActivity, or the fragment is detached and getActivity is
        // null, the instanceof test fails and the click does nothing.
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).changeFragment(position);
        }
    }

    private void open(androidx.fragment.app.Fragment fragment, int title) {
        if (getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).changeFragment(fragment, title);
        }
    }
}
