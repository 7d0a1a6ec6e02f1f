/*
 * Builds the device events sent to the IoT hub. Each static method packs its arguments into a
 * fastjson JSONArray in a fixed positional order, logs it, and turns it into JSON text with
 * String.valueOf. It then passes that text to IotHelper's singleton postEvent under the id of one
 * EventFunction.Function constant. The class holds no state, so calls are independent and can come
 * in any order. Overloads that take an IotRequestCallback use the three-argument postEvent; the
 * others use the two-argument form.
 */
package com.rensanex.h.bc_iothub.event;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.event.bean.TalkRecordParam;
import com.rensanex.h.bc_iothub.event.bean.UnlockRecordParam;

import java.util.ArrayList;
import java.util.List;

public class EventManage {

    private static final String TAG = EventManage.class.getSimpleName();

    /**
     * Private, so the class is used only through its static methods.
     */
    private EventManage() {
    }

    /**
     * 上报绑定信息
     *
     * @param bindParam 绑定信息
     */
    public static void requestSyncBindInfo(String bindParam) {
        // Single-element array, so the payload is the bind text wrapped in an array; for example,
        // bindParam "x" is sent as ["x"].
        JSONArray paramArray = new JSONArray();
        paramArray.add(bindParam);
        Log.d(TAG, "syncBindInfo：" + paramArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.SYNC_BIND_INFO.getId(), String.valueOf(paramArray));
    }

    /**
     * Request call the notification event.
     * 上报呼叫通知事件
     *
     * @param hiddenDevice hidden device
     * @param status       status
     * @param callback     callback
     */
    public static void requestCallNoticeEvent(long[] hiddenDevice, String status, IotRequestCallback callback) {
        // Status goes first, then the whole hiddenDevice array as one nested element; for example,
        // status "1" with {5,7} gives ["1",[5,7]].
        JSONArray callNoticeArray = new JSONArray();
        callNoticeArray.add(status);
        callNoticeArray.add(hiddenDevice);
        Log.d(TAG, "callNoticeEvent：" + callNoticeArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.CALL_NOTICE_EVENT.getId(),
                String.valueOf(callNoticeArray), callback);
    }

    /**
     * Uses the same event id as the callback overload but sends four positions: status, hidden
     * devices, inout_apartment, map_name. It posts without a callback, so no result comes back to
     * the caller.
     */
    public static void requestCallNoticeEvent(long[] hiddenDevice, String status, String inout_apartment, String map_name) {
        JSONArray callNoticeArray = new JSONArray();
        callNoticeArray.add(status);
        callNoticeArray.add(hiddenDevice);
        callNoticeArray.add(inout_apartment);
        callNoticeArray.add(map_name);
        Log.d(TAG, "callNoticeEvent：" + callNoticeArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.CALL_NOTICE_EVENT.getId(), String.valueOf(callNoticeArray));
    }

    /**
     * Sends GET_OUT_DOOR_NAMES with an empty array, so the payload text is [].
     */
    public static void getOutDoorNames() {
        JSONArray jsonArray = new JSONArray();
        Log.d(TAG, "getOutDoorNames...");
        IotHelper.getInstance().postEvent(EventFunction.Function.GET_OUT_DOOR_NAMES.getId(), String.valueOf(jsonArray));
    }

    /**
     * 获取SIP账号
     *
     * @param deviceType
     * @param deviceNumber
     * @param deviceName
     */
    public static void getSipAccount(String deviceType, String deviceNumber, String deviceName) {
        // Three positional strings: type, number, name. A null argument is still added and keeps
        // its slot in the array.
        JSONArray accountArray = new JSONArray();
        accountArray.add(deviceType);
        accountArray.add(deviceNumber);
        accountArray.add(deviceName);
        Log.d(TAG, "getSipAccount：" + accountArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.GET_SIP_ACCOUNT.getId(), String.valueOf(accountArray));
    }

    /**
     * 查询古网盒子恢复出厂设置
     */
    public static void getRestore() {
        // Takes no arguments; the request is carried by the RESTORE id and an empty [] payload.
        JSONArray accountArray = new JSONArray();
        IotHelper.getInstance().postEvent(EventFunction.Function.RESTORE.getId(), String.valueOf(accountArray));
    }

    /**
     * 报解锁记录
     *
     * @param unlockRecords 解锁记录列表
     * @param uuid          uuid
     */
    public static void reportUnlockRecord(List<UnlockRecordParam> unlockRecords, String uuid) {
        // The whole list becomes one nested element, followed by uuid, so the payload has two
        // positions, such as [[{...},{...}],"abc"]. fastjson builds each UnlockRecordParam object
        // from its getters.
        JSONArray accountArray = new JSONArray();
        accountArray.add(unlockRecords);
        accountArray.add(uuid);
        Log.d(TAG, "reportUnlockRecord：" + accountArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.SYNC_UNLOCK_RECORD.getId(), String.valueOf(accountArray));
    }

    /**
     * 报通话记录
     *
     * @param messageId
     * @param talkRecords
     * @param iotRequestCallback 通话上报云端回调通知
     */
    public static void reportTalkRecord(String messageId, List<TalkRecordParam> talkRecords, int callNoticeStatus, IotRequestCallback iotRequestCallback) {
        // Three positions: messageId, the record list as a nested array, then callNoticeStatus as
        // a JSON number. iotRequestCallback goes to postEvent to receive the outcome.
        JSONArray recordArray = new JSONArray();
        recordArray.add(messageId);
        recordArray.add(talkRecords);
        recordArray.add(callNoticeStatus);
        Log.d(TAG, "reportTalkRecord：" + recordArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.SYNC_TALK_RECORD.getId(), String.valueOf(recordArray), iotRequestCallback);
    }

    /**
     * Same payload as the callback overload, posted without a callback.
     */
    public static void reportTalkRecord(String messageId, List<TalkRecordParam> talkRecords, int callNoticeStatus) {
        JSONArray recordArray = new JSONArray();
        recordArray.add(messageId);
        recordArray.add(talkRecords);
        recordArray.add(callNoticeStatus);
        Log.d(TAG, "reportTalkRecord：" + recordArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.SYNC_TALK_RECORD.getId(), String.valueOf(recordArray));
    }

    public static void unbind(){
        JSONArray recordArray = new JSONArray();
        Log.d(TAG, "unbind：" + recordArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.UNBIND.getId(), String.valueOf(recordArray));
    }

    /**
     * Builds a fixed five-position request from no input: a string, three single-entry string
     * lists that each become a nested array, and a final string. The result is
     * ["eu",["rtsps"],["basic"],["SHA-256"],""].
     */
    public static void getRtspConfig(){
        JSONArray recordArray = new JSONArray();
        recordArray.add("eu");
        List<String> list = new ArrayList<>();
        list.add("rtsps");
        recordArray.add(list);
        List<String> list2 = new ArrayList<>();
        list2.add("basic");
        recordArray.add(list2);
        List<String> list3 = new ArrayList<>();
        list3.add("SHA-256");
        recordArray.add(list3);
        // This last element keeps the array at five positions; without it the payload would have
        // four.
        recordArray.add("");

        Log.d(TAG, "getRtspConfig:" + recordArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.GET_RTSP_CONFIG_EVENT.getId(), String.valueOf(recordArray));

    }

    /**
     * 上报监控结束事件
     * @param unitAddr
     * @param authInfo
     * @param startTime
     * @param endTime
     */
    public static void reportMonitoringStopEvent(String unitAddr, String authInfo, long startTime, long endTime){
        // The two times are added as longs, so they go out as JSON numbers after unitAddr and
        // authInfo.
        JSONArray recordArray = new JSONArray();
        recordArray.add(unitAddr);
        recordArray.add(authInfo);
        recordArray.add(startTime);
        recordArray.add(endTime);
        Log.d(TAG, "reportMonitoringStopEvent:" + recordArray);
        IotHelper.getInstance().postEvent(EventFunction.Function.MONITORING_STOP_EVENT.getId(), String.valueOf(recordArray));
    }
}
