/*
 * Receives monitoring start and stop requests from ServiceManage, runs them through IPCBusiness
 * and answers each one with ServiceManage.monitoringResponse. The ServiceManage listener maps the
 * list ID to a device number, records the request's uuid per user ID, and queues start or stop
 * work on a single-thread executor; results come back through callbacks on IPCBusiness's executor.
 * While talkback is not released, starts are refused with IPC_BUSY_CODE, checked both before and
 * after the stream starts. The constructor also registers the IPCBusiness stop-event listener,
 * which maps the source address back to a device number and uuid and reports through EventManage.
 */
package com.rensanex.t.is10.business.iot.ipc;

import com.base.logger.LogUtil;
import com.rensanex.devicecenter.IotContext;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.h.bc_iothub.service.ServiceManage;
import com.rensanex.h.bc_iothub.service.bean.MonitorResultBean;
import com.rensanex.h.bc_iothub.service.bean.MonitoringActionType;
import com.rensanex.h.bc_iothub.service.bean.SyncResultEnum;
import com.rensanex.t.is10.business.iot.DeviceListBusiness;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 监视服务业务类
 * <p>
 * 该类负责处理从服务消息管理器接收的监视事件请求。该类会启动或停止监视流，
 * 并将结果反馈给调用此服务的服务器。
 */
public class MonitoringServiceBusiness {
    private static final String TAG = MonitoringServiceBusiness.class.getSimpleName();
    /**
     * Runs request processing and stop-event reports one at a time, separate from IPCBusiness's
     * own executor.
     */
    private final ExecutorService monitoringServiceExecutor;

    // <推流地址, 设备号>
    private final Map<String, String> rtspToDeviceMap;
    // <用户ID, uuid>
    private final Map<String, Long> userIdToUuidMap;

    /**
     * 私有构造函数
     * <p>
     * 初始化执行器服务和用于将RTSP URL与设备号关联的映射。
     * 设置监视服务的监听器，以启动推流或停止推流。
     */
    private MonitoringServiceBusiness() {
        monitoringServiceExecutor = Executors.newSingleThreadExecutor();
        // Filled by getRtspUrl and read by getDeviceNumber when a stop event arrives.
        rtspToDeviceMap = new HashMap<>();
        // Written in the ServiceManage callback and read in executor tasks, hence synchronized; it
        // is keyed by user ID, so a later request from the same user replaces the stored uuid.
        userIdToUuidMap = Collections.synchronizedMap(new HashMap<>());

        ServiceManage.getInstance().setMonitoringService((iotContext, monitoringActionType, mDeviceId, userId, resolutionLevelType, uuid) -> {
            String deviceNumber = DeviceListBusiness.getInstance().findDeviceNumberStringFormListId(mDeviceId);
            LogUtil.d(TAG, "action: " + monitoringActionType + " listId: " + mDeviceId
                    + " realDeviceNumber: " + deviceNumber
                    + " userId: " + userId + " resolutionLevel: " + resolutionLevelType + " uuid: " + uuid);

            MonitorResultBean monitorResultBean = new MonitorResultBean();
            monitorResultBean.setAction(monitoringActionType);
            monitorResultBean.setUserId(userId);
            monitorResultBean.setDeviceNumber(deviceNumber);
            // Recorded before the action is checked, so even an unknown action stores its uuid;
            // stop events later read it by user ID.
            userIdToUuidMap.put(userId, uuid);
            // monitoringActionType is the raw action value and is compared with each enum
            // constant's getAction().
            if (monitoringActionType == MonitoringActionType.MONITORING_START.getAction()) {
                monitoringServiceExecutor.execute(() -> processStartPush(new IPCMonitoringRequest(iotContext, deviceNumber, userId, uuid, monitorResultBean, MonitoringActionType.MONITORING_START)));
            } else if (monitoringActionType == MonitoringActionType.MONITORING_STOP.getAction()) {
                monitoringServiceExecutor.execute(() -> processStopPush(new IPCMonitoringRequest(iotContext, deviceNumber, userId, uuid, monitorResultBean, MonitoringActionType.MONITORING_STOP)));
            } else {
                LogUtil.e(TAG, "Unknown action type: " + monitoringActionType);
                // An unknown action is answered at once on the callback thread, without going
                // through the executor.
                ServiceManage.monitoringResponse(iotContext, SyncResultEnum.FAIL, IPCBusiness.IPC_ERROR_CODE, monitorResultBean, uuid);
            }
        });

        // Called on IPCBusiness's executor; the work is handed over to this class's executor.
        IPCBusiness.setOnReportMonitoringStopEventListener((pullSrcUrl, errorCode, userId) -> {
            monitoringServiceExecutor.execute(() -> {
                // pullSrcUrl is the device number that went to startPush through getRtspUrl, so
                // the lookup succeeds only if a start or stop for that device was processed first.
                String deviceNumber = getDeviceNumber(pullSrcUrl);
                if (deviceNumber != null) {
                    // This userId is the session ID, which createPushDialogSession sets to the
                    // request's user ID, so it matches the keys stored in the ServiceManage
                    // callback.
                    Long uuid = userIdToUuidMap.get(userId);
                    if (uuid != null) {
                        // The user ID is parsed as a decimal long for the report.
                        EventManage.reportMonitoringStopEvent(deviceNumber, errorCode, Long.parseLong(userId), uuid);
                    } else {
                        LogUtil.e(TAG, "The uuid is null!!! rtspUrl:" + pullSrcUrl);
                    }
                } else {
                    LogUtil.e(TAG, "The rtspURL could not find the corresponding device number!!! rtspUrl:" + pullSrcUrl);
                }
            });
        });
    }

    /**
     * 获取 MonitoringServiceBusiness 的单例实例。
     *
     * @return MonitoringServiceBusiness 的唯一实例
     */
    public static MonitoringServiceBusiness getInstance() {
        // The holder class is initialized on the first call, which builds the instance and
        // registers both listeners; JVM class initialization makes this happen once.
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final MonitoringServiceBusiness INSTANCE = new MonitoringServiceBusiness();
    }

    /**
     * 以设备号作为推流源地址，并在内部映射中记录其与设备号的关联。
     *
     * @param deviceNumber 设备号
     * @return 推流源地址
     */
    private String getRtspUrl(String deviceNumber) {
        // Example: device number "1001" is returned as the source address and stored as "1001" ->
        // "1001", so a stop event for "1001" maps back to the same device.
        String rtspStreamingUrl = deviceNumber;
        rtspToDeviceMap.put(rtspStreamingUrl, deviceNumber);
        return rtspStreamingUrl;
    }

    /**
     * 停止所有监视设备的推流。
     */
    public void stopAllMonitorDevicePush() {
        try {
            LogUtil.e(TAG, "stopAllMonitorDevicePush... ");
            // IPCBusiness only queues the work, so this returns before the streams are stopped; an
            // exception while queuing is logged.
            IPCBusiness.stopAllMonitorDevicePush();
        } catch (Exception e) {
            LogUtil.e(TAG, "Error in stopAllMonitorDevicePush: " + e.getMessage());
        }
    }

    /**
     * 根据RTSP URL获取设备号。
     *
     * @param rtspUrl RTSP URL
     * @return 设备号，如果未找到则返回null
     */
    private String getDeviceNumber(String rtspUrl) {
        return rtspToDeviceMap.get(rtspUrl);
    }

    /**
     * 处理启动推流请求。
     *
     * @param request 包含启动推流请求信息的对象
     */
    private void processStartPush(IPCMonitoringRequest request) {
        try {
            LogUtil.d(TAG, "Start push stream for device: " + request.deviceNumber() + " by user: " + request.userId());
            // While talkback is not released, the start is refused with IPC_BUSY_CODE and
            // IPCBusiness is never called.
            if (isCallStateBusy()) {
                LogUtil.e(TAG, "processStartPush !isCallStateIdle() is true! do not monitoring!!!");
                ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.FAIL, IPCBusiness.IPC_BUSY_CODE, request.monitorResultBean(), request.uuid());
                return;
            }
            // false selects the 120 expiration time; the result callback runs later on
            // IPCBusiness's executor, not here.
            IPCBusiness.startPush(getRtspUrl(request.deviceNumber()), request.userId(), false, request.uuid(), result -> handleStartPushResponse(result, request));
        } catch (Exception e) {
            handleError(e, request);
        }
    }

    /**
     * 处理停止推流请求。
     *
     * @param request 包含停止推流请求信息的对象
     */
    private void processStopPush(IPCMonitoringRequest request) {
        try {
            LogUtil.d(TAG, "Stopped push stream for device: " + request.deviceNumber() + " by user: " + request.userId());
            // Like a start, this goes through getRtspUrl, so the device's mapping is recorded even
            // for a stop.
            IPCBusiness.stopPush(getRtspUrl(request.deviceNumber()), request.uuid(), request.userId(), result -> handleStopPushResponse(result, request));
        } catch (Exception e) {
            handleError(e, request);
        }
    }

    /**
     * 处理启动推流请求的响应。
     *
     * @param result  推流结果
     * @param request 包含启动推流请求信息的对象
     */
    private void handleStartPushResponse(IPCPushResult result, IPCMonitoringRequest request) {
        if (result instanceof IPCPushResult.Success) {
            IPCPushResult.Success success = (IPCPushResult.Success) result;
            // Checked again because the start can take up to 10 seconds; if talkback became busy
            // meanwhile, the new stream is stopped with no callback and the request is answered as
            // busy.
            if (isCallStateBusy()) {
                IPCBusiness.stopPush(getRtspUrl(request.deviceNumber()), request.uuid(), request.userId(), null);
                LogUtil.e(TAG, "processStartPush !isCallStateIdle() is true! do not monitoring!!!");
                ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.FAIL, IPCBusiness.IPC_BUSY_CODE, request.monitorResultBean(), request.uuid());
                return;
            }
            // The server URL sent back is the pushUrl from the library's onStart callback.
            request.monitorResultBean().setServerUrl(success.getPushUrl());
            ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.SUCCESS, "", request.monitorResultBean(), request.uuid());
        } else if (result instanceof IPCPushResult.Failure) {
            int codeStr = ((IPCPushResult.Failure) result).getErrorCode();
            // -2 comes from a library end of type 4 and is answered as busy; any other code, such
            // as a startMonitor error or -999 on timeout, is answered with IPC_ERROR_CODE.
            if (codeStr == -2) {
                ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.FAIL, IPCBusiness.IPC_BUSY_CODE, request.monitorResultBean(), request.uuid());
            } else {
                ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.FAIL, IPCBusiness.IPC_ERROR_CODE, request.monitorResultBean(), request.uuid());
            }
        }
    }

    /**
     * 处理停止推流请求的响应。
     *
     * @param result  推流结果
     * @param request 包含停止推流请求信息的对象
     */
    private void handleStopPushResponse(IPCPushResult result, IPCMonitoringRequest request) {
        if (result instanceof IPCPushResult.Success) {
            IPCPushResult.Success success = (IPCPushResult.Success) result;
            // This URL is the one IPCBusiness recomputes from the uuid and the settings.
            request.monitorResultBean().setServerUrl(success.getPushUrl());
            ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.SUCCESS, "", request.monitorResultBean(), request.uuid());
        } else if (result instanceof IPCPushResult.Failure) {
            ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.FAIL, IPCBusiness.IPC_ERROR_CODE, request.monitorResultBean(), request.uuid());
        }
    }

    /**
     * 在请求处理期间处理错误。
     *
     * @param e       发生的异常
     * @param request 包含请求信息的对象
     */
    private void handleError(Exception e, IPCMonitoringRequest request) {
        // An exception thrown while queuing a start or stop is answered as a failure with
        // IPC_ERROR_CODE.
        LogUtil.e(TAG, "Error in " + request.monitoringActionType() + ": " + e.getMessage());
        ServiceManage.monitoringResponse(request.iotContext(), SyncResultEnum.FAIL, IPCBusiness.IPC_ERROR_CODE, request.monitorResultBean(), request.uuid());
    }

    /**
     * 检查当前通话状态是否忙。
     *
     * @return 如果通话状态忙返回 true，否则返回 false
     */
    private boolean isCallStateBusy() {
        // Busy means TalkBackBusiness reports that it is not released.
        return !TalkBackBusiness.getInstance().isRelease();
    }

    /**
     * 私有静态记录类
     * 封装监视请求的详细信息。
     *
     * @param iotContext          连接的上下文
     * @param deviceNumber        设备号
     * @param userId              用户 ID
     * @param uuid  唯一标识码
     * @param monitorResultBean   监视结果
     * @param monitoringActionType 监视动作类型
     */
    private static final record IPCMonitoringRequest(
            IotContext iotContext,
            String deviceNumber,
            String userId,
            long uuid,
            MonitorResultBean monitorResultBean,
            MonitoringActionType monitoringActionType
    ) {
    }
}
