/*
 * Forwards a restart command to the registered listener and replies to the platform whether the
 * command was accepted.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.util.StringUtil;

public class RestartService implements BaseServiceHandler {

    @Override
    public void handle(ReqReportBean reqReportBean, long reqId) {
        if (TextUtils.isEmpty(reqReportBean.getValue())) {
            return;
        }
        String[] split = StringUtil.fromString(reqReportBean.getValue());
        // Only a one-field command is accepted. The listener receives the raw field before the
        // reply "1" is sent. Any other length replies "2" without calling the listener, and any
        // extra fields are echoed back as they are.
        if (split.length == 1) {
            if (IotManager.mOnRestartListener != null) {
                IotManager.mOnRestartListener.onRestart(split[0]);
            }
            split[0] = "\"" + "1" + "\"";
        } else {
            split[0] = "\"" + "2" + "\"";
        }
        // 边缘同步信息为true时上报16，否则上报21
        if (MqttServer.getInstance().isEdgeSyncInfo()) {
            IotManager.dataReport(
                    4, Function.EDGE_RESTART, 1,
                    java.util.Arrays.toString(split), reqId);
        } else {
            IotManager.dataReport(
                    4, Function.RESTART, 1,
                    java.util.Arrays.toString(split), reqId);
        }
    }
}
