/*
 * Mutable description of one stream: device target, pull source and push destination URLs, a
 * command code, a push connection type defaulting to 1, and a state starting at
 * STREAM_STATE_STANDBY. Only the state is held in an AtomicInteger, so its updates are visible
 * across threads. The other fields are plain and carry no synchronization.
 */
package com.rensanex.lib.lib_ipc.bean;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseSteamBean {

    //IPC的标识
    private String deviceTarget = "";

    //拉流源
    private String pullSrcUrl = "";
    //推流源
    private String pushDstUrl = "";
    //开始或者结束的请求
    private int cmd;


    //tcp or udp
    private int pushRtspConnectType = 1;

    //开始或者停止的状态
    private final AtomicInteger state = new AtomicInteger(CmdConst.STREAM_STATE_STANDBY);

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }


    public String getPushDstUrl() {
        return this.pushDstUrl;
    }

    public void setPushDstUrl(String pushDstUrl) {
        this.pushDstUrl = pushDstUrl;
    }

    public String getPullSrcUrl() {
        return pullSrcUrl;
    }

    public void setPullSrcUrl(String pullSrcUrl) {
        this.pullSrcUrl = pullSrcUrl;
    }


    public int getState() {
        return this.state.get();
    }

    /**
     * Accepts any integer; nothing limits it to the STREAM_STATE_ codes in CmdConst.
     */
    public void setState(int state) {
        this.state.set(state);
    }

    public String getDeviceTarget() {
        return this.deviceTarget;
    }

    public void setDeviceTarget(String deviceTarget) {
        this.deviceTarget = deviceTarget;
    }

    public int getPushRtspConnectType() {
        return pushRtspConnectType;
    }

    /**
     * Stored as given, with no check against known connection types.
     */
    public void setPushRtspConnectType(int rtspPushConnectType) {
        this.pushRtspConnectType = rtspPushConnectType;
    }

    /**
     * The cmd and state fields are left out of this text.
     */
    @Override
    public String toString() {
        return "rtsp push bean {" +
                "deviceTarget='" + deviceTarget + '\'' +
                ", pullSrcUrl='" + pullSrcUrl + '\'' +
                ", pushDstUrl='" + pushDstUrl + '\'' +
                ", pushRtspConnectType=" + pushRtspConnectType +
                '}';
    }
}
