/*
 * Binds outdoor-unit rows, each with a number label and an on/off switch, from a list of
 * OutdoorRelayBean entries. The MCU version is read once at construction and decides on every bind
 * whether the first-row title and a star icon are used. When they are, the star shows only on rows
 * whose entry is open. Switch changes and star taps reach the caller through OnSelectCallback,
 * which setOnSelectCallback must set first.
 */
package com.rensanex.t.is10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.toolutil.StringUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;

import java.util.List;

/**
 * 回显成对门口机信息adapter
 */
public class OSListAdapter extends RecyclerView.Adapter<OSListAdapter.MyViewHolder> {

    private Context context;
    private List<OutdoorRelayBean> outdoorRelayBeanList;
    private OnSelectCallback onSelectCallback;
    /**
     * Captured once in the constructor, so a later version change is not seen until a new adapter
     * is built.
     */
    private String mcuVersion;

    public OSListAdapter(Context context, List<OutdoorRelayBean> outdoorRelayBeanList) {
        this.context = context;
        this.outdoorRelayBeanList = outdoorRelayBeanList;
        mcuVersion = MCUVersionControll.getInstance().getMcuVersion();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_os_list, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Feature check: the version must parse as a float and be at least 1.07. For "1.10" the
        // parse gives 1.1 and compare(1.07, 1.1) is negative, so the title and star are used;
        // "1.05" or a non-numeric string hides both.
        if (StringUtil.canConvertToFloat(mcuVersion) && Float.compare((float) 1.07, Float.parseFloat(mcuVersion)) <= 0) {
            if (position == 0) {
                holder.tvTitle.setVisibility(View.VISIBLE);
            } else {
                holder.tvTitle.setVisibility(View.GONE);
            }
            // The star's selected state follows keyEnable, and the star is visible only when the
            // row's entry is open.
            holder.ivStar.setSelected(outdoorRelayBeanList.get(position).isKeyEnable());

            boolean isOpen = outdoorRelayBeanList.get(position).isOpen();
            holder.ivStar.setVisibility(isOpen ? View.VISIBLE : View.GONE);

            holder.ivStar.setOnClickListener(v -> {
                if (onSelectCallback != null) {
                    onSelectCallback.onSelectStar(position, outdoorRelayBeanList.get(position).getOutdoorNum());
                }
            });
        } else {
            holder.tvTitle.setVisibility(View.GONE);
            holder.ivStar.setVisibility(View.GONE);
        }

        holder.tvDoorNum.setText(String.format(context.getString(R.string.oslist_num), outdoorRelayBeanList.get(position).getOutdoorNum()));
        // The listener is removed before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise fire onSelect for a change the user never
        // made.
        holder.sw.setOnCheckedChangeListener(null);
        holder.sw.setChecked(outdoorRelayBeanList.get(position).isOpen());
        holder.sw.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same 1.07 threshold reversed: a parsable version below it keeps the star hidden, and
            // in any other case the star shows only while the switch is on.
            if (StringUtil.canConvertToFloat(mcuVersion) && Float.compare((float) 1.07, Float.parseFloat(mcuVersion)) > 0) {
                holder.ivStar.setVisibility(View.GONE);
            } else {
                holder.ivStar.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
            if (onSelectCallback != null) {
                onSelectCallback.onSelect(isChecked, outdoorRelayBeanList.get(position).getOutdoorNum(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is fixed at nine rather than taken from the list, so the list passed in
        // must hold at least nine entries for get(position) to succeed.
        return 9;
    }

    public void setOnSelectCallback(OnSelectCallback onSelectCallback) {
        this.onSelectCallback = onSelectCallback;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final Switch sw;
        private final TextView tvDoorNum;
        private final TextView tvTitle;
        private final ImageView ivStar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            sw = itemView.findViewById(R.id.sw);
            tvDoorNum = itemView.findViewById(R.id.tv_os_no);
            tvTitle = itemView.findViewById(R.id.tv_title);
            ivStar = itemView.findViewById(R.id.iv_star);
        }
    }

    public interface OnSelectCallback {
        void onSelect(boolean isSelect, int num, int position);

        void onSelectStar(int position, int num);
    }
}
