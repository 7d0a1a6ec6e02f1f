/*
 * Handles the get-log-info command. It parses a device id from the value, then reports log
 * information under GET_LOG_INFO. The report goes out at once when
 * LogInfoBusiness.checkCloudGetLog returns a non-null string, or later from the callback of
 * getLogInfoListStringAsync. Both paths reuse the incoming transaction id.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.GetLogInfoServiceBean;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.business.LogInfoBusiness;
import com.rensanex.devicecenter.util.LogUtil;

public class GetLogInfoService implements BaseServiceHandler {
    private static final String TAG = "GetLogInfoService";

    @Override
    public void handle(ReqReportBean reqReportBean,long transId) {

        if (TextUtils.isEmpty(reqReportBean.getValue())){
            LogUtil.w(TAG, "value is null ");
            return;
        }
        try {
            GetLogInfoServiceBean serviceBean = GetLogInfoServiceBean.serialToParameter(reqReportBean.getValue());
            long deviceId = serviceBean.getDeviceId();
            String logInfo = LogInfoBusiness.getInstance().checkCloudGetLog(deviceId);
            // A non-null result from checkCloudGetLog is sent directly and skips the asynchronous
            // list fetch.
            if (logInfo != null) {
                IotManager.dataReport(4,Function.GET_LOG_INFO,1,logInfo,transId);
                return;
            } else {
                // The lambda captures transId, so the delayed report is still tied to this
                // request.
                LogInfoBusiness.getInstance().getLogInfoListStringAsync(deviceId, logInfoString -> {
                    IotManager.dataReport(4,Function.GET_LOG_INFO,1,logInfoString,transId);
                });
            }

        }  catch (JSONException e) {
            e.printStackTrace();
            LogUtil.w(TAG, "JSON exception: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.w(TAG, "other exception: " + e.getMessage());
        }

    }

}
