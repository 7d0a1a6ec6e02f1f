/*
 * Adds two things on top of the data-binding base adapter for home items: a skin-resolved icon and
 * a background chosen per item. Items whose itemPosition is 11 through 14 get the scenario
 * selector, and all others get the monitor selector. The base binding runs first, then these
 * drawables are applied.
 */
package com.rensanex.t.is10.adapter;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.bean.HomeItemBean;
import com.rensanex.t.is10.databinding.ItemHomeDataBinding;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class HomeCommandSceneAdapter extends BaseDBRVAdapter<HomeItemBean, ItemHomeDataBinding> {
    public HomeCommandSceneAdapter(List<HomeItemBean> datas) {
        super(datas, R.layout.item_home_data, 1);
    }

    @Override
    protected void onBindViewHolder(HomeItemBean homeItemBean, ItemHomeDataBinding dataBinding, int position) {
        super.onBindViewHolder(homeItemBean, dataBinding, position);
        dataBinding.ivIcon.setImageDrawable(SkinManager.get().getDrawable(context, homeItemBean.getImageRs(), true));
        // Both branches set a background, so a recycled row never keeps the previous item's
        // background.
        if (isScenario(homeItemBean.getItemPosition())) {
            dataBinding.rlItem.setBackground(SkinManager.get().getDrawable(context, R.drawable.selector_scenario_bg, true));
        } else {
            dataBinding.rlItem.setBackground(SkinManager.get().getDrawable(context, R.drawable.selector_monitor_select, true));
        }
    }

    // item positions 11 to 14 are scenario items
    private boolean isScenario(int itemPosition) {
        // itemPosition comes from the bean, not the adapter position passed to onBindViewHolder.
        return itemPosition == 11 ||
                itemPosition == 12 ||
                itemPosition == 13 ||
                itemPosition == 14;
    }
}
