/*
 * Keeps one shared registry of service handlers, with one slot per service interface, and sends
 * the monitoring reply back to the platform. The holder class creates the instance lazily the
 * first time getInstance is called. Other code registers a handler with a setter and later fetches
 * it with the matching getter. Every slot stays null until it is set, so callers must register
 * before they fetch or else check for null. monitoringResponse is static and needs no registered
 * handler.
 */
package com.rensanex.h.bc_iothub.service;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.devicecenter.IotContext;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.service.bean.MonitorResultBean;
import com.rensanex.h.bc_iothub.service.bean.SyncResultEnum;
import com.rensanex.h.bc_iothub.service.interfaces.ICloudUnlockService;
import com.rensanex.h.bc_iothub.service.interfaces.ILogService;
import com.rensanex.h.bc_iothub.service.interfaces.IMonitoringService;
import com.rensanex.h.bc_iothub.service.interfaces.IRelayTriggerService;
import com.rensanex.h.bc_iothub.service.interfaces.ISetBindInfoService;
import com.rensanex.h.bc_iothub.service.interfaces.ISyncOutDoorNameService;
import com.rensanex.h.bc_iothub.service.interfaces.ISyncRtspConfigService;
import com.rensanex.h.bc_iothub.service.interfaces.ISyncTalkRecordPicService;
import com.rensanex.h.bc_iothub.service.interfaces.ISyncUnlockRecordService;

public class ServiceManage {
    private static final String TAG = "ServiceManage";

    /**
     * Returns the same instance on every call. The JVM's class initialization of Holder makes sure
     * the instance is created only once, even across threads.
     */
    public static ServiceManage getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final ServiceManage INSTANCE = new ServiceManage();
    }

    /**
     * Each slot holds only the current handler. Calling a setter again replaces the previous one,
     * and passing null clears it.
     */
    private ISyncOutDoorNameService syncOutDoorNameService;
    private ISetBindInfoService setBindInfoService;
    private ISyncTalkRecordPicService syncTalkRecordService;
    private ISyncUnlockRecordService syncUnlockRecordService;
    private ILogService logService;

    private ISyncRtspConfigService syncRtspConfigService;

    private ICloudUnlockService cloudUnlockService;

    private IRelayTriggerService relayTriggerService;

    private IMonitoringService monitoringService;

    public ISyncOutDoorNameService getSyncOutDoorNameService() {
        return syncOutDoorNameService;
    }

    public void setSyncOutDoorNameService(ISyncOutDoorNameService syncOutDoorNameService) {
        this.syncOutDoorNameService = syncOutDoorNameService;
    }

    public ISetBindInfoService getSetBindInfoService() {
        return setBindInfoService;
    }

    public void setSetBindInfoService(ISetBindInfoService setBindInfoService) {
        this.setBindInfoService = setBindInfoService;
    }

    public ISyncTalkRecordPicService getSyncTalkRecordService() {
        return syncTalkRecordService;
    }

    public void setSyncTalkRecordService(ISyncTalkRecordPicService syncTalkRecordService) {
        this.syncTalkRecordService = syncTalkRecordService;
    }

    public ISyncUnlockRecordService getSyncUnlockRecordService() {
        return syncUnlockRecordService;
    }

    public void setSyncUnlockRecordService(ISyncUnlockRecordService syncUnlockRecordService) {
        this.syncUnlockRecordService = syncUnlockRecordService;
    }

    public ILogService getLogService() {
        return logService;
    }

    public void setLogService(ILogService logService) {
        this.logService = logService;
    }

    public ISyncRtspConfigService getSyncRtspConfigService() {
        return syncRtspConfigService;
    }

    public void setSyncRtspConfigService(ISyncRtspConfigService syncRtspConfigService) {
        this.syncRtspConfigService = syncRtspConfigService;
    }

    public ICloudUnlockService getCloudUnlockService() {
        return cloudUnlockService;
    }

    public void setCloudUnlockService(ICloudUnlockService cloudUnlockService) {
        this.cloudUnlockService = cloudUnlockService;
    }

    public IRelayTriggerService getRelayTriggerService() {
        return relayTriggerService;
    }

    public void setRelayTriggerService(IRelayTriggerService relayTriggerService) {
        this.relayTriggerService = relayTriggerService;
    }

    public IMonitoringService getMonitoringService() {
        return monitoringService;
    }

    public void setMonitoringService(IMonitoringService monitoringService) {
        this.monitoringService = monitoringService;
    }

    /**
     * Builds the reply as a positional JSON array and posts it under the MONITORING id, 32. The
     * order result, message, bean, uuid is the wire layout, so reordering the adds changes what
     * the platform receives.
     */
    public static void monitoringResponse(IotContext context, SyncResultEnum result, String message, MonitorResultBean monitorResultBean, long uuid) {
        JSONArray parameters = new JSONArray();
        // Sends the enum's number rather than its name, so SUCCESS goes out as 1 and FAIL as 0.
        parameters.add(result.getValue());
        parameters.add(message);
        parameters.add(monitorResultBean);
        parameters.add(uuid);
        Log.i(TAG, "GateWay monitoringResponse: " + parameters);
        // String.valueOf calls the fastjson array's toString, which serializes it to JSON text.
        // For example, SUCCESS, "ok", a bean and uuid 7 become [1,"ok",{...},7], with the bean
        // nested as an object.
        IotHelper.getInstance().postServiceResponse(context, ServiceFunction.Function.MONITORING.getId(), String.valueOf(parameters));
    }

}
