/*
 * Builds device-side event requests for the IoT service. Each static method turns its arguments
 * into a JSON array string and passes it, with a Function code, to IotManager.sendEventRequest
 * along with the caller's IotRequestCallback. Most methods first call IotManager.checkInitStatus.
 * When that returns false they log, report onFail(0) to a non-null callback and send nothing. The
 * version and OTA methods build their arrays with fastjson instead of org.json. The real-time log
 * upload goes through LogInfoBusiness rather than IotManager. The class holds no state apart from
 * the log tag.
 */
package com.rensanex.devicecenter;

import com.rensanex.devicecenter.bean.BatchSubsetBean;
import com.rensanex.devicecenter.bean.DeviceVersionBean;
import com.rensanex.devicecenter.bean.FirmwareVersionBean;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.bean.OtaInfoRequestBean;
import com.rensanex.devicecenter.bean.OtaUpdateBean;
import com.rensanex.devicecenter.bean.SendSubsetBean;
import com.rensanex.devicecenter.bean.SingleSubsetBean;
import com.rensanex.devicecenter.bean.SubsetConnectBean;
import com.rensanex.devicecenter.business.LogInfoBusiness;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.devicecenter.handler.Function;
import com.rensanex.devicecenter.util.JsonUtil;
import com.rensanex.devicecenter.util.LogUtil;

import java.util.List;

import org.json.JSONArray;

public class BaseEventManage {

    private static final String TAG = "BaseEventManage";

    /**
     * 同步单个子集状态属性
     *
     * @param singleSubsetBean
     */
    public static void syncSingleSubsetEvent(SingleSubsetBean singleSubsetBean, IotRequestCallback iotRequestCallback) {

        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "syncSingleSubsetEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }

        // The bean is first turned into a JSON string, and that string, not an object, is put into
        // the array. The payload is therefore a one-element array holding an escaped string: a
        // bean that serialises to {"a":1} is sent as ["{\"a\":1}"].
        String subsetJson = JsonUtil.toJson(singleSubsetBean);
        JSONArray singleJsonArray = new JSONArray();
        singleJsonArray.put(subsetJson);
        LogUtil.i(TAG, "syncSingleSubsetEvent: " + singleJsonArray);
        IotManager.sendEventRequest(Function.SINGLE_SYNC_SUBSET, 1, String.valueOf(singleJsonArray), iotRequestCallback);
    }

    /**
     * 同步批量子集状态属性
     *
     * @param deviceId
     * @param batchSubsetBeanList
     */
    public static void syncBatchSubsetEvent(int deviceId, List<BatchSubsetBean> batchSubsetBeanList, IotRequestCallback iotRequestCallback) {
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "syncBatchSubsetEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }
        // The whole list is serialised into one string, so the payload is [deviceId, "<list
        // JSON>"]. For deviceId 7, the second element is the text "[{...}]", not a nested array.
        // Receivers that expect objects must parse it a second time.
        String subsetListJson = JsonUtil.toJson(batchSubsetBeanList);
        JSONArray batchJsonArray = new JSONArray();
        batchJsonArray.put(deviceId);
        batchJsonArray.put(subsetListJson);
        LogUtil.i(TAG, "syncBatchSubsetEvent: " + batchJsonArray);
        IotManager.sendEventRequest(Function.BATCH_SYNC_SUBSET, 1, String.valueOf(batchJsonArray), iotRequestCallback);
    }

    /**
     * 同步全部子集状态
     *
     * @param gatewayDeviceId
     * @param sendSubsetBeanList
     */
    public static void syncAllSubsetEvent(long gatewayDeviceId, List<SendSubsetBean> sendSubsetBeanList, IotRequestCallback iotRequestCallback) {
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "syncAllSubsetEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }
        // Unlike the batch method, each bean becomes its own string element inside a nested
        // org.json array, giving [gatewayDeviceId, ["{...}","{...}"]]. An empty list sends
        // [gatewayDeviceId, []]. A null list throws in the for-each loop.
        JSONArray subsetArray = new JSONArray();
        for (SendSubsetBean sendSubsetBean : sendSubsetBeanList) {
            subsetArray.put(JsonUtil.toJson(sendSubsetBean));
        }
        JSONArray dataArray = new JSONArray();
        dataArray.put(gatewayDeviceId);
        dataArray.put(subsetArray);
        LogUtil.i(TAG, "syncAllSubsetEvent: " + dataArray);
        IotManager.sendEventRequest(Function.ALL_SYNC_SUBSET, 1, String.valueOf(dataArray), iotRequestCallback);
    }

    /**
     * 子集设备上报在线状态
     *
     * @param subsetConnectBeanList
     */
    public static void subsetOnlineEvent(List<SubsetConnectBean> subsetConnectBeanList, IotRequestCallback iotRequestCallback) {
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "subsetOnlineEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }
        // The payload is a one-element array wrapping the array of per-bean strings, e.g.
        // [["{...}","{...}"]], with no device id in it. A null list throws in the loop.
        JSONArray subsetConnectArray = new JSONArray();
        for (SubsetConnectBean reqSubsetBean : subsetConnectBeanList) {
            subsetConnectArray.put(JsonUtil.toJson(reqSubsetBean));
        }
        JSONArray dataArray = new JSONArray();
        dataArray.put(subsetConnectArray);
        LogUtil.i(TAG, "subsetOnlineEvent: " + dataArray);
        IotManager.sendEventRequest(Function.DEVICE_CONNECT, 1, String.valueOf(dataArray), iotRequestCallback);
    }

    /**
     * 同步产品模型
     *
     * @param modelId
     */
    public static void syncProductModelReportEvent(long modelId, IotRequestCallback iotRequestCallback) {
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "syncProductModelReportEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }
        JSONArray dataArray = new JSONArray();
        // The order is fixed: first the product id, read from ConfigCache at call time, then
        // modelId, giving [productId, modelId].
        dataArray.put(ConfigCache.PRODUCT_ID);
        dataArray.put(modelId);
        LogUtil.i(TAG, "syncProductModelReportEvent: " + dataArray);
        IotManager.sendEventRequest(Function.PRODUCT_MODEL_REPORT_EVENT, 1, String.valueOf(dataArray), iotRequestCallback);
    }

    /**
     * 获取更新坐标信息
     */
    public static void getLocationConfigEvent(IotRequestCallback iotRequestCallback) {
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "getLocationConfigEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }
        LogUtil.i(TAG, "getLocationConfigEvent");
        IotManager.sendEventRequest(Function.LOCATION_CONFIG_RP, 1, "", iotRequestCallback);
    }

    /**
     * 上传设备IP坐标
     *
     * @param deviceLocation
     */
    public static void sendDeviceLocationEvent(String deviceLocation, IotRequestCallback iotRequestCallback) {
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "sendDeviceLocationEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }
        JSONArray dataArray = new JSONArray();
        // The location text is sent as the single string element [deviceLocation], and its
        // contents are passed through unchanged.
        dataArray.put(deviceLocation);
        LogUtil.i(TAG, "sendDeviceLocationEvent: " + dataArray);
        IotManager.sendEventRequest(Function.DEVICE_LOCATION, 1, String.valueOf(dataArray), iotRequestCallback);
    }

    /**
     * 设置设备名称
     *
     * @param name
     */
    public static void setDeviceNameEvent(String name, IotRequestCallback iotRequestCallback) {
        if (!IotManager.checkInitStatus()) {
            LogUtil.i(TAG, "setDeviceNameEvent iot server no init...");
            if (iotRequestCallback != null) iotRequestCallback.onFail(0);
            return;
        }
        // Same one-element shape as the location call: the name travels as [name].
        JSONArray nameArray = new JSONArray();
        nameArray.put(name);
        LogUtil.i(TAG, "setDeviceNameEvent: " + nameArray);
        IotManager.sendEventRequest(Function.DEVICE_NAME, 1, String.valueOf(nameArray), iotRequestCallback);
    }

    /**
     * 上传所有类型端侧固件版本号
     *
     * @param deviceVersionBean
     */
    public static void reportDeviceVersionEvent(DeviceVersionBean deviceVersionBean, IotRequestCallback iotRequestCallback) {
        // This method does no init check. On a null bean, or a null or empty version list, it only
        // logs and returns, so the callback is never invoked in those cases.
        if (deviceVersionBean == null) {
            LogUtil.i(TAG, "deviceVersionBean cannot be null ");
            return;
        }

        List<FirmwareVersionBean> versionBeanList = deviceVersionBean.getFirmwareVersionBeanList();
        if (versionBeanList == null || versionBeanList.isEmpty()) {
            LogUtil.i(TAG, "versionBeanList cannot be null ");
            return;
        }

        // The list is added as objects, so fastjson serialises each bean through its getters,
        // giving nested objects rather than strings. DeviceId 5 with FirmwareVersionBean(1, "2.0")
        // becomes [5,[{"firmwareType":1,"version":"2.0"}]].
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        jsonArray.add(deviceVersionBean.getDeviceId());
        jsonArray.add(versionBeanList);

        LogUtil.i(TAG, "ota reportDeviceVersionEvent: " + jsonArray);
        IotManager.sendEventRequest(Function.DEVICE_VERSION, 1, jsonArray.toString(), iotRequestCallback);
    }

    /**
     * 获取端侧ota信息
     *
     * @param otaInfoRequestBean
     */
    public static void getOtaInfoEvent(OtaInfoRequestBean otaInfoRequestBean, IotRequestCallback iotRequestCallback) {
        // There is no init check, and otaInfoRequestBean must be non-null because it is
        // dereferenced directly. The firmware type is optional: with it the payload is [deviceId,
        // typeCode], without it just [deviceId].
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        jsonArray.add(otaInfoRequestBean.getDeviceId());
        if (otaInfoRequestBean.getFirmwareType() != null) {
            jsonArray.add(otaInfoRequestBean.getFirmwareType().getCode());
        }

        LogUtil.i(TAG, "getOtaInfoEvent: " + jsonArray);
        IotManager.sendEventRequest(Function.GET_OTA_INFO, 1, jsonArray.toString(), iotRequestCallback);
    }

    /**
     * 端侧升级请求
     *
     * @param otaUpdateBean
     */
    public static void requestOtaUpdateEvent(OtaUpdateBean otaUpdateBean, IotRequestCallback iotRequestCallback) {
        // The array always has three slots, in the order device id, firmware type, firmware
        // version. A getter returning null still fills its slot, because fastjson's JSONArray
        // accepts null entries.
        com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
        jsonArray.add(otaUpdateBean.getDeviceId());
        jsonArray.add(otaUpdateBean.getFirmwareType());
        jsonArray.add(otaUpdateBean.getFirmwareVersion());

        LogUtil.i(TAG, "requestOtaUpdateEvent: " + jsonArray);
        IotManager.sendEventRequest(Function.OTA_REQ, 1, jsonArray.toString(), iotRequestCallback);
    }

    /**
     * 上传实时日志
     * @param logId
     * @param logInfos
     */
    public static void uploadRealTimeLogEvent(String logId, List<LogData> logInfos) {
        // Forwards straight to LogInfoBusiness, with no init check and no callback. Records that
        // could not be sent are kept offline, as when IotManager is not initialised.
        try {
            LogInfoBusiness.getInstance().uploadRealTimeLogEvent(logId, logInfos);
        } catch (Exception e) {
            // Any exception from the upload, not only a network failure, sends the same records to
            // offline storage. An exception thrown by saveOfflineLog itself is not caught here.
            LogInfoBusiness.getInstance().saveOfflineLog(logInfos);
        }
    }

}
