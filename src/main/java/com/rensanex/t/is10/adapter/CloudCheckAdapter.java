/*
 * Lists bound cloud accounts, showing each account's phone number or, when that is null or empty,
 * its email. The delete button is exposed as a child click.
 */
package com.rensanex.t.is10.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.h.bc_iothub.service.bean.BindMessageBean;
import com.rensanex.t.is10.R;

import java.util.List;

public class CloudCheckAdapter extends BaseQuickAdapter<BindMessageBean, BaseViewHolder> {

    public CloudCheckAdapter(List<BindMessageBean> list) {
        super(R.layout.adapter_cloud_check_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindMessageBean item) {
        helper.setText(R.id.tv_account,
                TextUtils.isEmpty(item.getPhoneNumber()) ? item.getEmail() : item.getPhoneNumber());
        helper.addOnClickListener(R.id.btn_del);//添加删除监听
    }
}
