/*
 * Binds SettingOptions beans to item_setting_options rows through the data-binding base adapter.
 * After the base binding, it marks the row selected when its bean is selected and sets the option
 * icon.
 */
package com.rensanex.t.is10.adapter;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.SettingOptions;
import com.rensanex.t.is10.databinding.ItemSettingOptionsBinding;
import com.wind.me.xskinloader.SkinManager;

import java.util.List;

/***
 * @name 设置对话框中的选项模板
 */
public class SettingOptionsAdapter extends BaseDBRVAdapter<SettingOptions, ItemSettingOptionsBinding> {

    public SettingOptionsAdapter(List<SettingOptions> list) {
        // 1: data binding variable id of the item bean
        super(list, R.layout.item_setting_options, 1);
    }

    @Override
    protected void onBindViewHolder(SettingOptions bean, ItemSettingOptionsBinding binding, int position) {
        super.onBindViewHolder(bean, binding, position);

        if (bean.isSelect()) {
            binding.llSettingOptions.setSelected(true);
        } else {
            binding.llSettingOptions.setSelected(false);
        }
        // The icon is fetched through the skin manager by the bean's image id instead of straight
        // from resources.
        binding.ivSettingOptions.setImageDrawable(SkinManager.get().getDrawable(context, bean.getImageId(), true));
    }
}
