/*
 * Shows a QR code from QRCodeHelper for binding a cloud intercom account, and asks IotBusiness to
 * resync the bind list each time the page pauses, so a binding made by scanning is picked up once
 * the user leaves.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.cloud_talk.QRCodeHelper;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.databinding.FragmentCloudAddBinding;

/**
 * 云对讲添加
 */
public class CloudAddFragment extends BaseNoModelFragment<FragmentCloudAddBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_add;
    }

    @Override
    protected void initView() {
        dataBinding.setLifecycleOwner(this);
        dataBinding.setModel(this);
        //加载二维码
        dataBinding.ivCode.setImageBitmap(QRCodeHelper.getInstance().getQRCode());
    }

    @Override
    protected void initData() {


    }

    @Override
    public void onPause() {
        super.onPause();
        //刷新绑定信息
        IotBusiness.getInstance().syncAppBind();

    }
}
