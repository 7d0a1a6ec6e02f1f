/*
 * initView copies the stored settings into the switches, the outdoor text and the two time labels.
 * initData then attaches handlers that write changes back. Capture, record and unlock are saved by
 * change listeners, while door to door, GU and the unlock-rules row go through onViewClick, which
 * the layout reaches through setModel(this). Each time button steps a stored index with
 * AccessTimeConfig, pushes both times to the MCU and redraws the labels. Closing the outdoor
 * dialog re-reads the chosen station and announces an OUT_DOOR_LIST attribute change.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.DialogInterface;
import android.view.View;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.attribute.AttributeFunction;
import com.rensanex.h.bc_iothub.attribute.AttributeManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.FragmentAccessBinding;
import com.rensanex.t.is10.enmu.AccessTimeConfig;
import com.rensanex.t.is10.ui.activity.SettingActivity;
import com.rensanex.t.is10.ui.dialog.OutdoorListDialog;

/**
 * Intercom (access) settings: unlock close time and ring time, the capture, record and auto-unlock
 * switches, door to door, GU, the outdoor-station choice and the auto-unlock rules (position 36).
 * Each switch is stored as "1" or "0"; the two times are stored as indexes of AccessTimeConfig.
 */
public class AccessFragment extends BaseNoModelFragment<FragmentAccessBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_access;
    }

    @Override
    protected void initView() {
        // Gives the layout this fragment, so its click bindings can call onViewClick.
        dataBinding.setModel(this);
        SettingBusiness setting = SettingBusiness.getInstance();
        // Any stored value other than "1", including null, shows the switch off. These setChecked
        // calls fire only listeners already attached, and the writing ones are added in initData.
        dataBinding.swCapture.setChecked("1".equals(setting.readSettingItem("auto_snap_vedio")));
        dataBinding.swRecord.setChecked("1".equals(setting.readSettingItem("auto_video_record")));
        dataBinding.swUnlock.setChecked("1".equals(setting.readSettingItem("auto_unlock")));
        dataBinding.switchDoorToDoor.setChecked("1".equals(setting.readSettingItem("DOOR_TO_DOOR_SW")));
        dataBinding.guEnableSwitch.setChecked("1".equals(setting.readSettingItem("FUNCTION_GU_ENABLE")));
        dataBinding.tvOutdoor.setText(setting.readSettingItem("SELECT_OUT_DOOR_LIST"));
        showTimes();
    }

    @Override
    protected void initData() {
        SettingBusiness setting = SettingBusiness.getInstance();
        // Each toggle immediately writes "1" or "0" under its key.
        dataBinding.swCapture.setOnCheckedChangeListener((b, checked) -> setting.setSettingItem("auto_snap_vedio", checked ? "1" : "0"));
        dataBinding.swRecord.setOnCheckedChangeListener((b, checked) -> setting.setSettingItem("auto_video_record", checked ? "1" : "0"));
        dataBinding.swUnlock.setOnCheckedChangeListener((b, checked) -> setting.setSettingItem("auto_unlock", checked ? "1" : "0"));
        // Both buttons of a pair step the same key in opposite directions.
        dataBinding.decreaseClosingTime.setOnClickListener(v -> stepTime(AccessTimeConfig.CLOSE_TIME, "KEY_UNLOCK_CLOSE_TIME_INDEX", false));
        dataBinding.increaseClosingTime.setOnClickListener(v -> stepTime(AccessTimeConfig.CLOSE_TIME, "KEY_UNLOCK_CLOSE_TIME_INDEX", true));
        dataBinding.decreaseRingTime.setOnClickListener(v -> stepTime(AccessTimeConfig.RING_TIME, "RING_TIME_INDEX", false));
        dataBinding.increaseRingTime.setOnClickListener(v -> stepTime(AccessTimeConfig.RING_TIME, "RING_TIME_INDEX", true));
        // One dialog instance is created and reused by every tap on the row.
        OutdoorListDialog outdoorListDialog = new OutdoorListDialog();
        outdoorListDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The stored choice is re-read because the dialog writes it itself. The attribute
                // change is sent on every dismiss, even when nothing was changed.
                dataBinding.tvOutdoor.setText(SettingBusiness.getInstance().readSettingItem("SELECT_OUT_DOOR_LIST"));
                AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.OUT_DOOR_LIST, null);
            }
        });
        dataBinding.rlTimeAre.setOnClickListener(v -> outdoorListDialog.showDialog(getChildFragmentManager()));
    }

    /**
     * The click callback of the layout's bound views (door to door, GU, auto-unlock rules).
     */
    public void onViewClick(View v) {
        // The switch's state after the click is stored. Door to door goes through setDoorToDoorSw
        // rather than the generic setter used for GU.
        if (v == dataBinding.switchDoorToDoor) {
            SettingBusiness.getInstance().setDoorToDoorSw(dataBinding.switchDoorToDoor.isChecked() ? "1" : "0");
        } else if (v == dataBinding.guEnableSwitch) {
            SettingBusiness.getInstance().setSettingItem("FUNCTION_GU_ENABLE", dataBinding.guEnableSwitch.isChecked() ? "1" : "0");
        } else if (v == dataBinding.tvUnlockSet && getActivity() instanceof SettingActivity) {
            ((SettingActivity) getActivity()).changeFragment(36);
        }
    }

    private void stepTime(AccessTimeConfig config, String key, boolean isAdd) {
        int index;
        try {
            // A missing or non-numeric value, including null, throws NumberFormatException and
            // falls back to index 0.
            index = Integer.parseInt(SettingBusiness.getInstance().readSettingItem(key));
        } catch (NumberFormatException e) {
            index = 0;
        }
        // The next index comes from the config; for example, index 2 moves to whatever
        // switchToNextIndex(2, true) returns.
        SettingBusiness.getInstance().setSettingItem(key, String.valueOf(config.switchToNextIndex(index, isAdd)));
        // Both times are sent after every step, whichever one changed.
        SettingBusiness.getInstance().saveUnlockCloseTimeAndRingMaxTimeToMcu();
        showTimes();
    }

    private void showTimes() {
        // The labels come from the business layer's seconds values, not from the stored indexes,
        // with "s" appended, for example "5s".
        dataBinding.closingTime.setText(SettingBusiness.getInstance().getUnlockCloseTime() + "s");
        dataBinding.ringTime.setText(SettingBusiness.getInstance().getRingMaxTime() + "s");
    }
}
