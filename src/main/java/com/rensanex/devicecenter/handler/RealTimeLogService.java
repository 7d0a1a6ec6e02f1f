/*
 * Turns real-time logging on or off from a platform command, then echoes the command back with its
 * first field replaced by a status code.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.util.StringUtil;

import java.util.Arrays;

public class RealTimeLogService implements BaseServiceHandler {
    @Override
    public void handle(ReqReportBean reqReportBean, long reqId) {
        // An empty value gets no reply.
        if (TextUtils.isEmpty(reqReportBean.getValue())) {
            return;
        }
        String[] split = StringUtil.fromString(reqReportBean.getValue());
        // "0" disables and "1" enables logging. ConfigCache is updated before the optional
        // listener is notified, and both cases reply "1". Any other first field replies "2" and
        // changes nothing. The remaining fields are echoed back unchanged under reqId.
        if (split[0].equals("0")) {
            ConfigCache.setRealTimeLog(false);
            split[0] = "\"" + "1" + "\"";
            if (IotManager.mOnRealTimeLogListener != null) {
                IotManager.mOnRealTimeLogListener.onRealTimeLog(false);
            }
        } else if (split[0].equals("1")) {
            ConfigCache.setRealTimeLog(true);
            split[0] = "\"" + "1" + "\"";
            if (IotManager.mOnRealTimeLogListener != null) {
                IotManager.mOnRealTimeLogListener.onRealTimeLog(true);
            }
        } else {
            split[0] = "\"" + "2" + "\"";
        }
        IotManager.dataReport(
                4, Function.REAL_TIME_LOG, 1,
                Arrays.toString(split), reqId);
    }
}
