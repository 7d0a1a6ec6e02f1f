/*
 * Dispatches service calls pushed by the device center, but only once IotHelper reports init done.
 * onService maps the function id to a ServiceFunction.Function constant, and
 * handleServiceByFunction routes it to one handler. Each handler parses the value text into its
 * bean and calls a service taken from ServiceManage. Unknown ids are ignored, and exceptions
 * during dispatch are caught and logged. Either way, each call is also posted to the EventBus as a
 * MessageData carrying the IotContext.
 */
package com.rensanex.h.bc_iothub.impl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.base.logger.LogUtil;
import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.callback.OnServiceListener;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.module_test.MessageData;
import com.rensanex.h.bc_iothub.service.ServiceFunction;
import com.rensanex.h.bc_iothub.service.ServiceManage;
import com.rensanex.h.bc_iothub.service.bean.MonitoringParam;
import com.rensanex.h.bc_iothub.service.bean.RelayTriggerParam;
import com.rensanex.h.bc_iothub.service.bean.RestoreResultBean;
import com.rensanex.h.bc_iothub.service.bean.RtspConfigParam;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.h.bc_iothub.service.bean.SipAccountIssueParam;
import com.rensanex.h.bc_iothub.service.bean.SyncOutDoorNameParam;
import com.rensanex.h.bc_iothub.service.bean.SyncTalkRecordPicParam;
import com.rensanex.h.bc_iothub.service.bean.SyncUnlockRecordParam;
import com.rensanex.h.bc_iothub.service.bean.UnbindResultParam;
import com.rensanex.h.bc_iothub.service.bean.UnlockServiceBean;
import com.rensanex.h.bc_iothub.service.interfaces.IMonitoringService;
import com.rensanex.h.bc_iothub.service.interfaces.IRelayTriggerService;
import com.rensanex.h.bc_iothub.service.interfaces.ISyncRtspConfigService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class IotServiceImpl implements OnServiceListener {

    private static final String TAG = "IotServiceImpl";

    /**
     * Holder idiom: the single instance is built on the first getInstance call, once, by JVM class
     * initialization.
     */
    private static class Holder {
        private static final IotServiceImpl INSTANCE = new IotServiceImpl();
    }

    public static IotServiceImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * onService for app
     *
     * @param iotContext Context
     * @param bean       Data
     */
    @Override
    public void onService(IotContext iotContext, ReqReportBean bean) {
        // Before init is done, nothing is dispatched to a service, but the call still reaches
        // EventBus below.
        if (IotHelper.getInstance().isInitDone()) {
            Log.i(TAG, "onService: " + bean.toString());
            int functionId = bean.getFunctionId();
            try {
                // A function id with no matching constant gives null here, and dispatch is
                // skipped.
                ServiceFunction.Function typeById = ServiceFunction.Function.getTypeById(functionId);
                if (typeById != null) {
                    handleServiceByFunction(iotContext, bean, typeById);
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "onService: Exception " + e);
            }
        }

        // Runs for each call, including skipped or failed ones, so subscribers see every message.
        // Unlike IotEventImpl, the IotContext is attached here.
        MessageData messageData = new MessageData();
        messageData.setFunctionId(bean.getFunctionId());
        messageData.setMessage(bean.getValue());
        messageData.setContext(iotContext);
        EventBus.getDefault().post(messageData);
    }

    private void handleServiceByFunction(IotContext iotContext, ReqReportBean bean, ServiceFunction.Function function) {
        // Each case maps one constant to one handler; a constant without a case falls to default
        // and does nothing.
        switch (function) {
            case SET_BIND_INFO:
                handleSetBindInfo(iotContext, bean);
                break;
            case TALK_RECORD_PIC_UP:
                handleTalkRecordPicUp(iotContext, bean);
                break;
            case SIP_ACCOUNT_ISSUE:
                handleSipAccountIssue(bean);
                break;
            case UNBIND_RESULT:
                handleUnbindResult(bean);
                break;
            case SYNC_UNLOCK_RECORD:
                handleSyncUnlockRecord(iotContext, bean);
                break;
            case RESTORE_RESULT:
                handleRestoreResult(bean);
                break;
            case SYNC_OUT_DOOR_NAME:
                handleSyncOutDoorName(bean);
                break;
            case UNLOCKING:
                handleUnlocking(iotContext, bean);
                break;
            case SYNC_RTSP_CONFIG:
                handleSyncRtspConfig(iotContext, bean);
                break;
            case RELAY_TRIGGER:
                handleRelayTrigger(bean);
                break;
            case MONITORING:
                handleMonitoring(iotContext, bean);
                break;
            default:
                break;
        }
    }

    /**
     * Passes action, device number, user id, resolution level and uuid from the parsed bean as
     * separate arguments. The call is dropped when no monitoring service is registered.
     */
    private static void handleMonitoring(IotContext iotContext, ReqReportBean bean) {
        MonitoringParam monitoringParam = MonitoringParam.serialToParameter(bean.getValue());
        IMonitoringService monitoringService = ServiceManage.getInstance().getMonitoringService();
        if (monitoringService != null) {
            monitoringService.monitoring(iotContext, monitoringParam.getAction(), monitoringParam.getDeviceNumber(), monitoringParam.getUserId(), monitoringParam.getResolutionLevel(), monitoringParam.getUuid());
        }
    }

    //============================================专项service============================================

    /**
     * 处理绑定信息
     *
     * @param iotContext iotContext
     * @param bean       bean
     */
    private void handleSetBindInfo(IotContext iotContext, ReqReportBean bean) {
        SetBindInfoParam setBindInfoParam = SetBindInfoParam.serialToParameter(bean.getValue());
        ServiceManage.getInstance().getSetBindInfoService().setBindInfo(iotContext, setBindInfoParam);
    }

    /**
     * 同步通话记录图片
     *
     * @param iotContext iotContext
     * @param bean       bean
     */
    private void handleTalkRecordPicUp(IotContext iotContext, ReqReportBean bean) {
        // Passes the parsed bean's messageId, url, token, result code and finished record list to
        // syncRecord, in that order.
        SyncTalkRecordPicParam syncTalkRecordPicParam = SyncTalkRecordPicParam.serialToParameter(bean.getValue());
        ServiceManage.getInstance().getSyncTalkRecordService().syncRecord(iotContext, syncTalkRecordPicParam.getMessageId(), syncTalkRecordPicParam.getUrl(), syncTalkRecordPicParam.getToken(),
                syncTalkRecordPicParam.getResultCode(), syncTalkRecordPicParam.getSyncFinishRecords());
    }

    /**
     * 处理云端下发SIP账号
     *
     * @param bean bean
     */
    private void handleSipAccountIssue(ReqReportBean bean) {
        SipAccountIssueParam sipAccountIssueParam = SipAccountIssueParam.serialToParameter(bean.getValue());
        // The account goes to the set-bind-info service as username, password, service url and
        // device name.
        ServiceManage.getInstance().getSetBindInfoService().setDeviceAccount(sipAccountIssueParam.getUsername(), sipAccountIssueParam.getPassword(), sipAccountIssueParam.getServiceUrl(), sipAccountIssueParam.getDeviceName());
    }

    /**
     * 解绑结果通知
     *
     * @param bean bean
     */
    private void handleUnbindResult(ReqReportBean bean) {
        UnbindResultParam unbindResultParam = UnbindResultParam.serialToParameter(bean.getValue());
        // Only the result code of the parsed bean is passed on.
        ServiceManage.getInstance().getSetBindInfoService().unbindResult(unbindResultParam.getResultCode());
    }

    /**
     * 处理同步解锁记录
     *
     * @param iotContext iotContext
     * @param bean       bean
     */
    private void handleSyncUnlockRecord(IotContext iotContext, ReqReportBean bean) {
        SyncUnlockRecordParam syncUnlockRecordParam = SyncUnlockRecordParam.serialToParameter(bean.getValue());
        // Same pattern as the talk-record picture case but without url or token: messageId, result
        // code and finished records go to the unlock-record service.
        ServiceManage.getInstance().getSyncUnlockRecordService().syncRecord(iotContext, syncUnlockRecordParam.getMessageId(),
                syncUnlockRecordParam.getResultCode(), syncUnlockRecordParam.getSyncFinishRecords());
    }

    /**
     * 处理恢复出厂设置查询结果
     *
     * @param bean bean
     */
    private void handleRestoreResult(ReqReportBean bean) {
        RestoreResultBean restoreResultBean = RestoreResultBean.serialToParameter(bean.getValue());
        // Also goes to the set-bind-info service, passing only the result code.
        ServiceManage.getInstance().getSetBindInfoService().restoreResult(restoreResultBean.getResultCode());
    }

    /**
     * 下发所有门口机名称
     *
     * @param bean bean
     */
    private void handleSyncOutDoorName(ReqReportBean bean) {
        try {
            // Parsed by hand rather than through a bean. The value must be a JSON array with the
            // result code at index 0 and the name list at index 1; for example,
            // ["0",[{...},{...}]] gives resultCode "0" and two SyncOutDoorNameParam entries.
            JSONArray valueJson = new JSONArray(bean.getValue());
            String resultCode = valueJson.getString(0);
            // getString returns the nested array as text. That text is parsed again, then fastjson
            // maps each object onto SyncOutDoorNameParam.
            JSONArray jsonArray = new JSONArray(valueJson.getString(1));
            List<SyncOutDoorNameParam> param = JSON.parseArray(jsonArray.toString(), SyncOutDoorNameParam.class);
            if (ServiceManage.getInstance().getSyncOutDoorNameService() != null) {
                ServiceManage.getInstance().getSyncOutDoorNameService().syncOutDoorName(resultCode, param);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "handleSyncOutDoorName: JSONException " + e);
        }
    }

    /**
     * unlocking
     *
     * @param iotContext iotContext
     * @param bean       bean
     */
    private void handleUnlocking(IotContext iotContext, ReqReportBean bean) {
        // The bean is parsed before the service check, so a malformed value fails even when no
        // unlock service is registered.
        UnlockServiceBean unlockServiceParam = UnlockServiceBean.serialToParameter(bean.getValue());
        if (ServiceManage.getInstance().getCloudUnlockService() != null) {
            ServiceManage.getInstance().getCloudUnlockService().unlock(iotContext, unlockServiceParam);
        }
    }

    /**
     * sync_rtsp_config
     *
     * @param iotContext iotContext
     * @param bean       bean
     */
    private void handleSyncRtspConfig(IotContext iotContext, ReqReportBean bean) {
        // Only the server endpoints and auth from the parsed bean reach the service.
        RtspConfigParam rtspConfigParam = RtspConfigParam.serialToParameter(bean.getValue());
        ISyncRtspConfigService syncRtspConfigService = ServiceManage.getInstance().getSyncRtspConfigService();
        if (syncRtspConfigService != null) {
            syncRtspConfigService.syncRtspConfig(iotContext, rtspConfigParam.getServerEndpoints(), rtspConfigParam.getAuth());
        }
    }

    /**
     * relay_trigger
     *
     * @param bean bean
     */
    private void handleRelayTrigger(ReqReportBean bean) {
        // Unlike the other handlers, this passes the whole parsed bean to the service rather than
        // its fields.
        RelayTriggerParam relayTriggerParam = RelayTriggerParam.serialToParameter(bean.getValue());
        IRelayTriggerService relayTriggerService = ServiceManage.getInstance().getRelayTriggerService();
        if (relayTriggerService != null) {
            relayTriggerService.trigger(relayTriggerParam);
        }
    }

}
