/*
 * Handles the area deployment command. It reads an area id and a server time from the value,
 * stores a positive area id in ConfigCache, and reports a three-element reply of area id, result
 * code and server time.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.util.StringUtil;

import java.util.Arrays;

public class DeployAreaService implements BaseServiceHandler {

    @Override
    public void handle(ReqReportBean reqReportBean,long transId) {
        String configResult;
        // An empty value returns without sending any report.
        if(TextUtils.isEmpty(reqReportBean.getValue())){
            return;
        }
        String[] values = StringUtil.fromString(reqReportBean.getValue());
        int areaId = Integer.parseInt(values[0]);
        long serverTime = Long.parseLong(values[1]);

        // The reply is rebuilt in a fixed layout: value [5, 1000] gives [5, "1", 1000], and [0,
        // 1000] gives [0, "2", 1000] with the cache unchanged.
        values = new String[3];
        values[0] = String.valueOf(areaId);
        values[2] = String.valueOf(serverTime);

        if(areaId > 0){
            ConfigCache.setAreaId(areaId);
            configResult = CONFIG_SUCCESS;
            values[1] = configResult;

            IotManager.dataReport(4,Function.DEPLOY_AREA,1, Arrays.toString(values), transId);
        }else{
            configResult = CONFIG_FAIL;
            values[1] = configResult;

            IotManager.dataReport(4,Function.DEPLOY_AREA,1, Arrays.toString(values), transId);
        }

    }
}
