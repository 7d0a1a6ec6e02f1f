/*
 * Handles the platform's deploy command by splitting the request value, reading its first element
 * as a tenant id and storing a positive id in ConfigCache.APPLICATION_ID. It then reports success
 * or failure under the same transId, and notifies the tenant-id listener only on success.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.util.StringUtil;

import java.util.Arrays;

/**
 * Channel (tenant) deployment: the platform moves the device to another tenant id.
 */
public class DeployAppService implements BaseServiceHandler {

    @Override
    public void handle(ReqReportBean reqReportBean, long transId) {
        if (TextUtils.isEmpty(reqReportBean.getValue())) {
            return;
        }
        String[] values = StringUtil.fromString(reqReportBean.getValue());
        int tenantId;
        try {
            // A non-numeric first element leaves tenantId at 0, so "abc" takes the failure branch
            // just like "0" or "-5".
            tenantId = Integer.parseInt(values[0]);
        } catch (NumberFormatException e) {
            tenantId = 0;
        }
        if (tenantId > 0) {
            ConfigCache.APPLICATION_ID = tenantId;
            // Only the first slot is replaced by the status, so the reply echoes the remaining
            // values unchanged.
            values[0] = CONFIG_SUCCESS;
            IotManager.dataReport(4, Function.DEPLOY_APP, 1, Arrays.toString(values), transId);
            if (IotManager.mOnTenantIdChangeListener != null) {
                IotManager.mOnTenantIdChangeListener.onTenantIdChange(tenantId);
            }
        } else {
            values[0] = CONFIG_FAIL;
            IotManager.dataReport(4, Function.DEPLOY_APP, 1, Arrays.toString(values), transId);
        }
    }
}
