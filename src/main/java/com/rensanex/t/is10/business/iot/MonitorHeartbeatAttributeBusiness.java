/*
 * Handles the cloud's monitoring heartbeat attribute. write parses the JSON into
 * MonitorHeartBeatAttrParam, passes its user id as a string to IPCBusiness.receiveHeartbeat, and
 * returns true. read returns "". IotBusiness registers the Holder's single instance under
 * MONITORING_HEARTBEAT.
 */
package com.rensanex.t.is10.business.iot;

import com.rensanex.bs_log_tracker.util.GsonUtil;
import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.MonitorHeartBeatAttrParam;
import com.rensanex.t.is10.business.iot.ipc.IPCBusiness;
import com.rensanex.t.is10.util.LogUtil;

public class MonitorHeartbeatAttributeBusiness implements IAttributeControl {
    private static final String TAG = "MonitorHeartbeatAttribu";

    public static MonitorHeartbeatAttributeBusiness getInstance() {
        return MonitorHeartbeatAttributeBusiness.Holder.INSTANCE;
    }

    @Override
    public String read() {
        return "";
    }

    @Override
    public boolean write(String param) {
        MonitorHeartBeatAttrParam monitorHeartBeatAttrParam = GsonUtil.getInstance().fromJson(param, MonitorHeartBeatAttrParam.class);
        LogUtil.d(TAG, "write: " + monitorHeartBeatAttrParam);
        // The user id becomes a string by concatenation with "", so 42 becomes "42".
        IPCBusiness.receiveHeartbeat(""+monitorHeartBeatAttrParam.getUserId());
        return true;
    }

    private static class Holder {
        private static final MonitorHeartbeatAttributeBusiness INSTANCE = new MonitorHeartbeatAttributeBusiness();
    }
}
