/*
 * Binds home items into rows with a title, an icon and an optional background, and exposes the
 * whole row as a child click target.
 */
package com.rensanex.t.is10.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.bean.HomeItemBean;

import java.util.List;

public class HomeIntercomAdapter extends BaseQuickAdapter<HomeItemBean, BaseViewHolder> {
    public HomeIntercomAdapter(List<HomeItemBean> datas) {
        super(R.layout.item_home_data, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItemBean item) {
        // Concatenating with "" turns a null name into the text "null" instead of passing null.
        helper.setText(R.id.tv_title, item.getName() + "");
        helper.setImageResource(R.id.iv_icon,item.getImageRs());
        // A zero colour or zero background resource means not set. When both are nonzero, the
        // resource applied next replaces the colour.
        if (item.getColor()!=0){
            helper.setBackgroundColor(R.id.rl_item,item.getColor());
        }
        if (item.getBg()!=0){
            helper.setBackgroundRes(R.id.rl_item,item.getBg());
        }
        helper.addOnClickListener(R.id.rl_item);
    }
}
