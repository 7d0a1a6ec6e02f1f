/*
 * Shows the time zones from two parallel string arrays, names and GMT hours, as a cancelable
 * single-choice list built the same way as the outdoor list. The stored SELECT_TIME_ZONE value is
 * compared with each hour-space-name pair to pre-check the current zone and scroll to it. A click
 * moves the check and immediately saves both the combined string and the hour alone, so the offset
 * can be read without splitting the combined value. A caller-supplied dismiss listener is called
 * after the base handling.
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
import com.rensanex.t.is10.adapter.TimeZoneListAdapter;
import com.rensanex.t.is10.bean.TimeZoneBean;
import com.rensanex.t.is10.ui.SplashActivity;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.BaseDialog;
import com.rensanex.t.is10.view.BaseDialogFragment;
import com.wind.me.xskinloader.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneDialog extends BaseDialogFragment {

    /**
     * Set through setDismissListener before showing; while it is null, onDismiss runs only the
     * base handling.
     */
    DialogInterface.OnDismissListener dismissListener;

    public TimeZoneDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // Stays 0 when nothing matches, so the list opens at its first zone.
        int index = 0;
        String selItem = SettingBusiness.getInstance().readSettingItem("SELECT_TIME_ZONE");
        String[] timeZoneNames = getResources().getStringArray(R.array.TimeZoneName);
        String[] timeZoneGMTHours = getResources().getStringArray(R.array.TimeZoneGMTHour);
        // Both arrays are indexed together, so TimeZoneName must hold at least as many entries as
        // TimeZoneGMTHour or the loop throws ArrayIndexOutOfBoundsException; any extra names are
        // ignored.
        for (int i = 0; i < timeZoneGMTHours.length; i++) {
            TimeZoneBean timeZoneBean = new TimeZoneBean(timeZoneNames[i], timeZoneGMTHours[i]);
            // The stored form is the hour, one space, then the name. For hour H and name N, the
            // row is checked only when the setting equals exactly 'H N'.
            if (selItem.equals(timeZoneGMTHours[i] + " " + timeZoneNames[i])) {
                timeZoneBean.setChecked(true);
                index = i;
            }
            timeZoneBeans.add(timeZoneBean);
        }
        TimeZoneListAdapter timeZoneListAdapter = new TimeZoneListAdapter(timeZoneBeans);
        RecyclerView recyclerView = view.findViewById(R.id.rv_time_zone);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAnimation(null);
        // No item animator, so the full redraw after a click flips the checks at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(timeZoneListAdapter);
        timeZoneListAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Clears every check first so exactly one row stays checked after the click.
            for (Object entity : adapter.getData()) {
                if (entity instanceof TimeZoneBean) {
                    ((TimeZoneBean) entity).setChecked(false);
                }
            }
            if (adapter.getData().get(position) instanceof TimeZoneBean) {
                ((TimeZoneBean) adapter.getData().get(position)).setChecked(true);
                // Written in the same hour-space-name form that the pre-selection check compares
                // against, so the choice is found again when the dialog reopens.
                SettingBusiness.getInstance().setSettingItem("SELECT_TIME_ZONE", ((TimeZoneBean) adapter.getData().get(position)).getHour() + " " + ((TimeZoneBean) adapter.getData().get(position)).getAre());
                // The hour alone goes to a second key, and both keys are written on every click so
                // they stay in step.
                SettingBusiness.getInstance().setSettingItem("SELECT_TIME_ZONE_HOUR", ((TimeZoneBean) adapter.getData().get(position)).getHour());
            }
            adapter.notifyDataSetChanged();
        });
        recyclerView.scrollToPosition(index);
        if (dialog.getWindow() != null) {
            // 350 high by 400 wide in pixels, slightly taller than the outdoor list.
            dialog.getWindow().getAttributes().height = 350;
            dialog.getWindow().getAttributes().width = 400;
            dialog.getWindow().setBackgroundDrawable(SkinManager.get().getDrawable(getContext(), R.drawable.dialog_bg_shape, true));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Base handling runs first, then the caller's listener gets the same DialogInterface.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
