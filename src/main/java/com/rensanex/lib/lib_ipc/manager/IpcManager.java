/*
 * Accepts start, stop, heartbeat and stop-all requests from callers, checks them, and turns each
 * into a message on a queue. One worker thread drains that queue in order, so all session changes
 * happen on that thread. Sessions live in the dialog session manager and RTSP proxy streams live
 * in the stream manager. Streams are keyed by the session's pull URL, so sessions with the same
 * source share one stream. When a session starts, the stream for its URL is reused or started
 * within the stream limit; when it ends, the stream is stopped once no session pulls that URL.
 * Stream end and error events end every session on that URL and report to the IpcCallBack when no
 * stream is left.
 */
package com.rensanex.lib.lib_ipc.manager;

import com.rensanex.lib.lib_ipc.api.IpcApi;
import com.rensanex.lib.lib_ipc.api.IpcCallBack;
import com.rensanex.lib.lib_ipc.base.BaseManager;
import com.rensanex.lib.lib_ipc.base.ErrorCode;
import com.rensanex.lib.lib_ipc.base.SessionCallBack;
import com.rensanex.lib.lib_ipc.bean.BaseSessionBean;
import com.rensanex.lib.lib_ipc.bean.BaseSteamBean;
import com.rensanex.lib.lib_ipc.bean.CmdConst;
import com.rensanex.lib.lib_ipc.bean.RtspDataSteamBean;
import com.rensanex.lib.lib_ipc.manager.pushImp.IRtspProxyCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

public class IpcManager extends BaseManager implements IpcApi {
    private final StreamManager streamManager = new StreamManager();
    private final DialogSessionManager dialogSessionManager = new DialogSessionManager();
    private IpcCallBack ipcCallBack;
    /**
     * Limit on how many streams may be registered at once. It is compared with the stream
     * manager's map size, which also counts streams that are still starting or stopping.
     */
    private int maxSteam = 2;
    /**
     * Unbounded, so put never waits for space. It is filled by the public request methods and
     * drained only by the IpcMsgDealThread loop.
     */
    private final LinkedBlockingDeque<MsgBean> msgQueue = new LinkedBlockingDeque<>();
    /**
     * Fair lock held by each public request method around its checks and enqueue, so one caller at
     * a time validates and queues its message.
     */
    private final ReentrantLock lock = new ReentrantLock(true);

    //创建流管理和 话唱管理
    public IpcManager() {
        // Started here; its loop has no exit condition.
        Thread thread = getThread();
        thread.start();
        // Stream events from the stream manager. For end and error, that manager removes the
        // stream's map entry before calling these methods, so the stream counts read below already
        // exclude this stream.
        streamManager.setProxyCallBack(new IRtspProxyCallBack<RtspDataSteamBean>() {
            @Override
            public void onStart(RtspDataSteamBean dataBean) {
                dataBean.setState(CmdConst.STREAM_STATE_PUSH_ING);
                log("stream: " + dataBean.getDeviceTarget() + " start ok . ");
                for (Map.Entry<String, DialogSessionBean> map : dialogSessionManager.getUserMap().entrySet()) {
                    DialogSessionBean resultBean = map.getValue();
                    if (resultBean.getPullSrcUrl().equals(dataBean.getDeviceTarget())) {
                        log("stream : " + dataBean.getDeviceTarget() + " start ok . stream [" + dataBean.getPullSrcUrl() + "]" + " proxy to [" + dataBean.getPushDstUrl() + "] . using session:" + resultBean.getSessionId());
                    }
                }
                log("onStart now check stream size:" + streamManager.getSteamCount() + " using stream  user size : " + dialogSessionManager.getUserMap().size());
                // A stream that finishes starting while no session exists at all is stopped at
                // once, since no session is there to use it.
                if (dialogSessionManager.getUserMap().isEmpty()) {
                    log("onStart check using stream size is 0 .now stop stream");
                    // getSteamInfo returns null if the entry is already gone; stopStream then only
                    // logs.
                    BaseSteamBean steamInfo = streamManager.getSteamInfo(dataBean.getDeviceTarget());
                    streamManager.stopStream(steamInfo);
                }
            }

            @Override
            public void onEnd(RtspDataSteamBean dataBean) {
                dataBean.setState(CmdConst.STREAM_STATE_STOP_ED);
                log("stream: " + dataBean.getDeviceTarget() + " end ok . now ready notify  all lister this url session!");

                // Ends each session pulling from this stream's URL with the driving-end type; the
                // stream's device target is the pull URL it was started from.
                for (Map.Entry<String, DialogSessionBean> map : dialogSessionManager.getUserMap().entrySet()) {
                    DialogSessionBean resultBean = map.getValue();
                    if (resultBean.getPullSrcUrl().equals(dataBean.getDeviceTarget())) {
                        log("stream : " + dataBean.getDeviceTarget() + " end ok . notify session id:" + resultBean.getSessionId() + " stream . onEnd callBack");
                        dialogSessionManager.deleteDialog(resultBean, CmdConst.DIALOG_SESSION_END_TYPE_DRIVING_END);
                    }
                }
                log("onEnd now check stream size : " + streamManager.getSteamCount());
                // The entry was removed before this callback, so a count of 0 means this was the
                // last stream and the caller is told all streams have ended.
                if (streamManager.getSteamCount() <= 0) {
                    log("onEnd check stream size is 0 .now callBack all Stream ended");
                    if (ipcCallBack != null) {
                        ipcCallBack.onAllStreamEnd();
                    }
                }
            }

            @Override
            public void onError(RtspDataSteamBean dataBean, int err, String msg) {
                log("stream: " + dataBean.getDeviceTarget() + " error ! error msg:" + msg + " . now ready notify  all lister this url session!");
                // Same as onEnd but sessions end with the stream-error type; this also runs when
                // the stream manager gets a nonzero code from start.
                for (Map.Entry<String, DialogSessionBean> map : dialogSessionManager.getUserMap().entrySet()) {
                    DialogSessionBean resultBean = map.getValue();
                    if (resultBean.getPullSrcUrl().equals(dataBean.getDeviceTarget())) {
                        log("stream: " + dataBean.getDeviceTarget() + " error ! error msg:" + msg + " . now ready notify  all lister this url session!,stream onError");
                        dialogSessionManager.deleteDialog(resultBean, CmdConst.DIALOG_SESSION_END_TYPE_STREAM_ERROR);
                    }
                }
                log("onError now check stream size : " + streamManager.getSteamCount());
                if (streamManager.getSteamCount() <= 0) {
                    log("onError check stream size is 0 .now callBack all Stream ended");
                    if (ipcCallBack != null) {
                        ipcCallBack.onAllStreamEnd();
                    }
                }
            }
        });
        // Session life-cycle events from the dialog session manager, which drive stream start and
        // stop.
        dialogSessionManager.setSessionCallBack(new SessionCallBack() {
            @Override
            public void onDialogEnd(DialogSessionBean dialog) {
                //会话心跳结束检查流是否被其他会话 引用 未引用时结束流
                checkStreamIsOtherSessionUsing(dialog, "onDeleteSession");
                // The stream check runs before the caller's onEnd, so a stream stop may already be
                // queued when the caller hears the session ended.
                if (ipcCallBack != null) {
                    ipcCallBack.onEnd(dialog);
                }
            }

            @Override
            public void onDialogCountDown(DialogSessionBean dialog, long count) {
                // The remaining count is passed through unchanged.
                if (ipcCallBack != null) {
                    ipcCallBack.onTimeCountDown(dialog, count);
                }
            }
            //回话心跳开始
            @Override
            public void onDialogStart(DialogSessionBean dialog) {
                //会话心跳开始检查流是否存在
                checkStreamIsOpened(dialog, "onDialogStart");
            }
        });
    }

    @Override
    public void setOpenLog(boolean openLog) {
        // One switch sets logging for this manager and both sub-managers.
        super.setOpenLog(openLog);
        this.streamManager.setOpenLog(openLog);
        this.dialogSessionManager.setOpenLog(openLog);
    }

    /**
     * Builds, but does not start, the worker that applies queued messages. Each message is handled
     * fully before the next take, so requests from any thread reach the dialog session manager one
     * at a time and in queue order.
     */
    private Thread getThread() {
        Thread thread = new Thread(() -> {
            while (true) {
                try {
                    MsgBean take = msgQueue.take();
                    if (take == null) {
                        log("msg is null!");
                        continue;
                    }
                    DialogSessionBean dialogSession = take.getDialogSession();
                    // Every queued message carries a session, stop-all included with an empty one,
                    // so a message without one is skipped.
                    if (dialogSession == null) {
                        log("unknown session");
                        continue;
                    }
                    // 0 start, 1 stop, 2 heartbeat, 3 stop all
                    switch (take.getMsgType()) {
                        // Only creates the dialog; stream lookup or start happens in onDialogStart
                        // when the dialog session manager reports the start.
                        case CmdConst.IPC_MSG_TYPE_RTSP_START:

                            dialogSessionManager.createDialog(dialogSession);
                            break;
                        case CmdConst.IPC_MSG_TYPE_RTSP_STOP:

                            // A stop request ends the session with the driving-end type, the same
                            // type used when its stream ends.
                            dialogSessionManager.deleteDialog(dialogSession, CmdConst.DIALOG_SESSION_END_TYPE_DRIVING_END);
                            break;
                        case CmdConst.IPC_MSG_TYPE_UPDATE_HEARTBEAT:
                            // Only the session id of the passed bean is used here.
                            dialogSessionManager.updateHeartbeat(dialogSession.getSessionId());
                            break;
                        case CmdConst.IPC_MSG_TYPE_STOP_ALL:
                            dialogSessionManager.deleteAllDialogSession();
                            log("user delete all dialog.priority max. stream  other session using. size ,now check dialog size " + dialogSessionManager.getUserMap().size());
                            // If the map is empty after deletion, onAllStreamEnd fires at once,
                            // without waiting for streams that are still stopping.
                            if (dialogSessionManager.getUserMap().size() == 0) {
                                log("user delete all dialog.priority max.. stream  other session using. size check dialog size is 0 ,now check stream size " + streamManager.getSteamCount());
                                log("user delete all dialog.priority max.. stream  other session using. size check dialog  . now callBack all dialog ended,maye be have stream stopping...");
                                if (ipcCallBack != null) {
                                    ipcCallBack.onAllStreamEnd();
                                }
                            }
                            break;
                        default:
                            log("unknown  msg type");
                    }

                } catch (Exception e) {
                    // The exception is printed and the loop goes on with the next message, so one
                    // failing message does not stop the worker.
                    e.printStackTrace();
                }
            }
        });
        thread.setName("IpcMsgDealThread");
        return thread;
    }

    /**
     * Queues a heartbeat for the session; a return of 0 means the message was queued, not that a
     * matching session exists. An empty session id returns CODE_SESSION_ID_IS_NULL and queues
     * nothing.
     */
    @Override
    public <T extends BaseSessionBean> int updateHeartbeat(T data) {
        // Null data or a bean that is not a DialogSessionBean throws in the cast, lands in the
        // catch and returns CODE_UN_KNOW_ERROR; finally releases the lock on every path.
        try {
            lock.lock();
            if (isEmpty(((DialogSessionBean) data).getSessionId())) {
                return ErrorCode.CODE_SESSION_ID_IS_NULL;
            }
            MsgBean bean = new MsgBean();
            bean.setMsgType(CmdConst.IPC_MSG_TYPE_UPDATE_HEARTBEAT);
            bean.setDialogSession(((DialogSessionBean) (data)));
            msgQueue.put(bean);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.CODE_UN_KNOW_ERROR;
        } finally {
            lock.unlock();
        }
        return 0;
    }

    @Override
    public void setIpcCallBack(IpcCallBack ipcCallBack) {
        this.ipcCallBack = ipcCallBack;
    }

    /**
     * Queues a stop-all message and returns 0 once it is queued. The empty DialogSessionBean only
     * lets the message pass the worker's null-session check.
     */
    @Override
    public int stopAllMonitor() {
        try {
            lock.lock();
            MsgBean bean = new MsgBean();
            bean.setMsgType(CmdConst.IPC_MSG_TYPE_STOP_ALL);
            bean.setDialogSession(new DialogSessionBean());
            msgQueue.put(bean);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.CODE_UN_KNOW_ERROR;
        } finally {
            lock.unlock();
        }
        return 0;
    }

    @Override
    public int getMaxSteam() {
        return this.maxSteam;
    }

    /**
     * Checks run in order and the first failure decides the code: push URL, pull URL, session id,
     * then state, which must be STANDBY. For example, a bean missing both URLs returns
     * CODE_SERVER_PUSH_DST_IS_NULL. A bean of another BaseSessionBean type is only logged and
     * still returns 0.
     */
    @Override
    public <T extends BaseSessionBean> int startMonitor(T data) {
        try {
            lock.lock();
            if (data == null) {
                return ErrorCode.CODE_INPUT_DATA_IS_NULL;
            }
            if (data instanceof DialogSessionBean) {
                if (isEmpty(((DialogSessionBean) data).getPushDstUrl())) {
                    return ErrorCode.CODE_SERVER_PUSH_DST_IS_NULL;
                }
                if (isEmpty(((DialogSessionBean) data).getPullSrcUrl())) {
                    return ErrorCode.CODE_SERVER_PULL_SRC_IS_NULL;
                }
                if (isEmpty(((DialogSessionBean) data).getSessionId())) {
                    return ErrorCode.CODE_SESSION_ID_IS_NULL;
                }
                if (((DialogSessionBean) data).getState() != CmdConst.DIALOG_SESSION_STATE_STANDBY) {
                    return ErrorCode.CODE_SESSION_STATE_ERROR;
                }
                MsgBean bean = new MsgBean();
                bean.setMsgType(CmdConst.IPC_MSG_TYPE_RTSP_START);
                bean.setDialogSession(((DialogSessionBean) data));
                msgQueue.put(bean);
            } else {
                log("unknown data type");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.CODE_UN_KNOW_ERROR;
        } finally {
            lock.unlock();
        }
        return 0;
    }

    /**
     * Queues an end for the session. Only the session id is checked here, and 0 means the message
     * was queued.
     */
    @Override
    public <T extends BaseSessionBean> int stopMonitor(T data) {
        //stop session;
        try {
            lock.lock();
            if (isEmpty(((DialogSessionBean) data).getSessionId())) {
                return ErrorCode.CODE_SESSION_ID_IS_NULL;
            }
            MsgBean bean = new MsgBean();
            bean.setMsgType(CmdConst.IPC_MSG_TYPE_RTSP_STOP);
            bean.setDialogSession(((DialogSessionBean) (data)));
            msgQueue.put(bean);
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorCode.CODE_UN_KNOW_ERROR;
        } finally {
            lock.unlock();
        }
        return 0;
    }

    @Override
    public void setMaxSteam(int maxSteam) {
        this.maxSteam = maxSteam;
    }

    /**
     * Counts sessions in the map whose pull URL equals the given session's; Objects.equals lets
     * null URLs compare without error. With a count of 0, the stream for that URL is stopped
     * unless it is missing or already STOP_ING. If another session still pulls the same URL, the
     * count is at least 1 and the stream keeps running.
     */
    private void checkStreamIsOtherSessionUsing(DialogSessionBean dialogSession, String env) {
        log(env + "  now check this url stream .is other session using.");
        int userCount = 0;
        for (Map.Entry<String, DialogSessionBean> map : dialogSessionManager.getUserMap().entrySet()) {
            DialogSessionBean resultBean = map.getValue();
            if (Objects.equals(resultBean.getPullSrcUrl(), dialogSession.getPullSrcUrl())) {
                userCount++;
                log(env + " " + map.getKey() + " " + userCount + " size  using  ");
            }
        }
        if (userCount == 0) {
            log(env + " this stream no session using.now stop stream");
            BaseSteamBean steamInfo = streamManager.getSteamInfo(dialogSession.getPullSrcUrl());
            if (steamInfo == null) {
                log(env + " this stream not find");
                return;
            }
            // Skips a second stop request for a stream that is already stopping.
            if (steamInfo.getState() != CmdConst.STREAM_STATE_STOP_ING) {
                streamManager.stopStream(steamInfo);
                log("now stop stream [" + steamInfo.getDeviceTarget() + "]");
            } else {
                log(env + " this stream stoping ");
            }
        } else {
            log(env + " stream  other session using. size " + userCount + "  .can`t stop this stream");
        }
    }

    /**
     * Decides what a newly started session gets. With no stream for its pull URL, a new one is
     * started unless the limit is reached. With a starting or pushing stream, the session shares
     * it. With a stopping or stopped one, the session is ended.
     */
    private void checkStreamIsOpened(DialogSessionBean dialogSession, String env) {
        log(env + "[" + dialogSession.getSessionId() + "] now check this url stream .is exist  ?");
        BaseSteamBean steamInfo = streamManager.getSteamInfo(dialogSession.getPullSrcUrl());
        if (steamInfo == null) {
            log(env + "[" + dialogSession.getSessionId() + "] now check  stream count  maxed ?");
            // Counts every registered stream, starting and stopping ones included. With maxSteam 2
            // and two streams registered, a session on a third URL is ended with the stream-max
            // type and no stream is opened.
            if (streamManager.getSteamCount() >= this.maxSteam) {
                log(env + "[" + dialogSession.getSessionId() + "] check stream count is maxed !");
                dialogSessionManager.deleteDialog(dialogSession, CmdConst.DIALOG_SESSION_END_TYPE_STREAM_MAX);
                return;
            }
            log(env + "[" + dialogSession.getSessionId() + "] not find [" + dialogSession.getPullSrcUrl() + "] steam . now ready create start new stream.");
            RtspDataSteamBean rtspDataSteamBean = getRtspDataSteamBean(dialogSession);
            streamManager.startStream(rtspDataSteamBean);
            // Reported as soon as the start is queued, before the proxy has actually started; a
            // failure arrives later through the stream onError.
            if (ipcCallBack != null) {
                ipcCallBack.onStart(dialogSession, dialogSession.getPushDstUrl());
            }
        } else {
            switch (steamInfo.getState()) {
                case CmdConst.STREAM_STATE_STOP_ING:
                case CmdConst.STREAM_STATE_STOP_ED:
                    log(env + "[" + dialogSession.getSessionId() + "] find opened steam " + dialogSession.getPullSrcUrl() + "! but stream is stop/stopping now callBack onEnd." + "stat" + "  " + steamInfo.getState());
                    dialogSessionManager.deleteDialog(dialogSession, CmdConst.DIALOG_SESSION_END_TYPE_DRIVING_END);
                    break;
                // A session joining a live stream is given that stream's push URL, not its own, so
                // every session on one pull URL is told the same destination.
                case CmdConst.STREAM_STATE_START_ING:
                case CmdConst.STREAM_STATE_PUSH_ING:
                    log(env + "[" + dialogSession.getSessionId() + "] find opened steam " + dialogSession.getPullSrcUrl() + "! now reuse this stream . stat " + steamInfo.getState());
                    if (ipcCallBack != null) {
                        ipcCallBack.onStart(dialogSession, steamInfo.getPushDstUrl());
                    }
                    break;
                // Any other state does nothing; the session stays open and no onStart is sent.
                default:
                    break;
            }
        }
    }

    /**
     * Builds the stream request from the session. Its source and destination option maps are
     * copied entry by entry into the new bean's maps, and keys the session sets there keep their
     * values over the stream manager's defaults.
     */
    private RtspDataSteamBean getRtspDataSteamBean(DialogSessionBean dialogSession) {
        RtspDataSteamBean bean = new RtspDataSteamBean();
        Map<String, String> streamSrcMap = dialogSession.getStreamSrcMap();
        Map<String, String> streamDstMap = dialogSession.getStreamDstMap();
        HashMap<String, String> srcOpt = bean.getSrcOpt();
        HashMap<String, String> dstOpt = bean.getDstOpt();
        for (Map.Entry<String, String> stringStringEntry : streamSrcMap.entrySet()) {
            srcOpt.put(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        for (Map.Entry<String, String> stringStringEntry : streamDstMap.entrySet()) {
            dstOpt.put(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        // The device target is the pull URL, so the stream manager keys this stream by pull URL
        // and lookups by getPullSrcUrl elsewhere find it.
        bean.setDeviceTarget(dialogSession.getPullSrcUrl());
        bean.setPushRtspConnectType(1);
        bean.setPullSrcUrl(dialogSession.getPullSrcUrl());
        bean.setPushDstUrl(dialogSession.getPushDstUrl());
        return bean;
    }
}
