/*
 * Handles the device config command, which carries a time zone, a city and a server address. With
 * at least three fields and a registered listener, it passes the time zone and city on. It then
 * reports the fields back if the device is bound, or hands the address to CenterDataBusiness if it
 * is not.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.business.CenterDataBusiness;
import com.rensanex.devicecenter.util.StringUtil;

import java.util.Arrays;

public class DeviceConfigService implements BaseServiceHandler {

    @Override
    public void handle(ReqReportBean reqReportBean, long transId) {
        if(TextUtils.isEmpty(reqReportBean.getValue())){
            return;
        }
        final String[] values = StringUtil.fromString(reqReportBean.getValue());
        // With fewer than three fields, the reply is sent with the first field set to "0"; with no
        // listener registered, nothing is reported.
        if (values.length >= 3) {
            final String timeZone = values[0];
            final String cityWeather = values[1];
            final String switchAddr = values[2].trim();

            if (IotManager.onDeviceConfigListener != null) {
                final boolean bind = IotManager.onDeviceConfigListener.isBind();
                IotManager.onDeviceConfigListener.receiveTimeCityConfig(timeZone, cityWeather);
                if (bind) {
                    // The bound reply echoes the fields with the first one overwritten, e.g. [tz,
                    // city, addr] becomes ["0", city, addr]; the third field is sent untrimmed,
                    // because only switchAddr is trimmed.
                    values[0] = "\"0\"";
                    IotManager.dataReport(4, Function.DEVICE_CONFIG, 1, Arrays.toString(values), transId);
                } else {
                    //app下发地址修改
                    CenterDataBusiness.getInstance().setAppChangeServer(transId, switchAddr);
                }
            }
        } else {
            values[0] = "\"0\"";
            IotManager.dataReport(4, Function.DEVICE_CONFIG, 1, Arrays.toString(values), transId);
            return;
        }
    }
}
