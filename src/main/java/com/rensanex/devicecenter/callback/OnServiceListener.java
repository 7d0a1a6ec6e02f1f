/*
 * Callback handed a service request bean together with its IotContext.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.bean.ReqReportBean;

public interface OnServiceListener {
    void onService(IotContext iotContext, ReqReportBean bean);
}
