/*
 * Receives a reported attribute together with the device and session it came from.
 */
package com.rensanex.devicecenter.callback;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.bean.ReqReportBean;

public interface OnAttribListener {
    void onAttrib(IotContext iotContext, ReqReportBean bean);
}
