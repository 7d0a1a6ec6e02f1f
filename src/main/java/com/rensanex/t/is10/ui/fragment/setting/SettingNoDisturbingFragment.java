/*
 * Shows and toggles the do-not-disturb setting, stored under "NODISTURBING" as "0" (off) or "1"
 * (on), and paints the button white on a selected background when on, grey on a normal background
 * when off. The setting changes from three places: a short click changes only the stored value and
 * the button, a long click also sends the new mode to TalkBackcontrol, and an MCU event delivered
 * over EventBus applies a mode reported from outside. All three keep the `type` field and the
 * stored value in step, so the next click always flips from the current state.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.databinding.LayoutSettingNoDisturbingBinding;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;

import eventbus.bean.EventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingNoDisturbingFragment extends BaseNoModelFragment<LayoutSettingNoDisturbingBinding> {
    @Override
    protected void initView() {
        // Registering here and unregistering in onDestroy limits MCU event delivery to the
        // lifetime of this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * BACKGROUND mode runs this handler off the main thread, so every view change below is posted
     * to the button rather than done directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMCUEvent(EventBean eventBean) {
        String event = eventBean.getEvent();
        switch (event) {
            case "EVENT_MCU_DO_NOT_DISTURB_MODE":
                // arg1 is read before posting and captured by the lambda. Only 0 and 1 change
                // anything; any other value leaves type, storage and the button as they were.
                int arg1 = eventBean.getArg1();
                // post runs the block on the UI thread, which is also where the click handlers
                // write type, so every write to type happens on the same thread.
                dataBinding.btnNoDisturbing.post(() -> {
                    switch (arg1) {
                        case 0:
                            type = "0";
                            SettingBusiness.getInstance().setSettingItem("NODISTURBING", "0");
                            dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.color_999999));
                            dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_nor);
                            break;
                        case 1:
                            type = "1";
                            SettingBusiness.getInstance().setSettingItem("NODISTURBING", "1");
                            dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.FFFFFF));
                            dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_sel);
                            break;
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_no_disturbing;
    }

    /**
     * Mirrors the stored "NODISTURBING" value and decides which way the click handlers toggle; an
     * MCU event can change it between clicks.
     */
    private String type;

    @Override
    protected void initData() {
        dataBinding.btnNoDisturbing.setOnClickListener(this);
        type = SettingBusiness.getInstance().readSettingItem("NODISTURBING");
        // Normalises storage and type: anything but "1" is written back as "0", and the handlers
        // treat any value other than "0" as on.
        if (type.equals("1")) {
            SettingBusiness.getInstance().setSettingItem("NODISTURBING", "1");
            dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.FFFFFF));
            dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_sel);
        } else {
            type = "0";
            SettingBusiness.getInstance().setSettingItem("NODISTURBING", "0");
            dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.color_999999));
            dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_nor);
        }
        // Short click toggles only locally. For example, with type "0" it becomes "1", "1" is
        // stored and the button turns white on the selected background. Unlike the long click,
        // nothing is sent to TalkBackcontrol.
        dataBinding.btnNoDisturbing.setOnClickListener(view -> {
            super.onClick(view);
            if (type.equals("0")) {
                type = "1";
                SettingBusiness.getInstance().setSettingItem("NODISTURBING", "1");
                dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.FFFFFF));
                dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_sel);
            } else {
                type = "0";
                SettingBusiness.getInstance().setSettingItem("NODISTURBING", "0");
                dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.color_999999));
                dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_nor);
            }
        });
        // Long click does the same toggle and also passes the new mode, 1 or 0, to
        // TalkBackcontrol. Returning true marks the long press as handled, so Android does not
        // also fire the short-click toggle when the finger lifts.
        dataBinding.btnNoDisturbing.setOnLongClickListener(view -> {
            super.onClick(view);
            if (type.equals("0")) {
                type = "1";
                SettingBusiness.getInstance().setSettingItem("NODISTURBING", "1");
                dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.FFFFFF));
                dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_sel);
                TalkBackcontrol.getInstance().doNotDisturbMode(1);
            } else {
                type = "0";
                SettingBusiness.getInstance().setSettingItem("NODISTURBING", "0");
                dataBinding.btnNoDisturbing.setTextColor(getResources().getColor(R.color.color_999999));
                dataBinding.btnNoDisturbing.setBackgroundResource(R.drawable.button_miandarao_nor);
                TalkBackcontrol.getInstance().doNotDisturbMode(0);
            }
            return true;
        });
    }
}
