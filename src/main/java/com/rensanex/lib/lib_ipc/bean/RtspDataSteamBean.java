/*
 * Extends the stream description with source and destination option maps and the
 * RtspProxyPushHandle tied to the stream.
 */
package com.rensanex.lib.lib_ipc.bean;

import com.rensanex.lib.lib_ipc.manager.pushImp.RtspProxyPushHandle;

import java.util.HashMap;

public class RtspDataSteamBean extends BaseSteamBean {

    private final HashMap<String, String> srcOpt = new HashMap<>();
    private final HashMap<String, String> dstOpt = new HashMap<>();

    private RtspProxyPushHandle rtspProxyPushHandle;

    /**
     * Both getters return the final maps themselves, so options are added by changing the returned
     * map.
     */
    public HashMap<String, String> getSrcOpt() {
        return srcOpt;
    }

    public HashMap<String, String> getDstOpt() {
        return dstOpt;
    }

    public RtspProxyPushHandle getRtspProxyPushHandle() {
        return rtspProxyPushHandle;
    }

    public void setRtspProxyPushHandle(RtspProxyPushHandle rtspProxyPushHandle) {
        this.rtspProxyPushHandle = rtspProxyPushHandle;
    }

}
