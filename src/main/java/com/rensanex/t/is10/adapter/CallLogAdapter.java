/*
 * Binds call records to rows that show talk time, a device label and a direction label. It
 * registers the row and delete-button clicks through BaseQuickAdapter's child-click mechanism. The
 * device label uses the record's app address when present. When that is empty, the label is built
 * from the source or the destination fields, depending on call direction. Direction codes 0, 1 and
 * 2 map to in, out and monitor strings, and any other code yields an empty direction text.
 */
package com.rensanex.t.is10.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.util.DeviceTypeUtil;
import com.rensanex.t.is10.util.time.TimeFormatUtils;

import java.util.List;

public class CallLogAdapter extends BaseQuickAdapter<CallRecordBean, BaseViewHolder> {

    public CallLogAdapter(List<CallRecordBean> list) {
        super(R.layout.item_call_log, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {
        // The record's selection flag drives the row's selected state, which selector backgrounds
        // can react to.
        helper.getView(R.id.ll).setSelected(item.isSelect());
        // A null talk time clears tv_time.
        if (item.getTalkTime() != null) {
            helper.setText(R.id.tv_time, TimeFormatUtils.formatTime(item.getTalkTime()));
        } else {
            helper.setText(R.id.tv_time, "");
        }
        // Any exception while building the device label falls back to an error string instead of
        // failing the bind.
        try {
            if (TextUtils.isEmpty(item.getAppAddress())) {
                setDeviceType(helper, item);
            } else {
                helper.setText(R.id.tv_device, item.getAppAddress());
            }
        } catch (Exception e) {
            helper.setText(R.id.tv_device, R.string.get_device_name_error);
        }
        helper.setText(R.id.tv_msg, getCallDirectionStr(item.getCallDirection()))
                .addOnClickListener(R.id.ll).addOnClickListener(R.id.btn_del);
    }

    private void setDeviceType(BaseViewHolder helper, CallRecordBean item) {
        int callDirection = item.getCallDirection();
        // Direction 0 labels the source device, and 1 and 2 share the destination branch by
        // fall-through. Other values leave tv_device unchanged, so a recycled row keeps its
        // earlier text.
        switch (callDirection) {
            case 0:
                /*主叫*/
                helper.setText(R.id.tv_device, DeviceTypeUtil.getDeviceType(item.getSourceType(), item.getSourceAddr(), mContext));
                break;
            case 1:
                /*被叫*/
            case 2:
                /*监视*/
                helper.setText(R.id.tv_device, DeviceTypeUtil.getDeviceType(item.getDestType(), item.getDestAddr(), mContext));
                break;
            default:
                break;

        }
    }

    private String getCallDirectionStr(int callDirection) {
        switch (callDirection) {
            case 0:
                return mContext.getString(R.string.call_action_type_in);
            case 1:
                return mContext.getString(R.string.call_action_type_out);
            case 2:
                return mContext.getString(R.string.call_action_type_monitor);
            default:
                return "";
        }
    }
}
