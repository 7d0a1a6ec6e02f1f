/*
 * Binds home items into the important-item layout through the data-binding base adapter. After the
 * base binding, it sets the icon to the skin-resolved drawable for the item's image resource.
 */
package com.rensanex.t.is10.adapter;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.bean.HomeItemBean;
import com.rensanex.t.is10.databinding.ItemHomeImportantDataBinding;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

public class HomeImportantAdapter extends BaseDBRVAdapter<HomeItemBean, ItemHomeImportantDataBinding> {
    public HomeImportantAdapter(List<HomeItemBean> datas) {
        super(datas, R.layout.item_home_important_data, 1);
    }

    @Override
    protected void onBindViewHolder(HomeItemBean homeItemBean, ItemHomeImportantDataBinding dataBinding, int position) {
        super.onBindViewHolder(homeItemBean, dataBinding, position);
        // Looked up on every bind, so a skin change shows on the next rebind.
        dataBinding.ivIcon.setImageDrawable(SkinManager.get().getDrawable(context, homeItemBean.getImageRs(), true));
    }

}
