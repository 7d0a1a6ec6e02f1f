/*
 * Lists bound accounts, one row each, showing the phone number when it is non-empty and the email
 * otherwise.
 */
package com.rensanex.t.is10.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.h.bc_iothub.service.bean.BindMessageBean;
import com.rensanex.t.is10.R;

import java.util.List;

/**
 * 已绑定账户列表适配器
 */
public class TalkPhoneAdapter extends BaseQuickAdapter<BindMessageBean, BaseViewHolder> {

    public TalkPhoneAdapter(List<BindMessageBean> data) {
        super(R.layout.item_talk_phone, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindMessageBean item) {
        // TextUtils.isEmpty treats both null and an empty string as missing, so either one falls
        // back to the email.
        if (!TextUtils.isEmpty(item.getPhoneNumber())) {
            helper.setText(R.id.tv_account, item.getPhoneNumber() + "");
        } else {
            helper.setText(R.id.tv_account, item.getEmail() + "");
        }
    }
}
