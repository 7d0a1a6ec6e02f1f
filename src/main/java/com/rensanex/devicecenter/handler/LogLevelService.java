/*
 * Handles the log level command. It accepts the first field when LogLevel.contains approves it,
 * notifies the level listener, stores the level and reports success. Any other value is reported
 * as a failure.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.util.StringUtil;

import java.util.Arrays;

public class LogLevelService implements BaseServiceHandler {

    @Override
    public void handle(ReqReportBean reqReportBean,long transId) {
        if(TextUtils.isEmpty(reqReportBean.getValue())){
            return;
        }
        String[] values = StringUtil.fromString(reqReportBean.getValue());
        if(LogLevel.contains(values[0])){
            if(IotManager.mOnLogLevelListener != null) {
                // The listener runs before ConfigCache is updated, so getLogLevel called inside
                // the listener still returns the old level.
                IotManager.mOnLogLevelListener.onLogLevelChange(values[0]);
            }
            ConfigCache.setLogLevel(values[0]);
            // The code replaces the first field and keeps any later ones, e.g. [Debug] is reported
            // as ["1"].
            values[0] = CONFIG_SUCCESS;
            IotManager.dataReport(4,Function.LOG_LEVEL,1,Arrays.toString(values),transId);
        }else{
            values[0] = CONFIG_FAIL;
            IotManager.dataReport(4,Function.LOG_LEVEL,1,Arrays.toString(values),transId);
        }

    }
}
