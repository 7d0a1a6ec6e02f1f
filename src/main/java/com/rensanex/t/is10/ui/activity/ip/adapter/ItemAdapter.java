/*
 * Binds each VisualIntercomBean into an item_select row on top of the base adapter's own binding,
 * which is given variable id 1. It hides the divider under the last row, mirrors the bean's select
 * flag onto the row container, and loads the icon through SkinManager so it follows the active
 * skin.
 */
package com.rensanex.t.is10.ui.activity.ip.adapter;

import android.view.View;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.BaseDBRVAdapter;
import com.rensanex.t.is10.databinding.ItemSelectBinding;
import com.rensanex.t.is10.ui.activity.ip.bean.VisualIntercomBean;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class ItemAdapter extends BaseDBRVAdapter<VisualIntercomBean, ItemSelectBinding> {

    private static final String TAG = ItemAdapter.class.getSimpleName();
    /**
     * Same list handed to the base adapter; only its size is read here, to find the last row.
     */
    private List<VisualIntercomBean> data;

    public ItemAdapter(List<VisualIntercomBean> datas) {
        super(datas, R.layout.item_select, 1);
        this.data = datas;
    }

    @Override
    protected void onBindViewHolder(VisualIntercomBean entity, ItemSelectBinding binding, final int position) {
        super.onBindViewHolder(entity, binding, position);


        // The divider is shown on every row but the last, so a list of three rows shows dividers
        // under positions 0 and 1 only.
        if (position == data.size()-1){
            binding.view.setVisibility(View.GONE);
        }else {
            binding.view.setVisibility(View.VISIBLE);
        }

        // Both branches set the selected state because recycled rows keep the state of the bean
        // they showed before.
        if (entity.isSelect()){
            binding.ll.setSelected(true);
        }else {
            binding.ll.setSelected(false);
        }

        binding.ivIcon.setImageDrawable(SkinManager.get().getDrawable(context,entity.getImageRs(),true));

    }
}
