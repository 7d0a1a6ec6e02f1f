/*
 * Configures and drives a device's link to an IoT center over MQTT and HTTP, keeping every setting
 * in ConfigCache and every callback in static fields. init runs configInit to validate and store
 * the device identity, then starts the bucket login check; reConnect and disConnect act only while
 * ConfigCache.INIT_FLAG is set. Outgoing attribute and event requests are serialised by
 * ProtocolParseUtil and sent through MqttServer under a fresh snowflake message id, and any
 * callback is parked in SendCacheLoader under that id. Responses carry the session id of an
 * incoming IotContext instead. Callbacks are kept in two forms: single public fields that the setX
 * methods replace, and lists that addX fills and the triggerX methods walk.
 */
package com.rensanex.devicecenter;

import android.util.Log;

import com.rensanex.devicecenter.bean.DeviceVersionBean;
import com.rensanex.devicecenter.bean.FirmwareVersionBean;
import com.rensanex.devicecenter.bean.LogData;
import com.rensanex.devicecenter.bean.OtaFirmwareDetailCache;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.business.BucketLoginCheckBusiness;
import com.rensanex.devicecenter.business.CenterDataBusiness;
import com.rensanex.devicecenter.business.LogInfoBusiness;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.callback.IApkInstall;
import com.rensanex.devicecenter.callback.InitDoneListener;
import com.rensanex.devicecenter.callback.IotLogRequestCallback;
import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.devicecenter.callback.MultiVersionOtaListener;
import com.rensanex.devicecenter.callback.OnAllSyncSubsetListener;
import com.rensanex.devicecenter.callback.OnAttribListener;
import com.rensanex.devicecenter.callback.OnDeviceConfigListener;
import com.rensanex.devicecenter.callback.OnDistributeFilesListener;
import com.rensanex.devicecenter.callback.OnEventListener;
import com.rensanex.devicecenter.callback.OnGetProductModelListener;
import com.rensanex.devicecenter.callback.OnLogLevelListener;
import com.rensanex.devicecenter.callback.OnOtaListener;
import com.rensanex.devicecenter.callback.OnOtaUpdateInfoListener;
import com.rensanex.devicecenter.callback.OnPassThoughListener;
import com.rensanex.devicecenter.callback.OnRealTimeLogListener;
import com.rensanex.devicecenter.callback.OnRestartListener;
import com.rensanex.devicecenter.callback.OnServiceListener;
import com.rensanex.devicecenter.callback.OnTenantIdChangeListener;
import com.rensanex.devicecenter.callback.OnUploadCallback;
import com.rensanex.devicecenter.callback.OnlineListener;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.database.ICustomLogDatabase;
import com.rensanex.devicecenter.handler.OtaPingSender;
import com.rensanex.devicecenter.http.callback.RequestMultiplyCallback;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.datasource.UploadLogDataSource;
import com.rensanex.devicecenter.http.exception.base.BaseException;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.mqtt.cache.SendCache;
import com.rensanex.devicecenter.mqtt.cache.SendCacheLoader;
import com.rensanex.devicecenter.util.ApkVerifyUtil;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.HawkCons;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.ProtocolParseUtil;
import com.rensanex.devicecenter.util.SnowFlakeUtil;
import com.rensanex.devicecenter.util.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Iot管理
 */
public class IotManager {

    private static final String TAG = "IotManager";

    /**
     * Filled by the addX methods and walked in insertion order by the matching triggerX methods.
     * Each list holds no null entry and no entry equal to one already present.
     */
    private static final List<InitDoneListener> mInitListeners = new ArrayList<>();
    private static final List<OnlineListener> mOnlineListeners = new ArrayList<>();
    private static final List<OnAttribListener> mOnAttribListeners = new ArrayList<>();
    private static final List<OnEventListener> mOnEventListeners = new ArrayList<>();
    private static final List<OnServiceListener> mOnServiceListeners = new ArrayList<>();
    private static final List<OnPassThoughListener> mOnPassThroughListeners = new ArrayList<>();


    /**
     * Single-slot listeners: each setX call replaces the previous value, and passing null clears
     * it. They are separate from the lists above, so one listener can be registered both ways and
     * is then stored twice.
     */
    public static OnAttribListener mOnAttribListener;
    public static OnEventListener mOnEventListener;
    public static OnServiceListener mOnServiceListener;
    public static OnPassThoughListener mOnPassThroughListener;
    public static OnlineListener onlineListener;
    public static OnLogLevelListener mOnLogLevelListener;
    public static OnAllSyncSubsetListener mOnAllSyncSubsetListener;
    public static OnGetProductModelListener mOnGetProductModelListener;
    public static OnRestartListener mOnRestartListener;
    public static OnOtaUpdateInfoListener onOtaUpdateInfoListener;
    public static OnDistributeFilesListener mOnDistributeFilesListener;
    public static OnDeviceConfigListener onDeviceConfigListener;
    public static OnTenantIdChangeListener mOnTenantIdChangeListener;

    /**
     * Throws, so the class is usable only through its static members, even if the constructor is
     * reached by reflection.
     */
    private IotManager(){
        throw new UnsupportedOperationException("Utility class should not be instantiated");
    }

    /**
     * Assigned by configInit only after the version check passes, so a failed init leaves the
     * listener from the last successful call in place.
     */
    public static InitDoneListener mInitDoneListener;


    /**
     * Set by setApkInstallImpl, setMultiVersionOtaListener and setOnOtaListener; this class only
     * stores them.
     */
    public static IApkInstall mApkInstallImpl;
    public static MultiVersionOtaListener mMultiVersionOtaListener;
    public static OnOtaListener mOnOtaListener;


    /**
     * iot服务-初始化
     * @param appId 应用id
     * @param areaId 区域id
     * @param deviceId 设备id
     * @param mac mac地址
     * @param secretKey 密钥
     * @param productId 产品id
     * @param initDoneListener 是否成功回调
     */
    public static void init(int appId, int areaId, long deviceId, String mac
            , String secretKey, String productId, InitDoneListener initDoneListener){
        //如果正在重连则不进行处理，避免重复初始化
        if(ConfigCache.IS_RECONNECTING){
            // A call made while reconnecting returns without touching ConfigCache and without
            // calling initDoneListener.
            return;
        }
        // configInit returns false only when neither the stored version nor the apk version passes
        // the format check, and in that case the bucket login check is not started.
        if (configInit(appId, areaId, deviceId, mac, secretKey,productId,initDoneListener)) {
            loginTaskRun();
        }
    }

    /**
     * iot服务-初始化
     * @param appId 应用id
     * @param areaId 区域id
     * @param deviceId
     * @param mac
     * @param secretKey
     * @param productId
     */
    public static void init(int appId, int areaId, long deviceId, String mac
            , String secretKey,String productId){
        //如果正在重连则不进行处理，避免重复初始化
        if(ConfigCache.IS_RECONNECTING){
            // Same guard as the listener overload. Here configInit receives null, so it clears any
            // mInitDoneListener stored by an earlier init.
            return;
        }
        if (configInit(appId, areaId, deviceId, mac, secretKey,productId, null)) {
            loginTaskRun();
        }
    }

    /**
     * Starts the bucket login check unless it is already running, so repeated init or reInit calls
     * do not start a second one.
     */
    private static void loginTaskRun(){

        //启动桶服务登录检查
        if (!BucketLoginCheckBusiness.getInstance().isRunning()) {
            BucketLoginCheckBusiness.getInstance().init();
        }
    }

    /**
     * 重新连接MQTT
     */
    public static void reConnect(){
        // Does nothing while INIT_FLAG is false, and configInit resets that flag to false at the
        // start of every init.
        if(ConfigCache.INIT_FLAG){
            MqttServer.getInstance().reConnectServer();
        }
    }

    /**
     * 断开MQTT
     */
    public static void disConnect(){
        if(ConfigCache.INIT_FLAG){
            MqttServer.getInstance().disConnectServer();
        }
    }

    /**
     * 设置Iot自定义证书目录
     * @param certPath
     */
    public static void setCertPath(String certPath){
        CertificateUtils.setCertPath(certPath);
    }

    /**
     * 设置Iot升级保存目录
     * @param otaSavePath
     */
    public static void setOtaPath(String otaSavePath){
        ConfigCache.OTA_SAVE_PATH = otaSavePath;
    }

    /**
     * 属性请求
     * @param identifier 标志符
     * @param value 数据
     * @param callback 请求回调
     */
    public static void sendAttributeRequest(int identifier, String value, IotRequestCallback callback){
        // Attribute requests use message type 2 and type 0. Unlike the event requests, they send
        // without checking INIT_FLAG first.
        dataRequest(2, identifier, 0, value, callback);
    }

    /**
     *属性请求
     * @param deviceId 子设备Id
     * @param identifier 标志符
     * @param value 数据
     * @param callback 请求回调
     */
    public static void sendAttributeRequest(long deviceId, int identifier, String value, IotRequestCallback callback){
        // The deviceId is handed on to MqttServer.reqMsg, which is the only difference from the
        // overload without it.
        dataRequest(deviceId, 2, identifier, 0, value, callback);
    }

    /**
     * 属性请求
     * @param reqReportBeans 属性列表
     * @param callback 请求回调
     */
    public static void sendAttributeRequest(List<ReqReportBean> reqReportBeans, IotRequestCallback callback){
        // The list overloads serialise every bean into one message, so all attributes share one
        // message id and one callback.
        dataRequest(2, reqReportBeans, callback);
    }

    /**
     * 属性请求
     * @param deviceId 子设备ID
     * @param reqReportBeans 属性列表
     * @param callback 请求回调
     */
    public static void sendAttributeRequest(long deviceId, List<ReqReportBean> reqReportBeans, IotRequestCallback callback){
        dataRequest(deviceId, 2, reqReportBeans, callback);
    }

    /**
     * 属性上报
     * @param iotContext IotContext
     * @param identifier 标志符
     * @param value 数据
     */
    public static void sendAttributeResponse(IotContext iotContext, int identifier, String value){
        // iotContext must not be null, because its session id is read without a check.
        dataReport(2, identifier, 0, value, iotContext.getSessionId());
    }

    /**
     * 事件请求
     * @param identifier 标识符
     * @param type 类型
     * @param event 数据
     * @param callback 请求回调
     */
    public static void sendEventRequest(int identifier, int type, String event, IotRequestCallback callback){
        // When INIT_FLAG is false, nothing is sent and callback.onFail receives 0. With no
        // callback, the call ends after the log line.
        if(!checkInitStatus()) {
            LogUtil.i(TAG, "iot server no init...");

            if(callback != null) {
                callback.onFail(0);
            }
            return;
        }
        // Event requests use message type 3 and pass the caller's type through to the bean.
        dataRequest(3, identifier, type, event, callback);
    }

    /**
     * 事件请求-上报日志 并 返回messageId
     * @param identifier 标识符
     * @param type 类型
     * @param event 数据
     */
    public static void sendLogEventRequest(List<LogData> logDataList, int identifier, int type, String event, IotLogRequestCallback callback){
        // Unlike sendEventRequest, this path does not check INIT_FLAG. It hands logDataList to the
        // cache together with an IotLogRequestCallback instead of an IotRequestCallback.
        sendLogEventRequest(logDataList, 3, identifier, type, event, callback);
    }

    /**
     * 事件请求
     * @param deviceId 子设备ID
     * @param identifier 标识符
     * @param type 类型
     * @param event 数据
     * @param callback 请求回调
     */
    public static void sendEventRequest(long deviceId, int identifier, int type, String event, IotRequestCallback callback){
        if(!checkInitStatus()) {
            LogUtil.i(TAG, "iot server no init...");

            if(callback != null) {
                callback.onFail(0);
            }
            return;
        }
        dataRequest(deviceId, 3, identifier, type, event, callback);
    }

    /**
     * 服务响应
     * @param iotContext IotContext
     * @param identifier 标识符
     * @param type 类型
     * @param event 数据
     */
    public static void sendServiceResponse(IotContext iotContext, int identifier, int type, String event){
        // Service responses use message type 4 and answer the session id carried by iotContext, so
        // iotContext must not be null here either.
        dataReport(4, identifier, type, event, iotContext.getSessionId());
    }

    /**
     * Builds one ReqReportBean, sends it, and then registers the callback under the same
     * messageId. With a null callback the message is still sent, but no cache entry is created for
     * its id.
     */
    private static void dataRequest(int msgType, int identifier, int type, String value, IotRequestCallback callback) {
        // The snowflake id is the key that ties the sent message to its SendCache entry.
        long messageId = SnowFlakeUtil.getInstance().nextId();
        ReqReportBean reqReportBean = new ReqReportBean.Builder()
                .setFunctionId(identifier)
                .setType(type)
                .setValue(value)
                .build();
        String data = ProtocolParseUtil.parseToData(reqReportBean);
        MqttServer.getInstance().reqMsg(data, msgType, messageId);

        if (callback == null) {
            return;
        }

        // The entry stores the callback together with the current time at the moment of caching,
        // and SendCacheLoader keeps it under messageId.
        SendCache sendCache = SendCache.SendCacheBuilder.aSendCache()
                .setCallback(callback)
                .setTimestamp(System.currentTimeMillis())
                .build();
        SendCacheLoader.getInstance().addRequest(messageId, sendCache);
    }

    /**
     * Same send path as dataRequest, but the cache entry holds logDataList and the log callback,
     * with the plain callback set to null. The message id is returned even when no callback is
     * given.
     */
    private static long sendLogEventRequest(List<LogData> logDataList, int msgType, int identifier, int type, String value, IotLogRequestCallback callback) {
        long messageId = SnowFlakeUtil.getInstance().nextId();
        ReqReportBean reqReportBean = new ReqReportBean.Builder()
                .setFunctionId(identifier)
                .setType(type)
                .setValue(value)
                .build();
        String data = ProtocolParseUtil.parseToData(reqReportBean);
        MqttServer.getInstance().reqMsg(data, msgType, messageId);

        if (callback == null) {
            return messageId;
        }

        SendCache sendCache = SendCache.SendCacheBuilder.aSendCache()
                .setLogData(logDataList)
                .setLogCallback(callback)
                .setCallback(null)
                .setTimestamp(System.currentTimeMillis())
                .build();
        SendCacheLoader.getInstance().addRequest(messageId, sendCache);
        return messageId;
    }

    /**
     * Identical to the int overload above except that deviceId is passed to reqMsg.
     */
    private static void dataRequest(long deviceId, int msgType, int identifier, int type, String value, IotRequestCallback callback) {
        long messageId = SnowFlakeUtil.getInstance().nextId();
        ReqReportBean reqReportBean = new ReqReportBean.Builder()
                .setFunctionId(identifier)
                .setType(type)
                .setValue(value)
                .build();
        String data = ProtocolParseUtil.parseToData(reqReportBean);
        MqttServer.getInstance().reqMsg(data, msgType, messageId, deviceId);

        if (callback == null) {
            return;
        }

        SendCache sendCache = SendCache.SendCacheBuilder.aSendCache()
                .setCallback(callback)
                .setTimestamp(System.currentTimeMillis())
                .build();
        SendCacheLoader.getInstance().addRequest(messageId, sendCache);
    }

    /**
     *
     * @param msgType 消息类型
     * @param reqReportBeans reqReportBeans
     * @param callback 请求回调
     */
    public static void dataRequest(int msgType, List<ReqReportBean> reqReportBeans, IotRequestCallback callback) {
        // Public, so callers pick msgType themselves. The list is passed to ProtocolParseUtil
        // unchecked, so an empty or null list is handled there.
        long messageId = SnowFlakeUtil.getInstance().nextId();

        String data = ProtocolParseUtil.parseToData(reqReportBeans);
        MqttServer.getInstance().reqMsg(data, msgType, messageId);

        if (callback == null) {
            return;
        }

        SendCache sendCache = SendCache.SendCacheBuilder.aSendCache()
                .setCallback(callback)
                .setTimestamp(System.currentTimeMillis())
                .build();
        SendCacheLoader.getInstance().addRequest(messageId, sendCache);
    }

    /**
     *
     * @param msgType 消息类型
     * @param deviceId 子设备id
     * @param reqReportBeans reqReportBeans
     * @param callback 请求回调
     */
    public static void dataRequest(long deviceId, int msgType, List<ReqReportBean> reqReportBeans, IotRequestCallback callback) {
        // Sub-device variant of the list request: the same id and cache steps, with deviceId added
        // to reqMsg.
        long messageId = SnowFlakeUtil.getInstance().nextId();
        String data = ProtocolParseUtil.parseToData(reqReportBeans);
        MqttServer.getInstance().reqMsg(data, msgType, messageId, deviceId);

        if (callback == null) {
            return;
        }

        SendCache sendCache = SendCache.SendCacheBuilder.aSendCache()
                .setCallback(callback)
                .setTimestamp(System.currentTimeMillis())
                .build();
        SendCacheLoader.getInstance().addRequest(messageId, sendCache);

    }

    /**
     * Answers a received request rather than starting one. No message id or cache entry is
     * created, and the reply always carries status 200 with a fixed success text.
     */
    public static void dataReport(int msgType, int identifier, int type, String value, long sessionId){
        // A session id of 0 is rejected: the report is logged and dropped. For example,
        // sendAttributeResponse with a context whose getSessionId() returns 0 sends nothing over
        // MQTT.
        if(sessionId == 0){
            LogUtil.w(TAG, "dataReport not report, sessionId == 0");
            return;
        }
        ReqReportBean reqReportBean = new ReqReportBean.Builder()
                .setFunctionId(identifier)
                .setType(type)
                .setValue(value)
                .build();
        String data = ProtocolParseUtil.parseToData(reqReportBean);

        MqttServer.getInstance().respMsg(data, msgType, 200,
                "request is success", sessionId);
    }

    /**
     * ⽇志留档
     */
    public static void logReport(String log){
        // Log text goes out as message type 6 through the reqMsg overload without a message id, so
        // no callback or cache entry exists for it.
        String data = ProtocolParseUtil.parseLogToData(log);
        MqttServer.getInstance().reqMsg(data, 6);
    }

    /**
     * 透传通道 发送请求
     */
    public static void sendPassThroughData(String data){
        // The payload is converted to a hex string by StringUtil before it is sent as message type
        // 7.
        String hexData = StringUtil.str2HexStr(data);
        MqttServer.getInstance().reqMsg(hexData, 7);
    }

    /**
     * 日志上传
     * @param path 文件路径
     * @param onUploadCallback 日志上传回调接口
     */
    public static void logFileReport(String path, OnUploadCallback onUploadCallback){
        // Uploads under the device id that configInit last stored in ConfigCache.DEVICE_ID.
        uploadLogFile(ConfigCache.DEVICE_ID, path, onUploadCallback);
    }

    /**
     * 日志上传
     * @param timeOut 超时时长
     * @param path 文件路径
     * @param onUploadCallback 日志上传回调接口
     */
    public static void logFileReport(long timeOut, String path, OnUploadCallback onUploadCallback){
        // Differs from the overload above only in routing through uploadLogTimeOut with timeOut.
        uploadLogFileTimeOut(timeOut, ConfigCache.DEVICE_ID, path, onUploadCallback);
    }



    /**
     * 日志等级监听
     */
    public static void setOnLogLevelListener(OnLogLevelListener onLogLevelListener) {
        IotManager.mOnLogLevelListener = onLogLevelListener;
    }

    /**
     * 获取产品型号监听
     */
    public static void setOnGetProductModelListener(OnGetProductModelListener onGetProductModelListener) {
        IotManager.mOnGetProductModelListener = onGetProductModelListener;
    }

    /**
     * 重启监听
     */
    public static void setOnRestartListener(OnRestartListener onRestartListener) {
        IotManager.mOnRestartListener = onRestartListener;
    }
    /**
     * 子集合同步监听
     */
    public static void setOnAllSyncSubsetListener(OnAllSyncSubsetListener onAllSyncSubsetListener) {
        IotManager.mOnAllSyncSubsetListener = onAllSyncSubsetListener;
    }

    /**
     * 设备在线状态设置
     */
    public static void setOnlineListener(OnlineListener onlineListener) {
        // Stores the single listener; listeners added through addOnlineListener are kept in their
        // own list and are not affected.
        IotManager.onlineListener = onlineListener;
    }

    /**
     * ota整包升级-升级信息获取接口
     */
    public static void setOnOtaUpdateInfoListener(OnOtaUpdateInfoListener onOtaUpdateInfoListener) {
        IotManager.onOtaUpdateInfoListener = onOtaUpdateInfoListener;

    }

    /**
     * 设备配置监听
     */
    public static void setOnDeviceConfigListener(OnDeviceConfigListener onDeviceConfigListener) {
        IotManager.onDeviceConfigListener = onDeviceConfigListener;

    }

    /**
     * 通知租户id修改完成
     * @param onTenantIdChangeListener
     */
    public static void setOnTenantIdChangeListener(OnTenantIdChangeListener onTenantIdChangeListener) {
        IotManager.mOnTenantIdChangeListener = onTenantIdChangeListener;
    }

    /**
     * 属性监听
     */
    public static void setOnAttribListener(OnAttribListener onAttribListener){
        IotManager.mOnAttribListener = onAttribListener;
    }

    /**
     * 事件监听
     */
    public static void setOnEventListener(OnEventListener onEventListener){
        IotManager.mOnEventListener = onEventListener;
    }

    /**
     * 服务监听
     */
    public static void setOnServiceListener(OnServiceListener onServiceListener){
        IotManager.mOnServiceListener = onServiceListener;
    }

    /**
     * 透传通道监听
     */
    public static void setOnPassThoughListener(OnPassThoughListener onPassThoughListener){
        IotManager.mOnPassThroughListener = onPassThoughListener;
    }

    public static void addInitListener(InitDoneListener l){
        // Ignores null and any listener already present by equals, so adding the same listener
        // twice registers it once. The other addX methods follow the same rule.
        if(l != null && !mInitListeners.contains(l)){
            mInitListeners.add(l);
        }
    }

    public static void addOnlineListener(OnlineListener l){
        if(l != null && !mOnlineListeners.contains(l)){
            mOnlineListeners.add(l);
        }
    }

    public static void addOnAttribListener(OnAttribListener l){
        if(l != null && !mOnAttribListeners.contains(l)){
            mOnAttribListeners.add(l);
        }
    }

    public static void addOnEventListener(OnEventListener l){
        if(l != null && !mOnEventListeners.contains(l)){
            mOnEventListeners.add(l);
        }
    }

    public static void addOnServiceListener(OnServiceListener l){
        if(l != null && !mOnServiceListeners.contains(l)){
            mOnServiceListeners.add(l);
        }
    }

    public static void addOnPassThoughListener(OnPassThoughListener l){
        if(l != null && !mOnPassThroughListeners.contains(l)){
            mOnPassThroughListeners.add(l);
        }
    }

    public static void removeInitListener(InitDoneListener l){
        // Removing a listener that was never added leaves the list unchanged; the same holds for
        // each removeX method.
        mInitListeners.remove(l);
    }

    public static void removeOnlineListener(OnlineListener l){
        mOnlineListeners.remove(l);
    }

    public static void removeOnAttribListener(OnAttribListener l){
        mOnAttribListeners.remove(l);
    }

    public static void removeOnEventListener(OnEventListener l){
        mOnEventListeners.remove(l);
    }

    public static void removeOnServiceListener(OnServiceListener l){
        mOnServiceListeners.remove(l);
    }

    public static void removeOnPassThoughListener(OnPassThoughListener l){
        mOnPassThroughListeners.remove(l);
    }

    public static void triggerInitListeners(boolean isDone, boolean isReconnect){
        // Calls each listener synchronously on the caller's thread, in the order the listeners
        // were added.
        for(final InitDoneListener i : mInitListeners){
            i.onInitDone(isDone, isReconnect);
        }
    }

    public static void triggerOnlineListeners(boolean status, String onlineDesc){
        for(final OnlineListener l : mOnlineListeners){
            l.result(status, onlineDesc);
        }
    }

    public static void triggerOnAttribListeners(IotContext iotContext, ReqReportBean reqReportBean){
        for(final OnAttribListener l : mOnAttribListeners){
            l.onAttrib(iotContext,reqReportBean);
        }
    }

    public static void triggerOnEventListeners(IotContext iotContext, ReqReportBean reqReportBean){
        for(final OnEventListener l : mOnEventListeners){
            l.onEvent(iotContext, reqReportBean);
        }
    }

    public static void triggerOnServiceListeners(IotContext iotContext, ReqReportBean reqReportBean){
        for(final OnServiceListener l : mOnServiceListeners){
            l.onService(iotContext, reqReportBean);
        }
    }

    /**
     * Hands data unchanged to each registered pass-through listener, together with the context.
     */
    public static void triggerOnPassThoughListeners(IotContext iotContext, String data){
        for(final OnPassThoughListener l : mOnPassThroughListeners){
            l.receive(iotContext, data);
        }
    }

    public static OnRealTimeLogListener mOnRealTimeLogListener;


    /**
     * 实时日志监听
     */
    public static void setOnRealTimeLogListener(OnRealTimeLogListener onRealTimeLogListener){
        mOnRealTimeLogListener = onRealTimeLogListener;
    }

    /**
     * 文件下发状态反馈
     */
    public static void setOnDistributeFilesListener(OnDistributeFilesListener onDistributeFilesListener){
        mOnDistributeFilesListener = onDistributeFilesListener;
    }

    public static boolean checkInitStatus(){
        // Reports ConfigCache.INIT_FLAG, which configInit resets to false at the start of each
        // init.
        return ConfigCache.INIT_FLAG;
    }

    public static String getMqttHost(){
        return ConfigCache.HOST;
    }

    public static String getMainBucketUrl(){
        // Returns whatever HttpConfig currently holds, including a value set through
        // setMainBucketHost.
        return HttpConfig.getBaseMainUrlBucket();
    }


    public static void setMultiVersionOtaListener(
            MultiVersionOtaListener multiVersionOtaListener) {
        mMultiVersionOtaListener = multiVersionOtaListener;
    }

    public static void setOnOtaListener(OnOtaListener otaListener) {
        mOnOtaListener = otaListener;
    }

    /**
     * 设置自定义apk安装实现
     *
     * @param apkInstallImpl apk安装实现
     */
    public static void setApkInstallImpl(IApkInstall apkInstallImpl) {
        IotManager.mApkInstallImpl = apkInstallImpl;
    }

    /**
     * 设置缓存时间间隔
     */
    public static void setCacheInterval(long CacheInterval) {
        // Stored only. The new interval is used wherever ConfigCache.CACHE_INTERVAL is read after
        // this call.
        ConfigCache.CACHE_INTERVAL = CacheInterval;
    }

    /**
     * 设置工作模式
     */
    public static void setServerMode(CenterDataBusiness.ServerMode modeNow) {
        CenterDataBusiness.getInstance().setServerMode(modeNow);
    }

    /**
     * 设置设备中心主服务地址 数据采集服务
     */
    public static void setMainDataCenterHost(String host) {
        HttpConfig.setBaseMainUrlDataCenter(host);
    }

    /**
     * 设置证书最新信息获取地址
     */
    public static void setCertUpdateUrl(String url) {
        HttpConfig.setCertUpdateUrl(url);
    }


    /**
     * 设置桶服务
     * 设备主桶服务地址
     */
    public static void setMainBucketHost(String host) {
        HttpConfig.setBaseMainUrlBucket(host);
    }

    /**
     * 设置桶服务
     * 设备备用桶服务地址
     */
    public static void setSecondaryBucketHost(String host) {
        HttpConfig.setBaseSecondaryUrlBucket(host);
    }


    /**
     * 设置日志上传地址
     */
    public static void setBaseLogUploadUrlHost(String host) {
        HttpConfig.setBaseLogUploadUrl(host);
    }


    /**
     * Resets the init and reconnect flags, stores the identity, reads the saved bucket token, and
     * then checks the version. The secret key, product id and listener are stored only after that
     * check passes, and the OTA failure timeout is started last.
     */
    private static boolean configInit(int applicationId, int areaId, long deviceId,
            String mac, String secretKey, String productId, InitDoneListener initDoneListener) {

        Log.i(TAG, "iot sdk version: 1.3.0.9");
        // Hawk is initialised with ApplicationProvider.context here, before the bucket token is
        // read from it a few lines below.
        Hawk.init(ApplicationProvider.context).build();
        // Cleared at each init, so reConnect, disConnect and sendEventRequest stay idle until the
        // flag is set true again.
        ConfigCache.INIT_FLAG = false;
        ConfigCache.IS_RECONNECTING = false;
        ConfigCache.APPLICATION_ID = applicationId;
        ConfigCache.AREA_ID = areaId;
        ConfigCache.BUCKET_TOKEN = Hawk.get("bucketToken");
        ConfigCache.MAC = mac;
        ConfigCache.DEVICE_ID = deviceId;
        //需要进行版本校验 检查版本格式
        boolean checkVersionFormat = com.rensanex.general.active.util.ApkVerifyUtil.checkVersionFormat(ConfigCache.VERSION);
        String versionNameApk = ApkVerifyUtil.getVersionName();
        boolean checkVersionFormat2 = com.rensanex.general.active.util.ApkVerifyUtil.checkVersionFormat(versionNameApk);
        if (!checkVersionFormat && !checkVersionFormat2) { //外部设置的版本号 和获取的apk版本号都不符合格式要求
            Log.w(TAG, "configInit: 外部设置的版本号和获取apk的默认版本号均不符合版本格式要求，不进行设备中心初始化，请检查版本格式！");
            return false;
        }

        // Example: an invalid VERSION together with a valid apk name continues and adopts the apk
        // name. A valid VERSION is kept even when the apk name is invalid.
        if (!checkVersionFormat) {//外部设置的版本号格式 错误 使用apk版本号 反之跳过
            ConfigCache.VERSION = versionNameApk;
        }

        ConfigCache.SECRET_KEY = secretKey;
        ConfigCache.PRODUCT_ID = productId;
        mInitDoneListener = initDoneListener;
        // Started on every successful configInit, after all identity fields are stored.
        OtaPingSender.getInstance().startOtaUpdateFailTimeOut(); //启动升级失败超时检测
        return true;
    }

    /**
     * 检查整包升级和多版本升级状态
     */
    public static void checkUpdateStatus() {
        OtaPingSender.getInstance().checkUpdateStatus();
    }

    // 处理上报日志的逻辑

    /**
     * 上传日志接口
     * @param deviceId 设备id
     * @param path 存在路径
     * @param callback 结果回调
     */
    private static void uploadLogFile(long deviceId, String path, OnUploadCallback callback){
        // Each upload creates a new UploadLogDataSource. The callback is called without a null
        // check, so callers must pass a non-null one.
        new UploadLogDataSource().uploadLog(deviceId, path, new RequestMultiplyCallback<String>() {
            @Override
            public void onFail(BaseException exception) {
                // 上传失败回调
                LogUtil.w(TAG,"uploadLog: onFail "+exception.getLocalizedMessage());
                callback.onFail();
            }

            @Override
            public void onSuccess(String bean) {
                // 上传成功回调
                callback.onResponse(bean);
            }
        });
    }

    /**
     * 上传日志接口
     * @param timeOut 超时时长
     * @param deviceId 设备id
     * @param path 存在路径
     * @param callback 结果回调
     */
    private static void uploadLogFileTimeOut(long timeOut, long deviceId, String path, OnUploadCallback callback){
        // Same as uploadLogFile but with timeOut, and the same non-null callback rule applies.
        new UploadLogDataSource().uploadLogTimeOut(timeOut, deviceId, path, new RequestMultiplyCallback<String>() {
            @Override
            public void onFail(BaseException exception) {
                // 上传失败回调
                LogUtil.w(TAG,"uploadLog: onFail "+exception.getLocalizedMessage());
                callback.onFail();
            }

            @Override
            public void onSuccess(String bean) {
                // 上传成功回调
                callback.onResponse(bean);
            }
        });
    }

    /**
     * 设置产品名称
     */
    public static void setProductName(String name) {
        ConfigCache.PRODUCT_NAME = name;
    }

    /**
     * 设置apk 当前版本号 三段式 1.0.0
     */
    public static void setVersionName(String name) {
        // An invalid name is logged and ignored, leaving VERSION as it was. The warning gives the
        // form as three dot-separated parts, each from 0 to 999, such as 1.0.0. Call this before
        // init, because configInit checks VERSION at that point.
        boolean checkVersionFormat = com.rensanex.general.active.util.ApkVerifyUtil.checkVersionFormat(name);
        if (checkVersionFormat) {
            ConfigCache.VERSION = name;
        } else {
            LogUtil.w(TAG, "setVersionName: checkVersionFormat fail --> " + name
                    + " 格式要求 1.三段式，例如1.0.0  2.每段的范围是0-999 ");
        }
    }

    /**
     * 开启调试模式
     * @param isDebug 是否开启
     */
    public static void setEdgeDebug(boolean isDebug) {
        // 日志打印总开关
        LogUtil.enableModuleDebug(isDebug);
    }

    /**
     * 开启TLS模式
     * @param isEnable 是否开启
     */
    public static void enableTls(boolean isEnable) {
        ConfigCache.TLS_ENABLE = isEnable;
    }

    public static void enableCloudGetLog(boolean isEnable) {
        LogUtil.i(TAG, "enableCloudGetLog --> " + isEnable+"");
        // Stored only. The flag is read from ConfigCache wherever cloud log fetching is handled.
        ConfigCache.CLOUD_GET_LOG_ENABLE = isEnable;
    }

    /**
     * 设置日志等级
     * @param i 日志等级
     */
    public static void setLogLevel(int i) {
        LogUtil.setLogLevel(i);
    }

    /**
     * 设置⽇志本地路径
     * @param path
     */
    public static void setLogLocalPathV2(String path) {
        LogInfoBusiness.getInstance().setLogLocalPath(path);
    }

    /**
     * 日志上传超时时间
     * @param mlsTimeOut
     */
    public static void setLogUploadTimeOutV2(int mlsTimeOut) {
        LogInfoBusiness.getInstance().setLogUploadTimeOut(mlsTimeOut);
    }

    public static void reInit() {
        // Restarts only the bucket login check; ConfigCache and the version stay as the last init
        // left them.
        loginTaskRun();
    }

    public static void refreshToken(IotRequestCallback callback) {
        MqttServer.getInstance().refreshToken(callback);
    }

    /**
     * 获取数据中心名称
     * @return 数据中心名称
     */
    public static String getDataCenterName() {
        return ConfigCache.DATA_CENTER_NAME;
    }

    /**
     * 获取通用API地址
     * @return 通用API地址
     */
    public static String getCommonApiAddress() {
        return ConfigCache.COMMON_API_ADDRESS;
    }

    /**
     * 标品接入版本上报
     */
    public static void reportDeviceVersion(DeviceVersionBean deviceVersionBean) {
        // A null bean is logged and ignored, without touching the stored firmware list.
        if (deviceVersionBean == null) {
            LogUtil.i(TAG, "deviceVersionBean cannot be null ");
            return;
        }
        List<FirmwareVersionBean> versionBeanList = deviceVersionBean.getFirmwareVersionBeanList();
        // A null or empty list clears the stored firmware version list, and nothing is reported.
        if (versionBeanList == null || versionBeanList.isEmpty()) {
            LogUtil.i(TAG, "versionBeanList cannot be null ");
            HawkCons.putFirmwareVersionList(null);
            return;
        }

        // Stores the list, reports the event with a null second argument, and then runs
        // checkUpdateStatus, in that order.
        HawkCons.putFirmwareVersionList(versionBeanList);
        BaseEventManage.reportDeviceVersionEvent(deviceVersionBean, null);

        checkUpdateStatus(); //版本上报后 检查是否有升级
    }

    /**
     * 上报ota失败
     * @param msg
     */
    public static void reportOtaFail(String msg) {
        OtaPingSender.getInstance().reportOtaFail(msg);
    }

    /**
     * 检查OTA升级进度状态
     * @param upgradeDetailCache 升级详情缓存
     */
    public static void checkOtaProgress(OtaFirmwareDetailCache upgradeDetailCache) {
        OtaPingSender.getInstance().checkOtaProgress(upgradeDetailCache);
    }

    public static void setCustomOfflineLogDatabase(ICustomLogDatabase customLogDatabase){
        LogInfoBusiness.getInstance().setCustomOfflineLogDatabase(customLogDatabase);
    }

    public static void setInstallTimeOut(int timeOut) {
        OtaPingSender.getInstance().setInstallTimeOut(timeOut);
    }

    /**
     * 设置是否使用本地证书文件
     * @param enable 是否需要使用本地
     * @param file 文件
     *
     */
    public static boolean setLocalCaAuthEnable(boolean enable, File file){
        // Returns the result of CertificateUtils unchanged. The String overload below does the
        // same with a file path.
        return CertificateUtils.setLocalCaAuthEnable(enable, file);
    }

    /**
     * 设置是否使用本地证书文件
     * @param enable 是否需要使用本地
     * @param filePath 本地证书文件路径
     */
    public static boolean setLocalCaAuthEnable(boolean enable, String filePath) {
        return CertificateUtils.setLocalCaAuthEnable(enable, filePath);
    }

}
