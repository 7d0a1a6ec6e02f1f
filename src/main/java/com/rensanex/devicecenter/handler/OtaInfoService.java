/*
 * Handles an incoming OTA info request. It parses the request value into a bean, reads its
 * otaInfos string as a JSON list, and turns each entry's nested upgradeInfo string into a
 * structured list. The resulting bean gets the device id copied over and goes to the registered
 * OTA info listener, if one is set. The outcome is then reported for the same session: "1" on
 * success, or "2" when any step inside the try block throws.
 */
package com.rensanex.devicecenter.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.OtaInfoResponseBean;
import com.rensanex.devicecenter.bean.OtaInfoResponseServiceBean;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OtaInfoService implements BaseServiceHandler {
    private static final String TAG = "OtaInfoService";

    @Override
    public void handle(ReqReportBean data, long sessionId) {

        // An empty value returns before the try block, so no result at all is reported for this
        // session.
        if (TextUtils.isEmpty(data.getValue())) {
            LogUtil.w(TAG, "handle: data.getValue() is empty");
            return;
        }

        try{

            OtaInfoResponseBean otaInfoBean = OtaInfoResponseBean.serialToParameter(data.getValue());
            String otaInfos = otaInfoBean.getOtaInfos();
            // This early return also skips reportResult, so an empty otaInfos string gets neither
            // a success nor a failure report.
            if (TextUtils.isEmpty(otaInfos)) {
                LogUtil.info(TAG, "getOtaInfos is null...");
                return;
            }
            // The TypeReference keeps the generic element type, so fastjson builds OtaInfo objects
            // rather than plain maps.
            List<OtaInfoResponseServiceBean.OtaInfo> otaInfoList = JSON.parseObject(otaInfos, new TypeReference<List<OtaInfoResponseServiceBean.OtaInfo>>() {
            });
            // 预处理：解析嵌套 JSON
            processOtaInfos(otaInfoList);

            OtaInfoResponseServiceBean responseBean = new OtaInfoResponseServiceBean();
            responseBean.setOtaInfos(otaInfoList);
            responseBean.setDeviceId(otaInfoBean.getDeviceId());
            // The listener is a static field on IotManager. When it is null the parsed data is
            // dropped, but the request is still reported as successful.
            if (IotManager.onOtaUpdateInfoListener != null) {
                IotManager.onOtaUpdateInfoListener.onOtaUpdateInfo(responseBean);
            }
            //上报  1  成功
            reportResult(true, sessionId);
        }catch (Exception e){
            //上报  2  失败
            reportResult(false, sessionId);
            LogUtil.w(TAG, "handle Exception: " + e.getLocalizedMessage());
            return;
        }

    }

    /**
     * 处理 OTA 信息列表，将 upgradeInfo 字段解析为结构化数据
     *
     * @param otaInfoList OTA 信息列表
     */
    private void processOtaInfos(List<OtaInfoResponseServiceBean.OtaInfo> otaInfoList) {
        if (otaInfoList == null) {
            return;
        }
        // An entry with an empty upgradeInfo gets an empty list. An entry whose upgradeInfo fails
        // to parse keeps its current list and is only logged, so one bad entry neither aborts the
        // loop nor changes the reported result.
        for (OtaInfoResponseServiceBean.OtaInfo otaInfo : otaInfoList) {
            String upgradeInfo = otaInfo.getUpgradeInfo();
            if (!TextUtils.isEmpty(upgradeInfo)) {
                try {
                    // 解析 upgradeInfo 为 UpgradeInfo 对象列表
                    List<OtaInfoResponseServiceBean.OtaInfo.UpgradeInfo> upgradeInfoList = JSON.parseObject(upgradeInfo, new TypeReference<List<OtaInfoResponseServiceBean.OtaInfo.UpgradeInfo>>() {
                    });
                    // 设置解析后的结构化数据
                    otaInfo.setUpgradeInfoList(upgradeInfoList);
                } catch (Exception e) {
                    LogUtil.w(TAG, "Failed to parse upgradeInfo JSON: " + e.getLocalizedMessage());
                }
            } else{
                otaInfo.setUpgradeInfoList(new ArrayList<>());
            }
        }
    }


    /**
     * Sends the result as a quoted string, "1" for success or "2" for failure, through
     * IotManager.dataReport under Function.OTA_INFO with the given session id. Being static, it
     * needs no handler instance.
     */
    public static void reportResult(boolean success, long sessionId) {
        String reportValue;
        if (success){
            reportValue = "\"1\"";
        } else {
            reportValue = "\"2\"";
        }
        IotManager.dataReport(4, Function.OTA_INFO, 1,
                reportValue, sessionId);
        LogUtil.i(TAG, "reportResult -->" + reportValue);
    }

}
