/*
 * Binds three switches to stored settings that are kept as "1" for on and "0" for off:
 * "auto_unlock", "auto_video_record" and "DOOR_TO_DOOR_SW". It also shows the stored
 * "SELECT_OUT_DOOR_LIST" text. initView sets the widgets from storage, and initData attaches
 * listeners that write each change back. Tapping the outdoor row opens OutdoorListDialog; when it
 * closes, the label is read again from storage and an attribute change is announced.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.attribute.AttributeFunction;
import com.rensanex.h.bc_iothub.attribute.AttributeManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.LayoutSettingOtherBinding;
import com.rensanex.t.is10.ui.dialog.OutdoorListDialog;

public class SettingOtherFragment extends BaseNoModelFragment<LayoutSettingOtherBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_other;
    }

    @Override
    protected void initView() {

        // Each switch is on only when its stored string is exactly "1"; a missing (null) value or
        // any other text shows it off.
        String autounlock = SettingBusiness.getInstance().readSettingItem("auto_unlock");
        String autovideorecord = SettingBusiness.getInstance().readSettingItem("auto_video_record");
        String doortodoorsw = SettingBusiness.getInstance().readSettingItem("DOOR_TO_DOOR_SW");
        dataBinding.swSwitchAutoVideoRecord.setChecked("1".equals(autovideorecord) ? true : false);
        dataBinding.swSwitchAutoUnlock.setChecked("1".equals(autounlock) ? true : false);
        dataBinding.swDoorToDoor.setChecked("1".equals(doortodoorsw) ? true : false);
        dataBinding.tvOutdoor.setText(SettingBusiness.getInstance().readSettingItem("SELECT_OUT_DOOR_LIST"));

    }

    @Override
    protected void initData() {

        dataBinding.swSwitchAutoUnlock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingBusiness.getInstance().setSettingItem("auto_unlock",isChecked ? "1" : "0");
            }
        });
        dataBinding.swSwitchAutoVideoRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingBusiness.getInstance().setSettingItem("auto_video_record",isChecked ? "1" : "0");


            }
        });
        dataBinding.swDoorToDoor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The door-to-door switch is written through setDoorToDoorSw, while the other two
                // switches use setSettingItem.
                SettingBusiness.getInstance().setDoorToDoorSw(isChecked ? "1" : "0");
            }
        });
        // One dialog instance is created here and reused for every tap on rlTimeAre.
        OutdoorListDialog outdoorListDialog = new OutdoorListDialog();
        outdoorListDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                // The dialog hands back no value. The label is refreshed from the stored
                // selection, and OUT_DOOR_LIST is announced with a null payload.
                dataBinding.tvOutdoor.setText(SettingBusiness.getInstance().readSettingItem("SELECT_OUT_DOOR_LIST"));

                AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.OUT_DOOR_LIST,null);

            }
        });
        dataBinding.rlTimeAre.setOnClickListener(v -> {
            outdoorListDialog.showDialog(getChildFragmentManager());
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
