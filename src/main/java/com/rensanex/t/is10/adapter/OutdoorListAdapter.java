/*
 * Binds TimeZoneBean items into item_outdoor_list rows, showing the hour and area text joined by a
 * space and a select mark on checked items.
 */
package com.rensanex.t.is10.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.TimeZoneBean;

import java.util.List;

/**
 * 时区 adapter
 */
public class OutdoorListAdapter extends BaseQuickAdapter<TimeZoneBean, BaseViewHolder> {

    public OutdoorListAdapter(List<TimeZoneBean> data) {
        super(R.layout.item_outdoor_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimeZoneBean item) {

        TextView tvTimeZoneName = holder.itemView.findViewById(R.id.tv_time_zone_name);
        ImageView ivTimeZoneSelect = holder.itemView.findViewById(R.id.iv_time_zone_select);
        tvTimeZoneName.setText(item.getHour() + " " + item.getAre());

        // INVISIBLE rather than GONE keeps the mark's space, so every row keeps the same layout
        // whether checked or not.
        if (item.getChecked()) {
            ivTimeZoneSelect.setVisibility(View.VISIBLE);
        } else {
            ivTimeZoneSelect.setVisibility(View.INVISIBLE);
        }
    }
}
