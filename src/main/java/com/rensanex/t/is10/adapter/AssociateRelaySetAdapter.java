/*
 * Renders one row per outdoor station with two switches that bind lock 3 and lock 4, and reports
 * each user toggle to a registered listener. The MCU version is read once in the constructor, and
 * every bind reuses it to decide whether the lock 4 switch and its label are shown. Each bind sets
 * the switch states from the bean. The adapter never writes a toggle back into the bean, so the
 * listener's owner must update the data.
 */
package com.rensanex.t.is10.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;

import java.util.List;

public class AssociateRelaySetAdapter extends BaseQuickAdapter<OutdoorRelayBean, BaseViewHolder> {
    /**
     * Captured once at construction, so a later version change is not seen until a new adapter is
     * created.
     */
    private String mcuVersion;
    private SwitchCheckListener listener;

    public AssociateRelaySetAdapter(List<OutdoorRelayBean> data) {
        super(R.layout.item_associate_relay_set, data);
        mcuVersion = MCUVersionControll.getInstance().getMcuVersion();
    }

    @Override
    protected void convert(BaseViewHolder helper, OutdoorRelayBean item) {
        Switch sw3 = helper.itemView.findViewById(R.id.sw_lock3);//锁3
        Switch sw4 = helper.itemView.findViewById(R.id.sw_lock4);//锁4
        TextView tvLock4 = helper.itemView.findViewById(R.id.tv_lock4);
        //设备版本号不低于1.06时才显示锁4响应功能
        if (StringUtil.canConvertToFloat(mcuVersion) && Float.compare((float) 1.06, Float.parseFloat(mcuVersion)) <= 0) {
            // Float.compare(1.06, v) <= 0 holds when v >= 1.06. For example "1.06" or "1.10" shows
            // the lock 4 controls, while "1.05" or a non-numeric string hides them.
            sw4.setVisibility(View.VISIBLE);
            tvLock4.setVisibility(View.VISIBLE);
        } else {
            sw4.setVisibility(View.GONE);
            tvLock4.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_outdoor_name, String.format(mContext.getString(R.string.oslist_num), item.getOutdoorNum()));
        helper.setChecked(R.id.sw_lock3, item.isBindLock3());
        helper.setChecked(R.id.sw_lock4, item.isBindLock4());

        // Click listeners fire only on user taps, not on the setChecked calls above during bind.
        // isChecked then returns the state after the toggle. The listener field is read at tap
        // time, so a listener set after binding still receives calls.
        sw3.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwitchCheck(3, item.getOutdoorNum(), sw3.isChecked());
            }
        });

        sw4.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwitchCheck(4, item.getOutdoorNum(), sw4.isChecked());
            }
        });

    }


    public void setOnSwitchCheckListener(SwitchCheckListener listener) {
        this.listener = listener;
    }

    public interface SwitchCheckListener {
        /**
         * number is the lock (3 or 4); outdoorNum receives the outdoor station number.
         */
        void onSwitchCheck(int number, int outdoorNum, boolean state);
    }
}
