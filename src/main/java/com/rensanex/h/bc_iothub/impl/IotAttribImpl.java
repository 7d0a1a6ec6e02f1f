/*
 * Receives attribute reports from the device center. When a report's device id matches
 * IotHelper's, it caches the value in AttributeManage under the report's function id; reports for
 * other device ids are only logged.
 */
package com.rensanex.h.bc_iothub.impl;

import com.base.logger.LogUtil;
import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.callback.OnAttribListener;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.attribute.AttributeManage;

public class IotAttribImpl implements OnAttribListener {

    private static final String TAG = "iotAttribListener";


    /**
     * Holder idiom: the instance is created the first time getInstance touches Holder, and JVM
     * class initialization makes that happen only once.
     */
    private static class Holder {
        private static final IotAttribImpl INSTANCE = new IotAttribImpl();
    }

    public static IotAttribImpl getInstance() {
        return IotAttribImpl.Holder.INSTANCE;
    }

    /**
     * onAttrib for app
     *
     * @param iotContext attr
     * @param bean       attr
     */
    @Override
    public void onAttrib(IotContext iotContext, ReqReportBean bean) {
        LogUtil.d(TAG, "onAttrib value :" + bean.toString());
        if (iotContext.getDeviceId() == IotHelper.getDeviceId()) { //过滤消息
            AttributeManage.getInstance()
                    .setAttributeValue(bean.getFunctionId(), bean.getValue());  //缓存设备属性
        }

    }


}
