/*
 * A double-checked singleton that handles packets delivered as Messages with what 0 and a
 * BaseCommonData in obj, and keeps the relay list in Hawk storage. For a relay control reply it
 * builds a RelayBean keyed by the sender's address. It copies the name and both relay states from
 * the matching stored entry, applies the one change the reply names, and posts the result on the
 * default EventBus. The two check methods let callers detect a duplicate address or name before
 * saveRelayList stores a list.
 */
package com.rensanex.t.is10.business.lift;

import android.os.Message;

import com.orhanobut.hawk.Hawk;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.bean.RelayBean;
import com.rensanex.t.is10.business.GVSBaseBusiness;
import com.rensanex.t.is10.protocol.BaseCommonData;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Lift-link function (0x08) packets from UDPDataAnalyzer, and the relay modules list kept under
 * "RELAY_LIST". A relay module's reply to sendRelayControlAsk carries the ControlType it carried
 * out; it is posted as the module's RelayBean with that relay's new state.
 */
public class LiftBusiness extends GVSBaseBusiness {
    private static final String TAG = "LiftBusiness";
    private static final String RELAY_LIST = "RELAY_LIST";
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile LiftBusiness liftBusiness;

    public static LiftBusiness getInstance() {
        if (liftBusiness == null) {
            synchronized (LiftBusiness.class) {
                if (liftBusiness == null) {
                    liftBusiness = new LiftBusiness();
                }
            }
        }
        return liftBusiness;
    }

    @Override
    protected void messageDeal(Message msg) {
        // Only what 0 carries a packet. Any other message is ignored.
        if (msg.what != 0) {
            return;
        }
        BaseCommonData packet = (BaseCommonData) msg.obj;
        LogUtil.d(TAG, "lift packet " + packet.getOperationCode() + " from " + packet.getDestIp());
        if (packet.getOperationCode() == GVS_Protocol.COM_IS_UNLOCK_ELECTRIC_RELAY_REPLY) {
            // The first data byte holds the ControlType code. An empty data array would throw
            // here.
            int type = packet.getData()[0];
            RelayBean bean = new RelayBean();
            // The sender's address goes into the rtspUrl field, the same field stored modules are
            // matched on below.
            bean.setRtspUrl(packet.getDestIp());
            // With no stored list, or no matching entry, the bean keeps what a new RelayBean holds
            // apart from the one relay the reply sets.
            List<RelayBean> relayBeanList = Hawk.get(RELAY_LIST, null);
            if (relayBeanList != null) {
                for (RelayBean relayBean : relayBeanList) {
                    if (relayBean != null && packet.getDestIp().equals(relayBean.getRtspUrl())) {
                        bean.setName(relayBean.getName());
                        bean.setRelay1Select(relayBean.isRelay1Select());
                        bean.setRelay2Select(relayBean.isRelay2Select());
                        // The first match wins, so a repeated address in the list resolves to the
                        // earlier entry.
                        break;
                    }
                }
            }
            // Only the relay named by the reply changes. For example, RELAY_2_CLOSE with a stored
            // relay 1 open posts relay 1 open and relay 2 closed. An unknown type posts the stored
            // states unchanged.
            if (type == GVS_Protocol.ControlType.RELAY_1_OPEN.getType()) {
                bean.setRelay1Select(true);
            } else if (type == GVS_Protocol.ControlType.RELAY_1_CLOSE.getType()) {
                bean.setRelay1Select(false);
            } else if (type == GVS_Protocol.ControlType.RELAY_2_OPEN.getType()) {
                bean.setRelay2Select(true);
            } else if (type == GVS_Protocol.ControlType.RELAY_2_CLOSE.getType()) {
                bean.setRelay2Select(false);
            }
            EventBus.getDefault().post(bean);
        }
    }

    public void saveRelayList(List<RelayBean> relayBeanList) {
        // Replaces the whole stored list under RELAY_LIST.
        Hawk.put(RELAY_LIST, relayBeanList);
    }

    /**
     * Whether a relay module in the list has this address.
     */
    public boolean checkIpExist(List<RelayBean> relayBeanList, String ip) {
        // A null list, a null ip or a null entry never matches, so the result is false rather than
        // an exception. Addresses must match as exact strings.
        if (relayBeanList == null) {
            return false;
        }
        for (RelayBean relayBean : relayBeanList) {
            if (relayBean != null && ip != null && ip.equals(relayBean.getRtspUrl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a relay module in the list has this name.
     */
    public boolean checkRelayExist(List<RelayBean> relayBeanList, String name) {
        // Same rules as checkIpExist, applied to names: null never matches and the comparison is
        // exact and case-sensitive.
        if (relayBeanList == null) {
            return false;
        }
        for (RelayBean relayBean : relayBeanList) {
            if (relayBean != null && name != null && name.equals(relayBean.getName())) {
                return true;
            }
        }
        return false;
    }
}
