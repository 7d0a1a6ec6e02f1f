package com.rensanex.lib.librtsp.push.proxy;

import java.util.HashMap;

/**
 * Relay that pulls from srcUrl and pushes to dstUrl. Each instance runs at most one session; in
 * RtspProxyPushImp, starting while a session is active returns -1. The option maps hold keys such
 * as rtsp_transport and can usually be left empty.
 */
public interface RtspProxyPush {
    /**
     * 开始拉流代理
     *
     * @param srcUrl      源地址，拉流
     * @param dstUrl      目标地址，推流
     * @param srcOption   拉流参数
     *                    值如下,一般为空就可:
     *                    rtsp_transport :
     *                    udp │ udp_multicast │ tcp │ udp_tcp │ http | default
     *                    [ udp_multicast ]
     * @param dstOption   推流参数
     *                    值如下，一般为空就可:
     *                    rtsp_transport :
     *                    udp │ udp_multicast │ tcp │ udp_tcp │ http | default
     *                    [ tcp ]
     * @return code
     */
    int startProxyPush(String srcUrl, String dstUrl, HashMap<String, String> srcOption, final HashMap<String, String> dstOption, ProxyPushCallBack PushCallBack);

    /**
     * 开始拉流代理
     *
     * @param srcUrl          源地址，拉流
     * @param dstUrl          目标地址，推流
     * @param srcOption       拉流参数
     *                        值如下,一般为空就可:
     *                        rtsp_transport :
     *                        udp │ udp_multicast │ tcp │ udp_tcp │ http | default
     *                        [ udp_multicast ]
     * @param dstOption       推流参数
     *                        值如下，一般为空就可:
     *                        rtsp_transport :
     *                        udp │ udp_multicast │ tcp │ udp_tcp │ http | default
     *                        [ tcp ]
     * @param PushCallBack    回调 事件
     * @param srcMaxReConnect 源流断开尝试重连次数
     * @return code
     */
    int startProxyPush(String srcUrl, String dstUrl, HashMap<String, String> srcOption, final HashMap<String, String> dstOption, ProxyPushCallBack PushCallBack, int srcMaxReConnect);


    /**
     * 停止拉流代理
     *
     * @return code
     */
    int stopProxyPush();
}
