/*
 * Starts a log upload for a device when the platform asks for one, and reports the outcome
 * asynchronously. The request is refused with a failure reply when LogInfoBusiness already returns
 * a log task for the device. Otherwise the log list is gathered asynchronously, and its completion
 * starts uploadLogResult. That call's callback sends the final reply under the request's reqId, so
 * the handler returns before the upload ends.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.bean.UploadLogReqServiceBean;
import com.rensanex.devicecenter.business.LogInfoBusiness;
import com.rensanex.devicecenter.callback.OnUploadCallback;
import com.rensanex.devicecenter.util.LogUtil;

public class UploadLogReqService implements BaseServiceHandler {

    private static final String TAG = "UploadLogReqService";

    @Override
    public void handle(ReqReportBean reqReportBean, long reqId) {
        // An empty value is only logged, and no reply is sent.
        if (TextUtils.isEmpty(reqReportBean.getValue())) {
            LogUtil.w(TAG, "value is null ");
            return;
        }
        try {
            UploadLogReqServiceBean uploadLogReqServiceBean = UploadLogReqServiceBean.serialToParameter(reqReportBean.getValue());
            // 查询是否存在上传日志任务
            long deviceId = uploadLogReqServiceBean.getDeviceId();
            // Any non-null result ends the request at once with a failure reply.
            if (LogInfoBusiness.getInstance().checkCloudGetLog(deviceId) != null) {
                reportResult(false, reqId);
                return;
            }

            // 查询目录下所有的日志文件
            LogInfoBusiness.getInstance().getLogInfoListStringAsync(deviceId,
                    logInfo -> LogInfoBusiness.getInstance().uploadLogResult(uploadLogReqServiceBean, new OnUploadCallback() {
                        @Override
                        public void onFail() {
                            UploadLogReqService.reportResult(false, reqId);
                        }

                        @Override
                        public void onResponse(String response) {
                            UploadLogReqService.reportResult(true, reqId);
                        }
                    }));

        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "JSON exception: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "other exception: " + e.getMessage());
        }
    }

    /**
     * 5 上传日志结果上报
     *
     * @param uploadResult 上传结果
     */
    public static void reportResult(boolean uploadResult, long reqId) {
        String[] values = new String[]{uploadResult ? "\"1\"" : "\"0\""};
        IotManager.dataReport(
                4, Function.UPLOAD_LOG_REQ, 1,
                java.util.Arrays.toString(values), reqId);
        LogUtil.i(TAG, "reportResult -->" + java.util.Arrays.toString(values));
    }

}
