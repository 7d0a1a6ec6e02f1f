/*
 * Runs one RTSP proxy push through RtspProxyPushImp for an RtspDataSteamBean. start normalizes the
 * destination URL, writes transport and timeout options into the bean's maps and starts the push.
 * It then relays the push's start, error and end events to the caller along with the bean. stop
 * and getDataBean act on that same push instance and bean.
 */
package com.rensanex.lib.lib_ipc.manager.pushImp;

import com.rensanex.lib.lib_ipc.bean.RtspDataSteamBean;
import com.rensanex.lib.lib_ipc.manager.IProxyPush;
import com.rensanex.lib.librtsp.push.proxy.ProxyPushCallBack;
import com.rensanex.lib.librtsp.push.proxy.RtspProxyPush;
import com.rensanex.lib.librtsp.push.proxy.RtspProxyPushImp;

public class RtspProxyPushHandle implements IProxyPush<RtspDataSteamBean> {

    RtspProxyPush rtspProxyPush = new RtspProxyPushImp();
    private RtspDataSteamBean rtspDataBean;

    /**
     * The handle answers for the stream it is queued for from the start, before start() runs.
     */
    public RtspProxyPushHandle(RtspDataSteamBean dataBean) {
        rtspDataBean = dataBean;
    }

    @Override
    public <C extends IBaseProxyCallBack<RtspDataSteamBean>> int start(RtspDataSteamBean dataBean, C iRtspProxyCallBack) {
        // The callbacks below pass the bean this start was called with, not whichever bean a
        // later start stored.
        rtspDataBean = dataBean;
        String sSrcUrl = dataBean.getPullSrcUrl();
        String dstUrl = (!rtspDataBean.getPushDstUrl().contains("rtsp://") && !rtspDataBean.getPushDstUrl().contains("rtsps://")) ? "rtsp://" + rtspDataBean.getPushDstUrl() : rtspDataBean.getPushDstUrl();
        // Connect type 1 selects TCP; any other value, 0 included, selects UDP, overwriting
        // whatever transport the bean's map held.
        rtspDataBean.getDstOpt().put("rtsp_transport", dataBean.getPushRtspConnectType() == 1 ? "tcp" : "udp");
        // A timeout the caller already set is kept; only a missing one gets the default, which
        // String.valueOf renders as "1500000.0" because the product is a double.
        if (rtspDataBean.getDstOpt().get("timeout") == null) {
            rtspDataBean.getDstOpt().put("timeout", String.valueOf(1500 * 1000.0));
        }
        if (rtspDataBean.getSrcOpt().get("timeout") == null) {
            rtspDataBean.getSrcOpt().put("timeout", String.valueOf(1500 * 1000.0));
        }
        return rtspProxyPush.startProxyPush(sSrcUrl, dstUrl, rtspDataBean.getSrcOpt(), rtspDataBean.getDstOpt(), new ProxyPushCallBack() {

            @Override
            public void onStart() {
                // The callback may be null, and then the event is dropped.
                if (iRtspProxyCallBack != null) {
                    iRtspProxyCallBack.onStart(dataBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (iRtspProxyCallBack != null) {
                    iRtspProxyCallBack.onError(dataBean, code, msg);
                }
            }

            @Override
            public void onEnd() {
                if (iRtspProxyCallBack != null) {
                    iRtspProxyCallBack.onEnd(dataBean);
                }
            }
        });
    }

    @Override
    public int stop() {
        return rtspProxyPush.stopProxyPush();
    }

    @Override
    public RtspDataSteamBean getDataBean() {
        return rtspDataBean;
    }
}
