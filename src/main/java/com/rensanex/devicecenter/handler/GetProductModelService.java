/*
 * Answers the platform's product-model request. It first notifies the optional listener with the
 * request value, then reports the configured product id in quotes as a one-element array under the
 * same transId, whether or not a listener is set.
 */
package com.rensanex.devicecenter.handler;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;

import java.util.Arrays;

/**
 * The platform asks for the product model; the device answers with its product id.
 */
public class GetProductModelService implements BaseServiceHandler {

    @Override
    public void handle(ReqReportBean reqReportBean, long transId) {
        if (IotManager.mOnGetProductModelListener != null) {
            IotManager.mOnGetProductModelListener.onGetProductModel(reqReportBean.getValue());
        }
        IotManager.dataReport(4, Function.GET_PRODUCT_MODEL, 1,
                Arrays.toString(new String[]{"\"" + ConfigCache.PRODUCT_ID + "\""}), transId);
    }
}
