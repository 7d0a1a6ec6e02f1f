/*
 * Handles platform messages received while OTA pings are running. It parses the value, stores the
 * session id on OtaPingSender for later reports, and re-sends the status of every active firmware
 * entry only when the message's task id equals ConfigCache.OTA_TASK_ID. An empty value or a parse
 * error produces no reply and is at most logged.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.rensanex.devicecenter.bean.OtaPingServiceBean;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.util.LogUtil;

/**
 * OTA 定时上报中接收到平台的消息
 **/
public class OtaPingService implements BaseServiceHandler {

    private static final String TAG = "OtaPingService";
    @Override
    public void handle(ReqReportBean data, long sessionId) {
        if (TextUtils.isEmpty(data.getValue())) {
            return;
        }
        try {
            OtaPingServiceBean parameter = OtaPingServiceBean.serialToParameter(data.getValue());
            // The session id is stored before the task id check, so it is updated even by messages
            // for another task.
            OtaPingSender.getInstance().setSessionId(sessionId);
            if (parameter.getTaskId() != ConfigCache.OTA_TASK_ID) {
                return;
            }
            OtaPingSender.getInstance().checkOtaListStatus();

        } catch (JSONException e) {
            // JSON解析相关异常
            LogUtil.w(TAG, "JSON解析错误: " + e.getMessage());
        } catch (Exception e) {
            // 其他异常
            LogUtil.w(TAG, "其他错误: " + e.getMessage());
        }
    }
}
