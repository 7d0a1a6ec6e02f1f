/*
 * Shows a cancelable, scrollable single-choice list built from the OutdoorList string array. The
 * entry whose text equals the stored SELECT_OUT_DOOR_LIST setting starts checked and is scrolled
 * into view. Clicking a row moves the check to that row and writes its value back to the same
 * setting at once, with no confirm step. An optional dismiss listener is called after the
 * fragment's own dismiss handling.
 */
package com.rensanex.t.is10.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.OutdoorListAdapter;
import com.rensanex.t.is10.bean.TimeZoneBean;
import com.rensanex.t.is10.ui.SplashActivity;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class OutdoorListDialog extends BaseDialogFragment {

    /**
     * Set through setDismissListener before the dialog is shown. It stays null when no caller
     * needs to hear about dismissal, and then onDismiss runs only the base handling.
     */
    DialogInterface.OnDismissListener dismissListener;

    public OutdoorListDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The list layout is shared with TimeZoneDialog, and the RecyclerView id looked up below
        // comes from it.
        layout = R.layout.dialog_time_zone_list;
        super.onCreate(savedInstanceState);
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    protected BaseDialog setDialog(View view) {
        BaseDialog dialog = new BaseDialog(getActivity(), R.style.DialogStyle);
        dialog.setContentView(view);
        if (!(MyActivityManager.getCurrentActivity() instanceof MainActivity) && !(MyActivityManager.getCurrentActivity() instanceof SplashActivity)) {
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setAttributes(lp);
        }
        List<TimeZoneBean> timeZoneBeans = new ArrayList<>();
        // Stays 0 when no entry matches the stored setting, so the list then opens at its top. If
        // several names match, all of them show as checked and the last one decides where the list
        // scrolls.
        int index = 0;
        String selItem = SettingBusiness.getInstance().readSettingItem("SELECT_OUT_DOOR_LIST");
        String[] outdoorNames = getResources().getStringArray(R.array.OutdoorList);
        for (int i = 0; i < outdoorNames.length; i++) {
            // Each bean gets the name as its first value and an empty second value, because
            // outdoor entries have no hour part.
            TimeZoneBean timeZoneBean = new TimeZoneBean(outdoorNames[i], "");
            // Exact, case-sensitive match against the whole name, so a stored value that differs
            // in any character leaves every row unchecked.
            if (selItem.equals(outdoorNames[i])) {
                timeZoneBean.setChecked(true);
                index = i;
            }
            timeZoneBeans.add(timeZoneBean);
        }
        OutdoorListAdapter timeZoneListAdapter = new OutdoorListAdapter(timeZoneBeans);
        RecyclerView recyclerView = view.findViewById(R.id.rv_time_zone);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAnimation(null);
        // Item animations are turned off so the full redraw after each click flips the checks at
        // once instead of animating the changed rows.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(timeZoneListAdapter);
        timeZoneListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Clears every check first, so exactly one row is checked after the click and the list
            // stays single-choice.
            for (Object entity : adapter.getData()) {
                if (entity instanceof TimeZoneBean) {
                    ((TimeZoneBean) entity).setChecked(false);
                }
            }
            if (adapter.getData().get(position) instanceof TimeZoneBean) {
                ((TimeZoneBean) adapter.getData().get(position)).setChecked(true);
                // Saved immediately on click under the same key the pre-selection is read from, so
                // reopening the dialog checks this row again.
                SettingBusiness.getInstance().setSettingItem("SELECT_OUT_DOOR_LIST", ((TimeZoneBean) adapter.getData().get(position)).getAre());
            }
            // A whole-list refresh is used because two rows change on each click: the previously
            // checked one and the new one.
            adapter.notifyDataSetChanged();
        });
        recyclerView.scrollToPosition(index);
        if (dialog.getWindow() != null) {
            // Sizes are written straight into the window attributes in pixels: 320 high by 400
            // wide, which is 30 pixels shorter than the time zone list.
            dialog.getWindow().getAttributes().height = 320;
            dialog.getWindow().getAttributes().width = 400;
            dialog.getWindow().setBackgroundDrawable(SkinManager.get().getDrawable(getContext(), R.drawable.dialog_bg_shape, true));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Base handling runs first, then the caller's listener receives the same DialogInterface.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
