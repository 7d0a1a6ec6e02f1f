/*
 * Routes an incoming command to a handler by function id and runs it with the transaction id. When
 * MqttServer reports edge sync info, EDGE_RESTART goes to RestartService before the switch.
 * Otherwise the switch creates a new handler on each call for the ids it knows, and unknown ids
 * fall back to the handler passed in. Every exception, including the one thrown for a missing
 * handler and any that escape handle, is caught and logged, so the caller never sees a failure.
 */
package com.rensanex.devicecenter.handler;

import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.util.LogUtil;

public class MatchHandleService {
    private static final String TAG = "MatchHandleService";

    /**
     * serviceHandler is only a fallback; any id the switch matches replaces it.
     */
    public static void matchService(ReqReportBean reqReportBean, BaseServiceHandler serviceHandler,long transId){
        LogUtil.i(TAG, "matchService: " + reqReportBean.toString());
        try {
            boolean isEdgeRestart = false;
            // The edge check runs first, because id 16 has no switch case; outside edge mode, 16
            // keeps the handler passed in.
            if(MqttServer.getInstance().isEdgeSyncInfo() && reqReportBean.getFunctionId() == Function.EDGE_RESTART){
                serviceHandler = new RestartService();
                isEdgeRestart = true;
            }
            if(!isEdgeRestart) {
                // Each match creates a new instance, so handler instance fields do not carry over
                // between commands; only static state such as ConfigCache does.
                switch (reqReportBean.getFunctionId()) {
                    case Function.DEPLOY_APP:
                        //通道部署
                        serviceHandler = new DeployAppService();
                        break;
                    case Function.DEPLOY_AREA:
                        //区域部署
                        serviceHandler = new DeployAreaService();
                        break;
                    case Function.LOG_LEVEL:
                        //日志级别
                        serviceHandler = new LogLevelService();
                        break;
                    case Function.REAL_TIME_LOG:
                        //实时日志
                        serviceHandler = new RealTimeLogService();
                        break;
                    case Function.OTA_UPDATE:
                        serviceHandler = new OtaUpdateService();
                        break;
                    case Function.SYNC_SUBSET_ID:
                        serviceHandler = new AllSyncSubsetService();
                        break;
                    case Function.GET_PRODUCT_MODEL:
                        serviceHandler = new GetProductModelService();
                        break;
                    case Function.DEVICE_CONFIG:
                        //确认中心地址
                        serviceHandler = new DeviceConfigService();
                        break;
                    case Function.RESTART:
                        //设备重启
                        serviceHandler = new RestartService();
                        break;
                    case Function.DISTRIBUTE_FILES:
                        //下发文件
                        serviceHandler = new DistributeFilesService();
                        break;
                    case Function.OTA_PING:
                        //推送ota升级信息
                        serviceHandler = new OtaPingService();
                        break;
                    case Function.GET_LOG_INFO:
                        //获取日志信息
                        serviceHandler = new GetLogInfoService();
                        break;
                    case Function.OTA_INFO:
                        serviceHandler = new OtaInfoService();
                        break;
                    case Function.UPLOAD_LOG_REQ:
                        //上传实时日志请求
                        serviceHandler = new UploadLogReqService();
                        break;
                    // Unmatched ids keep the caller's handler; ALL_SYNC_SUBSET (7) with a null
                    // handler reaches the throw below.
                    default:
                        break;
                }
            }
            if (serviceHandler == null) {
                LogUtil.i(TAG, "matchService serviceHandler is null" );
                // The message names the function id, but it is caught just below; only the stack
                // trace and the generic log line appear.
                throw new NullPointerException("serviceHandler is null with fun " + reqReportBean.getFunctionId());
            }
            serviceHandler.handle(reqReportBean,transId);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "matchService data parsing exception");
        }
    }
}
