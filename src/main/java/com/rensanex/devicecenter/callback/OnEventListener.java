/*
 * Receives a reported event together with the device and session it came from.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.bean.ReqReportBean;

public interface OnEventListener {
    void onEvent(IotContext iotContext, ReqReportBean bean);
}
