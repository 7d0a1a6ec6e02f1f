/*
 * Owns the RTSP proxy streams: a concurrent map from device target to push handle, and one worker
 * thread that carries out queued start and stop commands in order. startStream fills default
 * options, registers the handle in the map at once in START_ING state and queues the bean.
 * stopStream marks the bean STOP_ING and queues it. The worker calls the handle's start with a
 * callback that removes the map entry on end or error and then forwards the event to the callback
 * set through setProxyCallBack. Within this class, entries leave the map only then, or when a
 * start or stop returns a nonzero code.
 */
package com.rensanex.lib.lib_ipc.manager;

import com.rensanex.lib.lib_ipc.base.BaseManager;
import com.rensanex.lib.lib_ipc.bean.BaseSteamBean;
import com.rensanex.lib.lib_ipc.bean.CmdConst;
import com.rensanex.lib.lib_ipc.bean.RtspDataSteamBean;
import com.rensanex.lib.lib_ipc.manager.pushImp.IBaseProxyCallBack;
import com.rensanex.lib.lib_ipc.manager.pushImp.IRtspProxyCallBack;
import com.rensanex.lib.lib_ipc.manager.pushImp.RtspProxyPushHandle;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

public class StreamManager extends BaseManager {
    private final ConcurrentHashMap<String, IProxyPush<?>> rtspHandleConcurrentHashMap = new ConcurrentHashMap<>();
    private final LinkedBlockingDeque<RtspDataSteamBean> queue = new LinkedBlockingDeque<>();
    /**
     * Field-initialized worker, started by the constructor. The cmd set on each bean decides start
     * or stop when the bean is taken, and an exception from one bean is printed without ending the
     * loop.
     */
    private final Thread streamDeal = new Thread(() -> {
        while (true) {
            try {
                RtspDataSteamBean take = queue.take();
                if (take == null) {
                    continue;
                }
                switch (take.getCmd()) {
                    case CMD_START_RTSP:
                        dealRtspStart(take);
                        break;
                    case CMD_STOP_RTSP:
                        dealRtspStop(take);
                        break;
                    default:
                        log("unknown msg type");
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    public StreamManager() {
        streamDeal.setName("rtspProxyMsgDel");
        streamDeal.start();
    }

    /**
     * Returns the live map itself, not a copy.
     */
    public ConcurrentHashMap<String, IProxyPush<?>> getRtspHandleConcurrentHashMap() {
        return rtspHandleConcurrentHashMap;
    }

    /**
     * Counts every registered stream whatever its state, so streams that are starting and stopping
     * count too.
     */
    public int getSteamCount() {
        return rtspHandleConcurrentHashMap.size();
    }

    /**
     * The caller picks T and the cast is unchecked. Returns the data bean held by the handle for
     * that key, or null when none is registered.
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseSteamBean> T getSteamInfo(String steamId) {
        IProxyPush<?> rtspProxyPushHandle = rtspHandleConcurrentHashMap.get(steamId);
        if (rtspProxyPushHandle != null) {
            return (T) rtspProxyPushHandle.getDataBean();
        }
        return null;
    }

    /**
     * Marks the bean STOP_ING before queueing, so lookups see it as stopping at once; the map
     * entry stays until the worker's stop or the stream's callbacks remove it. A bean that is not
     * an RTSP bean fails the cast and is only printed.
     */
    public <T extends BaseSteamBean> void stopStream(T data) {
        try {
            if (data == null) {
                log("stopStream: intPut data is null");
                return;
            }
            data.setState(CmdConst.STREAM_STATE_STOP_ING);
            data.setCmd(CMD_STOP_RTSP);
            queue.put(((RtspDataSteamBean) data));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public <T extends BaseSteamBean> void startStream(T data) {
        try {
            if (data == null) {
                log("startStream: intPut data is null");
                return;
            }
            if (data instanceof RtspDataSteamBean) {
                log("startStream:" + data.getDeviceTarget() + " ready,start push now " + data);
                // Each start gets a new handle, stored on the bean so a later stop on the same
                // bean reaches it.
                RtspProxyPushHandle rtspProxyPushHandle = new RtspProxyPushHandle((RtspDataSteamBean) data);
                ((RtspDataSteamBean) data).setCmd(CMD_START_RTSP);
                ((RtspDataSteamBean) data).setRtspProxyPushHandle(rtspProxyPushHandle);
                //检查下参数 放置手动未设置基础参数导致调用失败
                if (((RtspDataSteamBean) data).getSrcOpt().get("max_delay") == null) {
                    ((RtspDataSteamBean) data).getSrcOpt().put("max_delay", String.valueOf(1));
                }
                // Source and destination options each get max_delay, probesize and timeout
                // defaults, and only when the key is absent; values the caller already set stay.
                if (((RtspDataSteamBean) data).getSrcOpt().get("probesize") == null) {
                    ((RtspDataSteamBean) data).getSrcOpt().put("probesize", String.valueOf(2097152));
                }
                if (((RtspDataSteamBean) data).getSrcOpt().get("timeout") == null) {
                    ((RtspDataSteamBean) data).getSrcOpt().put("timeout", String.valueOf(2000000));
                }
                if (((RtspDataSteamBean) data).getDstOpt().get("max_delay") == null) {
                    ((RtspDataSteamBean) data).getDstOpt().put("max_delay", String.valueOf(1));
                }
                if (((RtspDataSteamBean) data).getDstOpt().get("probesize") == null) {
                    ((RtspDataSteamBean) data).getDstOpt().put("probesize", String.valueOf(2097152));
                }
                if (((RtspDataSteamBean) data).getDstOpt().get("timeout") == null) {
                    ((RtspDataSteamBean) data).getDstOpt().put("timeout", String.valueOf(2000000));
                }
                data.setState(CmdConst.STREAM_STATE_START_ING);
                // Registered before the worker runs, so a lookup right after this call finds the
                // stream in START_ING and another session can share it. A later start for the same
                // target replaces the entry.
                rtspHandleConcurrentHashMap.put(data.getDeviceTarget(), rtspProxyPushHandle);
                queue.put(((RtspDataSteamBean) data));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single receiver of stream events; events raised while it is null are not forwarded.
     */
    private IBaseProxyCallBack iBaseProxyCallBack;

    public <T extends IBaseProxyCallBack<?>> void setProxyCallBack(T proxyCallBack) {
        iBaseProxyCallBack = proxyCallBack;
    }

    private static final int CMD_START_RTSP = 0;
    private static final int CMD_STOP_RTSP = 1;

    /**
     * Runs on the worker. With a null handle nothing is started and the map entry is left as it
     * is.
     */
    private void dealRtspStart(RtspDataSteamBean take) {
        log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] starting ");
        if (take.getRtspProxyPushHandle() == null) {
            log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] rtspHandle is null ");
            return;
        }
        // Captured so each removal below deletes the entry only if it still maps to this handle;
        // ConcurrentHashMap.remove(key, value) leaves a newer handle for the same target in place.
        final Object startedHandle = take.getRtspProxyPushHandle();
        int code = take.getRtspProxyPushHandle().start(take, new IRtspProxyCallBack<RtspDataSteamBean>() {

            @Override
            public void onError(RtspDataSteamBean dataBean, int err, String msg) {
                dataBean.setState(CmdConst.STREAM_STATE_STOP_ED);
                rtspHandleConcurrentHashMap.remove(dataBean.getDeviceTarget(), startedHandle);
                log("now remove stream [" + dataBean.getDeviceTarget() + "]");
                if (iBaseProxyCallBack != null) {
                    iBaseProxyCallBack.onError(dataBean, err, msg);
                }
            }

            @Override
            public void onStart(RtspDataSteamBean dataBean) {
                dataBean.setState(CmdConst.STREAM_STATE_PUSH_ING);
                if (iBaseProxyCallBack != null) {
                    iBaseProxyCallBack.onStart(dataBean);
                }
            }

            @Override
            public void onEnd(RtspDataSteamBean dataBean) {
                dataBean.setState(CmdConst.STREAM_STATE_STOP_ED);
                rtspHandleConcurrentHashMap.remove(dataBean.getDeviceTarget(), startedHandle);
                log("now remove stream [" + dataBean.getDeviceTarget() + "]");
                if (iBaseProxyCallBack != null) {
                    iBaseProxyCallBack.onEnd(dataBean);
                }
            }
        });
        log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] start end! : code" + code);
        // A nonzero code from start counts as a failure: the entry is removed and the failure is
        // reported through onError with the message startError.
        if (code != 0) {
            log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] start fail!! now remove : code" + code);
            rtspHandleConcurrentHashMap.remove(take.getDeviceTarget(), startedHandle);
            if (iBaseProxyCallBack != null) {
                iBaseProxyCallBack.onError(take, code, "startError");
            }
        }
    }

    /**
     * On success the entry is kept here and removed later by the end or error callback. On a
     * nonzero code it is removed at once and no event is forwarded.
     */
    private void dealRtspStop(RtspDataSteamBean take) {
        log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] stopping ");
        if (take.getRtspProxyPushHandle() == null) {
            log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] rtspHandle is null ");
            return;
        }
        int code = take.getRtspProxyPushHandle().stop();
        log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] stop end! : code" + code);
        if (code != 0) {
            log("stream [" + take.getPullSrcUrl() + " proxy to " + take.getPushDstUrl() + "] stop fail!! now remove : code" + code);
            rtspHandleConcurrentHashMap.remove(take.getDeviceTarget(), take.getRtspProxyPushHandle());
        }
    }
}
