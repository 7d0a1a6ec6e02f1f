/*
 * Wraps an IPC streaming library to start and stop pushing a pulled stream to an RTSP destination,
 * and turns its callbacks into results, countdown updates and UI events. startPush and stopPush
 * run on one single-thread executor; startPush calls startMonitor and then blocks up to
 * PUSH_RESULT_MAX_TIME seconds on streamResultQueue, which the library's onStart and onEnd
 * callbacks fill. Countdown callbacks keep ipcCountDownList in step and publish a copy through
 * countDownListLiveData. Ends other than type 4 go to the registered stop-event listener on the
 * same executor, and onStart and onAllStreamEnd post start and end events on EventBus.
 */
package com.rensanex.t.is10.business.iot.ipc;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.base.logger.LogUtil;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.lib.lib_ipc.api.IpcApi;
import com.rensanex.lib.lib_ipc.api.IpcCallBack;
import com.rensanex.lib.lib_ipc.manager.DialogSessionBean;
import com.rensanex.lib.lib_ipc.manager.IpcManager;
import com.rensanex.pjsip.business.TalkBackEvent;
import com.rensanex.t.is10.common.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPC 相关的业务逻辑
 */
public class IPCBusiness {
    private static final String TAG = IPCBusiness.class.getSimpleName();
    /**
     * Error strings passed to the stop-event listener and, through MonitoringServiceBusiness, into
     * monitoring responses; IPC_BUSY_CODE is used for each library-reported end other than type 4.
     */
    public static final String IPC_BUSY_CODE = "001";
    public static final String IPC_ERROR_CODE = "002";
    // 推流请求结果超时时间（单位：秒）
    private static final int PUSH_RESULT_MAX_TIME = 10;

    /**
     * Host used only by the RTSP fallback URL in getRtspStreamingUrl, when no RTSP_STREAM_URL
     * setting is stored.
     */
    private static final String BASE_URL_EU = "stream-server.example";
    private static final String RTSP_PORT = "554";
    private static final String TIME_OUT_KEY = "timeout";
    /**
     * Sent as a decimal string under the timeout option in both the pull and the push maps of
     * createPushDialogSession.
     */
    private static final int TIME_OUT_SIZE = 5_000_000;
    private static final String MAX_DELAY_KEY = "max_delay";
    private static final String PROBE_SIZE_KEY = "probesize";
    /**
     * 5 * 1024 * 1024 = 5242880, sent as the probesize option on both sides.
     */
    private static final int PROBE_SIZE = 5 * 1024 * 1024;

    /**
     * Created once in the static block; every library call in this class goes through this single
     * instance.
     */
    private static final IpcApi ipcApi;
    // 停止推流监听
    private static OnReportMonitoringStopEventListener onReportMonitoringStopEventListener;

    /**
     * Holds outcomes from onStart and onEnd for a waiting startPushSuccess; it is bounded at 100,
     * so once full, offer returns false and the outcome is only logged.
     */
    private static final BlockingQueue<IPCPushResult> streamResultQueue = new LinkedBlockingQueue<>(100);

    // 创建一个线程安全的IPCCountDownBean列表
    private static final List<IPCCountDownBean> ipcCountDownList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Receives a fresh copy of the countdown list on each change, so observers never hold the
     * synchronized list itself.
     */
    private static final MutableLiveData<List<IPCCountDownBean>> countDownListLiveData = new MutableLiveData<>();

    // 使用线程池执行耗时操作
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Set by onStart and cleared by onAllStreamEnd, so the end event is posted only if a start was
     * seen since the last all-streams end.
     */
    private static boolean isIpcStart = false;

    static {
        // The API must exist before init registers its callback on it, so construction comes first
        // in this block.
        ipcApi = new IpcManager();
        init();
    }

    public static void init() {
        // 启用日志
        ipcApi.setOpenLog(true);
        ipcApi.setIpcCallBack(new IpcCallBack() {

            @Override
            public void onTimeCountDown(DialogSessionBean dialogSession, long remainingTime) {
                // The session ID is passed as the userId key of the countdown list.
                updateCountDownList(dialogSession.getSessionId(), dialogSession.getPullSrcUrl(), remainingTime);
            }

            @Override
            public void onStart(DialogSessionBean dialogSession, String pushUrl) {
                LogUtil.d(TAG, "IPC----->" + dialogSession.getPullSrcUrl() + " onStart:" + pushUrl);
                // offer never blocks the library's callback thread; an outcome that arrives with
                // no startPush waiting stays queued until the next startPush clears the queue.
                if (!streamResultQueue.offer(new IPCPushResult.Success(pushUrl))) {
                    LogUtil.e(TAG, "无法发送 onStart 结果");
                }
                updateUI(true);
                isIpcStart = true;
            }

            @Override
            public void onEnd(DialogSessionBean dialogSession) {
                LogUtil.d(TAG, "IPC----->" + dialogSession.getPullSrcUrl() + " onEnd:" + dialogSession.getEndType());
                // Passing 0 removes this session's countdown entry.
                updateCountDownList(dialogSession.getSessionId(), dialogSession.getPullSrcUrl(), 0);
                int endType = dialogSession.getEndType();
                // End type 4 becomes Failure(-2), which wakes a waiting startPush and is answered
                // as busy by MonitoringServiceBusiness; any other end type puts nothing on the
                // queue and is instead reported through the stop-event listener with
                // IPC_BUSY_CODE.
                if (endType == 4) {
                    if (!streamResultQueue.offer(new IPCPushResult.Failure(-2))) {
                        LogUtil.e(TAG, "无法发送 onEnd 结果");
                    }
                } else {
                    stopPushWithError(dialogSession.getPullSrcUrl(), dialogSession.getSessionId(), IPC_BUSY_CODE);
                }
            }

            @Override
            public void onAllStreamEnd() {
                LogUtil.d(TAG, "IPC-----> onAllStreamEnd:");
                if (isIpcStart) {
                    updateUI(false);
                }
                isIpcStart = false;
            }
        });
    }

    /**
     * Posts a TalkBackEvent wrapping {"EVENT_TYPE": ...} to the default EventBus; if building the
     * JSON fails, the error is only logged and no event is sent.
     */
    public static void updateUI(boolean isStart) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("EVENT_TYPE", isStart ? "IPC_MONITOR_START_EVENT" : "IPC_MONITOR_END_EVENT");
            TalkBackEvent event = new TalkBackEvent(obj);
            EventBus.getDefault().post(event);
        } catch (JSONException e) {
            LogUtil.e(TAG, "IPC_MONITOR_START_EVENT: " + e.getMessage());
        }
    }

    /**
     * 启动推流服务。
     *
     * @param deviceNumber      推流源地址
     * @param userId            用户id
     */
    public static void startPush(String deviceNumber, String userId, boolean isShortTime, long uuid, final IPCPushCallback ipcPushCallback) {
        // Runs on the single-thread executor, so this task, including its wait of up to 10
        // seconds, finishes before any later stopPush, stop-event report or stop-all task starts.
        executor.execute(() -> {
            // Discard outcomes left over from earlier starts that already timed out.
            streamResultQueue.clear();
            int result = ipcApi.startMonitor(createPushDialogSession(userId, deviceNumber, uuid, isShortTime));
            LogUtil.d(TAG, "startMonitor 用户id:" + userId + " startMonitor监视地址:" + deviceNumber + " 开始推流结果:" + result);
            // A non-zero startMonitor result is returned as a Failure with that same code, without
            // waiting for a callback.
            if (result == 0) {
                startPushSuccess(deviceNumber, userId, ipcPushCallback);
            } else {
                if (ipcPushCallback != null) {
                    ipcPushCallback.onResult(new IPCPushResult.Failure(result));
                }
            }
        });
    }

    /**
     * Called on the executor thread after startMonitor returned 0; the callback, if set, gets one
     * result: the first queued outcome, or Failure(-999) when none arrives within 10 seconds or
     * the wait is interrupted.
     */
    private static void startPushSuccess(String deviceNumber, String userId, IPCPushCallback ipcPushCallback) {
        try {
            // 在10秒内获取等待的新元素
            IPCPushResult result = streamResultQueue.poll(PUSH_RESULT_MAX_TIME, TimeUnit.SECONDS);
            if (result == null) {
                LogUtil.e(TAG, "poll 用户id:" + userId + " poll监视地址:" + deviceNumber + " 开始推流等待结果超时!应答APP错误情况");
                if (ipcPushCallback != null) {
                    ipcPushCallback.onResult(new IPCPushResult.Failure(-999));
                }
            } else {
                if (ipcPushCallback != null) {
                    ipcPushCallback.onResult(result);
                }
            }
        } catch (InterruptedException e) {
            // 当前线程在阻塞中被中断
            Thread.currentThread().interrupt();
            if (ipcPushCallback != null) {
                ipcPushCallback.onResult(new IPCPushResult.Failure(-999));
            }
        }
    }


    /**
     * 停止推流服务。
     *
     * @param deviceNumber 推流源地址
     * @param uuid 平台生成的唯一标识码
     * @param userId       平台ID
     */
    public static void stopPush(String deviceNumber, long uuid, String userId, final IPCPushCallback ipcPushCallback) {
        // Stops by session ID alone; deviceNumber is used only in logs.
        executor.execute(() -> {
            int result = ipcApi.stopMonitor(createDialogSession(userId));
            LogUtil.d(TAG, "stopPush 用户id:" + userId + " stopPush监视地址:" + deviceNumber + " 停止推流结果:" + result);
            if(result == 0) {
                LogUtil.d(TAG, "stopPush success 用户id:" + userId + " success监视地址:" + deviceNumber + " 停止推流成功");
                if (ipcPushCallback != null) {
                    // The success URL is recomputed by getRtspStreamingUrl rather than taken from
                    // the library.
                    ipcPushCallback.onResult(new IPCPushResult.Success(getRtspStreamingUrl(uuid)));
                }
            } else {
                LogUtil.d(TAG, "stopPush fail 用户id:" + userId + " fail监视地址:" + deviceNumber + " 停止推流失败");
                if (ipcPushCallback != null) {
                    ipcPushCallback.onResult(new IPCPushResult.Failure(result));
                }
            }
        });
    }

    /**
     * 更新推流心跳信息。
     *
     * @param userId 平台ID
     */
    public static void receiveHeartbeat(String userId) {
        // Runs on the caller's thread, not the executor, with a session that carries only the ID.
        ipcApi.updateHeartbeat(createDialogSession(userId));
    }

    /**
     * 异步通知停止推流事件。
     *
     * @param pullSrcUrl 推流源地址
     * @param userId         会话ID
     * @param errorCode 错误码
     */
    private static void stopPushWithError(String pullSrcUrl, String userId, String errorCode) {
        // The listener runs on the executor, not inside the library callback. With no listener
        // set, the event is dropped. The listener receives (pullSrcUrl, errorCode, userId) in
        // that order.
        executor.execute(() -> {
            // The listener field is read when the task runs, so a listener set after the event was
            // queued still receives it.
            if (onReportMonitoringStopEventListener != null) {
                onReportMonitoringStopEventListener.onEvent(pullSrcUrl, errorCode, userId);
            }
        });
    }

    /**
     * 停止所有推流服务。
     */
    public static void stopAllMonitorDevicePush() {
        executor.execute(() -> {
            // Stops every stream first, then clears the countdown list and publishes an empty
            // copy.
            ipcApi.stopAllMonitor();

            // 清空倒计时列表
            synchronized (ipcCountDownList) {
                ipcCountDownList.clear();
            }
            countDownListLiveData.postValue(new ArrayList<>(ipcCountDownList));
        });
    }

    /**
     * 更新倒计时列表。
     *
     * @param userId      会话ID（用户id），用于辨别条目
     * @param pullSrcUrl    推流源地址
     * @param remainingTime 剩余时间
     */
    private static void updateCountDownList(String userId, String pullSrcUrl, long remainingTime) {
        LogUtil.d(TAG, "updateCountDownList 用户id:" + userId + " 监视地址:" + pullSrcUrl + " 倒计时更新:" + remainingTime);
        IPCCountDownBean targetBean = null;

        // 遍历查找是否存在对应的 userId
        synchronized (ipcCountDownList) {
            // Matches on IPCCountDownBean.userId, which holds the session ID passed in as
            // userId.
            for (IPCCountDownBean bean : ipcCountDownList) {
                if (bean.getUserId().equals(userId)) {
                    targetBean = bean;
                    break;
                }
            }
        }

        // Example: a first call with 30 adds an entry, a later call with 12 updates it to 12, and
        // a call with 0 removes it; 0 or a negative value for an unknown ID adds nothing.
        synchronized (ipcCountDownList) {
            if (targetBean != null) {
                // 更新剩余时间
                if (remainingTime == 0) {
                    ipcCountDownList.remove(targetBean);
                } else {
                    // The long is cast to int, so values beyond the int range wrap.
                    targetBean.setRemainingTime((int) remainingTime);
                }
            } else if (remainingTime > 0){
                // 添加新的条目
                ipcCountDownList.add(new IPCCountDownBean(userId, pullSrcUrl, (int) remainingTime));
            }
        }

        // 更新LiveData
        countDownListLiveData.postValue(new ArrayList<>(ipcCountDownList));
    }

    private static String getBaseUrl() {
        return BASE_URL_EU;
    }

    private static String getRtspStreamingUrl(long uuid) {
        String rtspBaseUrl = SettingBusiness.getInstance().readSettingItem(Constants.RTSP_STREAM_URL);
        if (!TextUtils.isEmpty(rtspBaseUrl)) {
            return rtspBaseUrl+uuid;
        }
        return "rtsp://" + getBaseUrl() + ":" + RTSP_PORT + "/" + IotHelper.getDeviceId();
    }

    /**
     * 创建 DialogSession。
     *
     * @param userId        平台ID
     * @param pullSrcUrl    拉流源地址
     * @param uuid 平台生成的唯一标识码
     * @param isShortTime   推流过期时间 true：30秒  false：120秒
     * @return 一个新的 DialogSession
     */
    private static DialogSessionBean createPushDialogSession(String userId, String pullSrcUrl, long uuid, boolean isShortTime) {
        DialogSessionBean dialogSession = new DialogSessionBean();
        dialogSession.setSessionId(userId); // 设置 SessionId 为用户 ID
        dialogSession.setPullSrcUrl(pullSrcUrl);
        dialogSession.setPushDstUrl(getRtspStreamingUrl(uuid)); // 设置推流目的 URL
        // true gives 30 and false gives 120; MonitoringServiceBusiness always passes false.
        dialogSession.setExpirationTime(isShortTime ? 30 : 120);
        // The pull and push sides receive the same three options.
        Map<String, String> pullOptions = dialogSession.getStreamSrcMap();
        pullOptions.put(PROBE_SIZE_KEY, String.valueOf(PROBE_SIZE)); // 缓冲区大小
        pullOptions.put(MAX_DELAY_KEY, "1"); // 最大延迟
        pullOptions.put(TIME_OUT_KEY, String.valueOf(TIME_OUT_SIZE)); // 超时

        // 设置推流选项
        Map<String, String> pushOptions = dialogSession.getStreamDstMap();
        pushOptions.put(PROBE_SIZE_KEY, String.valueOf(PROBE_SIZE)); // 缓冲区大小
        pushOptions.put(MAX_DELAY_KEY, "1"); // 最大延迟
        pushOptions.put(TIME_OUT_KEY, String.valueOf(TIME_OUT_SIZE)); // 设置超时控制

        return dialogSession;
    }

    /**
     * 创建一个只设置了会话ID的 DialogSession 对象。
     *
     * @param userId        平台ID
     * @return 一个新的 DialogSession
     */
    private static DialogSessionBean createDialogSession(String userId) {
        // Used by stopPush and receiveHeartbeat, which identify a session by its ID alone.
        DialogSessionBean dialogSession = new DialogSessionBean();
        dialogSession.setSessionId(userId); // 设置 SessionId 为用户 ID
        return dialogSession;
    }

    /**
     * 获取 LiveData 以供观察。
     *
     * @return LiveData<List < IPCCountDownBean>>
     */
    public static LiveData<List<IPCCountDownBean>> getCountDownListLiveData() {
        // Values arrive through postValue, so observers are notified on the main thread.
        return countDownListLiveData;
    }

    /**
     * 设置停止监视事件监听。
     */
    public static void setOnReportMonitoringStopEventListener(OnReportMonitoringStopEventListener onReportMonitoringStopEventListener) {
        // The parameter shadows the static field, so the field is assigned through its fully
        // qualified class name.
        com.rensanex.t.is10.business.iot.ipc.IPCBusiness.onReportMonitoringStopEventListener = onReportMonitoringStopEventListener;
    }

    /**
     * 停止当前监视事件监听接口
     */
    public interface OnReportMonitoringStopEventListener {
        /**
         * 执行通知方法
         *
         * @param pullSrcUrl 监视地址
         * @param errorCode 错误码
         * @param userId  用户ID
         */
        public void onEvent(String pullSrcUrl, String errorCode, String userId);
    }

    /**
     * 推流结果回调接口
     */
    public interface IPCPushCallback {
        /**
         * 执行通知方法
         *
         * @param pushResult 监视结果
         */
        public void onResult(IPCPushResult pushResult);
    }

}
