/*
 * Connects the indoor unit to the cloud IoT hub. init reads settings, installs the service
 * handlers and starts the hub client; its callback then pushes attribute values and requests bind
 * info, the SIP account and the RTSP config. The service handlers store what the cloud sends: bind
 * info and SIP credentials in Hawk, the RTSP URL in settings, and outdoor names in
 * outDoorNameListParams, which setDeviceAccount and a successful unbind clear. The getLinPhone*
 * getters and isAppUnbind read the first bound account back from the stored "SipList" entry.
 * sendSyncTalkRecordFile uploads call-record pictures as a multipart POST and reports progress
 * through UpLoadCallBack.
 */
package com.rensanex.t.is10.business.iot;
import android.text.TextUtils;
import android.util.Log;

import com.base.logger.LogUtil;
import com.base.logger.utils.FileUtil;
import com.rensanex.devicecenter.IotContext;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.log.LogReportImpl;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.attribute.AttributeFunction;
import com.rensanex.h.bc_iothub.attribute.AttributeManage;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.h.bc_iothub.service.ServiceFunction;
import com.rensanex.h.bc_iothub.service.ServiceManage;
import com.rensanex.h.bc_iothub.service.bean.SyncResultEnum;
import com.rensanex.h.bc_iothub.service.bean.BindMessageBean;
import com.rensanex.h.bc_iothub.service.bean.RelayTriggerParam;
import com.rensanex.h.bc_iothub.service.bean.RtspConfigParam;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.h.bc_iothub.service.bean.SyncOutDoorNameParam;
import com.rensanex.h.bc_iothub.service.interfaces.ISetBindInfoService;
import com.rensanex.pjsip.PjsipHelper;
import com.rensanex.pjsip.SipAccountData;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.UploadCallRecordPictureBean;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.call.CallRecordBusiness;
import com.rensanex.t.is10.business.pjsip.PjsipTalkBack;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.security.file.SampleSecurityFileInputStream;
import com.rensanex.t.is10.util.StringUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.wifi.WifiUtil;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class IotBusiness {
    /**
     * Outdoor names sent by the cloud. The field is null until the first sync. It is replaced
     * whole when it is still null or when operationType is "1", and otherwise merged by
     * getSyncName. After the first replace it is the very list object the callback delivered, and
     * set, add and clear then change that object in place.
     */
    private  List<SyncOutDoorNameParam> outDoorNameListParams;
    /**
     * The client is used only by sendSyncTalkRecordFile. Connect, read and write each time out
     * after six minutes, so a stalled upload can block the calling thread for that long.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(6, TimeUnit.MINUTES)
            .readTimeout(6, TimeUnit.MINUTES)
            .writeTimeout(6, TimeUnit.MINUTES)
            .build();
    /**
     * The instance is created on the first call, when the Holder class is initialised. The JVM
     * makes that class initialisation thread-safe.
     */
    public static IotBusiness getInstance() {
        return IotBusiness.Holder.INSTANCE;
    }

    /**
     * The service handlers are installed and the server is chosen before IotHelper.init is called.
     * When the cloud is disabled the method returns before any of this, so nothing is registered
     * and the hub is never started.
     */
    public void init() {
        // Only the exact value "0" disables the cloud. A null, missing or other value counts as
        // enabled, because equals is called on the literal.
        if("0".equals(SettingBusiness.getInstance().readSettingItem("clouds_ave_cloud_enable"))){
            Log.d(TAG, "init: ave cloud disabled.");
            return;
        }
        initServiceImpl();
        initAttributeImpl();
        String serverSelection =
                SettingBusiness.getInstance().readSettingItem("SERVER_SELECTION");
        IotHelper.getInstance().setServer(serverSelection);
        // The callback ignores isSuccess and msg. initAttribute(true) runs either way and returns
        // early by itself when the hub reports that init is not done. checkUnbind then sends any
        // unbind that is still pending.
        IotHelper.getInstance().init(WifiUtil.getMac(), MyApp.getAppContext(), (isSuccess, msg) -> {
            initAttribute(true);
            checkUnbind();
        });
        // This runs right after init is called, without waiting for the callback. Only the value
        // "1" of "UPLOAD_LOG_ENABLED" turns log fetching on.
        enableCloudGetLog("1".equals(SettingBusiness.getInstance().readSettingItem("UPLOAD_LOG_ENABLED")));
    }
    public void enableCloudGetLog(boolean enable) {
        com.rensanex.h.bc_iothub.IotHelper.enableCloudGetLog(enable);
    }
    private void checkUnbind() {
        // "1" marks an unbind that still has to be sent. unbindResult resets the flag to "0" only
        // on result 200, so an unbind that fails is sent again at the next init.
        if ("1".equals(SettingBusiness.getInstance().readSettingItem("IOT_UNBIND"))) {
            unbindAccount();
        }
    }

    /**
     * The body is empty. The attribute handlers are registered in initAttribute instead.
     */
    private void initAttributeImpl() {
   }

    public void disConnectMqtt(){
        // All SIP accounts are removed before the MQTT connection is dropped. A later
        // setDeviceAccount adds an account again.
        PjsipHelper.getInstance().removeAllAccount();
        IotHelper.getInstance().disConnectMqtt();
    }
    /**
     * isSync true also requests the SIP account every time. reTry passes false and requests the
     * account itself only when PjsipTalkBack is not logged in.
     */
    public void initAttribute(boolean isSync) {
        // The MQTT host is saved under "Center_server_iP" before the init check, so it is stored
        // even when the method returns early.
        String mqttHost = IotHelper.getMqttHost();
        SettingBusiness.getInstance().setSettingItem("Center_server_iP", mqttHost);
        // Until the hub reports that init is done, no handler is registered and nothing is pushed
        // or requested.
        if (!IotHelper.getInstance().isInitDone()) return;
        //HA防区
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.HA_ZONE,
                HaZoneBusiness.getInstance());
        //开锁
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.UNLOCK,
                UnlockBusiness.getInstance());
        //室内分机号码
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.IN_DOOR_NUMBER,
                IndoorNumBusiness.getInstance());
        //监控设备列表
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.MONITORING_DEVICE_LIST,
                DeviceListBusiness.getInstance());
        //可视对讲
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.CLOUD_INTERCOM_FUNC,
                IndoorCloudIntercomBusiness.getInstance());
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.NETWORK_SECURITY_LEVEL,
                NetworkSecurityLevelBusiness.getInstance());
        // 监控心跳
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.MONITORING_HEARTBEAT,
                MonitorHeartbeatAttributeBusiness.getInstance());
        //门口机列表
        AttributeManage.getInstance().registerAttribute(AttributeFunction.Function.OUT_DOOR_LIST,
                OutdoorListBusiness.getInstance());

        //同步/推送 室内机属性（* 注：手动触发）
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.HA_ZONE, null);
        // Only some of the registered functions are pushed here. UNLOCK and OUT_DOOR_LIST are
        // registered but not pushed, and the device list goes through the public notifyDeviceList.
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.IN_DOOR_NUMBER, null);
        notifyDeviceList();
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.CLOUD_INTERCOM_FUNC, null);
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.NETWORK_SECURITY_LEVEL, null);
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.MONITORING_HEARTBEAT, null);
        //同步/推送 业务类型，如室内机请求绑定信息
        EventManage.requestSyncBindInfo(HaZoneBusiness.getHaZone());
        if(isSync){
            // Both values come from the last setDeviceAccount call and default to "" on the first
            // run, so the first request carries empty strings.
            String sipName = Hawk.get("SIP_USERNAME", "");
            String deviceName = Hawk.get("DEVICE_NAME", "");
            LogUtil.d(TAG,"获取设备sip账号事件: userName: "+sipName);
            EventManage.getSipAccount(HaZoneBusiness.getHaZone(), sipName, deviceName);
        }
        // The RTSP config is requested on every call. The reply arrives at the
        // setSyncRtspConfigService handler, which saves the built URL.
        EventManage.getRtspConfig();
    }

    /**
     * This is public so that a change to the device list can be pushed without running
     * initAttribute again.
     */
    public void notifyDeviceList() {
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.MONITORING_DEVICE_LIST, null);
    }

    public void reTry() {
        // The work runs on the thread pool and returns at once. If the hub is not ready it runs a
        // full init, which may still return early when the cloud is disabled. Any exception is
        // only logged.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            try {
                if (!IotHelper.getInstance().isInitDone()) {
                    init();
                    LogUtil.d(TAG, "主动触发设备账号/同步等请求  IOT未初始化！！   等待初始化...");
                } else {
                    initAttribute(false);
                    // The account is requested only when not logged in, so a device that already
                    // has a working SIP login does not ask again.
                    if (!PjsipTalkBack.getInstance().isLogin()) {
                        String sipName = Hawk.get("SIP_USERNAME", "");
                        String deviceName = Hawk.get("DEVICE_NAME", "");
                        LogUtil.d(TAG, "获取设备sip账号事件: userName: " + sipName);
                        EventManage.getSipAccount(HaZoneBusiness.getHaZone(), sipName, deviceName);
                    }
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "IOT初始化...异常..");
            }
        });
    }

    /**
     * Each handler set here runs when the cloud calls that service on this device.
     */
    private void initServiceImpl() {
        //开锁服务
        ServiceManage.getInstance().setCloudUnlockService((iotContext, unlockServiceBean) -> {
            LogUtil.d(TAG, "cloud unlock: " + unlockServiceBean);
            try {
                // The lock id must parse as an int. A null or non-numeric id throws, and the catch
                // answers FAIL with lock id 0.
                int id = Integer.parseInt(unlockServiceBean.getLockId());
                EventBean eventBean = new EventBean("EVENT_ONLINE_UNLOCK");
                eventBean.setArg1(id);
                // The unlock is posted to EventBus as EVENT_ONLINE_UNLOCK with the id in arg1.
                // SUCCESS is answered right after posting, before any subscriber has acted on the
                // event.
                EventBus.getDefault().post(eventBean);
                answerUnlock(iotContext, SyncResultEnum.SUCCESS, id, unlockServiceBean.getDeviceNumber());
            } catch (Exception ex) {
                LogUtil.e(TAG, "unlock: " + ex.getMessage());
                answerUnlock(iotContext, SyncResultEnum.FAIL, 0, unlockServiceBean.getDeviceNumber());
            }
        });
        //绑定信息服务
        setBindInfo();

        //同步通话图片信息服务
        ServiceManage.getInstance().setSyncTalkRecordService((iotContext, messageId, url, token, resultCode, syncFinishRecords) -> {
            // The job is skipped if the upload address, its token or the finished records are
            // missing. resultCode is not checked.
            if (token == null || token.isEmpty() || url == null || url.isEmpty() || syncFinishRecords == null || syncFinishRecords.isEmpty()) {
                return;
            }
            //保存图片信息到数据库
            UploadCallRecordPictureBean bean = new UploadCallRecordPictureBean(messageId, url, token, resultCode, syncFinishRecords);
            // Only the request is stored here. The actual upload is done later through
            // CallRecordBusiness.
            CallRecordBusiness.getInstance().addUploadCallRecordPicture(bean);
        });
        //同步开锁记录服务
        ServiceManage.getInstance().setSyncUnlockRecordService((iotContext, recordId, recordCount, unlockRecordsParams) -> {

        });
        syncOutDoorName();
        // 添加 rtsp 地址同步
        ServiceManage.getInstance().setSyncRtspConfigService((iotContext, rtspParam, rtpsAuthMethodParams) -> {
            // At least one endpoint and an auth object are needed. Otherwise the handler returns
            // and the stored RTSP URL stays as it was.
            if (rtspParam == null || rtspParam.isEmpty()
                    || rtpsAuthMethodParams == null) return;
            RtspConfigParam rtspConfigParam = new RtspConfigParam();
            rtspConfigParam.setServerEndpoints(rtspParam);
            rtspConfigParam.setAuth(rtpsAuthMethodParams);
            // Only the first endpoint is used. When the built URL is empty, the previous
            // RTSP_STREAM_URL is left unchanged.
            String rtspUrl = getRtspStreamingUrl(rtspConfigParam);
            if (!TextUtils.isEmpty(rtspUrl)) {
                LogUtil.d(TAG, "syncRtspConfig getRtspStreamingUrl --> " + rtspUrl);
                SettingBusiness.getInstance().setSettingItem(Constants.RTSP_STREAM_URL, rtspUrl);
            } else {
                LogUtil.w(TAG, "syncRtspConfig getRtspStreamingUrl fail");
            }
        });
        ServiceManage.getInstance().setRelayTriggerService((param) -> {
            cloudTriggerRelay(param);
        });
        // 日志等级、实时日志服务
        ServiceManage.getInstance().setLogService(LogReportImpl.getInstance());
    }

    /**
     * Answers the platform's unlock call as UnlockServiceResponseBean reads it: result, lock id,
     * device number.
     */
    private void answerUnlock(IotContext iotContext, SyncResultEnum result, int lockId, String deviceNumber) {
        // The reply is a JSON array in a fixed order: result value, lock id, device number. For
        // example, SUCCESS for lock 2 on device "0101" gives [SUCCESS's value, 2, "0101"].
        com.alibaba.fastjson.JSONArray parameters = new com.alibaba.fastjson.JSONArray();
        parameters.add(result.getValue());
        parameters.add(lockId);
        parameters.add(deviceNumber);
        // The reply is sent as the UNLOCKING service response on the same iotContext as the
        // request.
        IotHelper.getInstance().postServiceResponse(iotContext, ServiceFunction.Function.UNLOCKING.getId(), String.valueOf(parameters));
    }

    /**
     * Forwards a cloud relay trigger to the device list business.
     * @param bean
     */
    private void cloudTriggerRelay(RelayTriggerParam bean) {
        DeviceListBusiness.getInstance().cloudTriggerRelay(bean);
    }

    private void syncOutDoorName() {
        ServiceManage.getInstance().setSyncOutDoorNameService((operationType, list) -> {
            // A null list is ignored, so the held names stay as they are.
            if(list == null ){
                return;
            }
            for (SyncOutDoorNameParam syncOutDoorName : list) {
                Log.d(TAG, "syncOutDoorName: list "+syncOutDoorName);
            }
            Log.d(TAG, "syncOutDoorName: operationType "+operationType);
            // A full sync ("1") or the very first sync replaces the held list. Any other
            // operationType merges into it.
            if(outDoorNameListParams ==null || operationType.equals("1")){
                outDoorNameListParams = list;
            }else{
                getSyncName(list);
            }
        });
    }

    private void getSyncName(List<SyncOutDoorNameParam> list) {
        // The merge is keyed on outdoor number plus type. For example, held [(A,1,"Gate")] and
        // incoming [(A,1,"Front"),(B,1,"Back")] give [(A,1,"Front"),(B,1,"Back")]: the first entry
        // is replaced in place and the second is appended.
        for (int i = 0; i < list.size(); i++) {
            SyncOutDoorNameParam bean = list.get(i);
            boolean exists = false;
            for (int j = 0; j < outDoorNameListParams.size(); j++) {
                SyncOutDoorNameParam syncOutDoorNameParam = outDoorNameListParams.get(j);
                // A match needs both the same number and the same type. The same number with
                // another type is kept as a separate entry.
                if (syncOutDoorNameParam.getOutdoorNumber().equals(bean.getOutdoorNumber())
                        && syncOutDoorNameParam.getType() == bean.getType()) {
                    // 替换已有元素
                    outDoorNameListParams.set(j, bean);
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                outDoorNameListParams.add(bean);
            }
        }
    }

    private void setBindInfo() {
        ServiceManage.getInstance().setSetBindInfoService(new ISetBindInfoService() {
            @Override
            public void setBindInfo(IotContext iotContext, SetBindInfoParam setBindInfo) {
                LogUtil.d(TAG, "setBindInfo: " + setBindInfo.toString());
                LogUtil.d(TAG, "IotBusiness---------->" + setBindInfo);
                // The whole bind info is stored under "SipList". The getLinPhone* getters and
                // isAppUnbind read it back from there.
                Hawk.put("SipList", setBindInfo);
                EventBean eventBean = new EventBean("EVENT_BIND");
                EventBus.getDefault().post(eventBean);
            }

            @Override
            public void setDeviceAccount(String userName, String password, String serviceUrl, String deviceName) {
                // The raw username is stored before parsing. "SIP_USERNAME" therefore keeps the
                // original form, even when parsing fails and the method returns.
                Hawk.put("SIP_USERNAME", userName);
                String sipServer;
                try {
                    // Only a username containing "@" is cut down. The service URL is always cut.
                    // An exception in either step abandons the setup: no account is added, and the
                    // password and server are not stored.
                    if (userName.contains("@")) {
                        userName = StringUtil.split(":", "@", userName);
                    }
                    sipServer = StringUtil.split(":", ";", serviceUrl);
                } catch (Exception e) {
                    LogUtil.d(TAG, "sip账号地址异常");
                    return;
                }
                LogUtil.d(TAG, "setDeviceAccount username =" + userName + " serviceUrl =" + sipServer);
                SipAccountData accountData = new SipAccountData();
                // The parsed server is used as both realm and host. The port is fixed at 8061 and
                // the transport is TLS.
                accountData.setRealm(sipServer);
                accountData.setHost(sipServer);
                accountData.setUsername(userName);
                accountData.setPassword(password);
                accountData.setContactUriParams("");
                accountData.setPort(8061);
                accountData.setTlsTransport(true);
                PjsipHelper.getInstance().addAccount(accountData);
                LogUtil.d(TAG, "IotBusiness---------->username =" + userName + " serviceUrl =" + sipServer + "  deviceName = " + deviceName);
                Hawk.put("SIP_PASSWORD", password);
                Hawk.put("SIP_SERVER", sipServer);
                Hawk.put("DEVICE_NAME", deviceName);
                SettingBusiness.getInstance().setSettingItem("sip_server_ip", sipServer);
                // The held names are cleared and then requested again, so names from the previous
                // account are not shown. A partial sync arriving after this merges into the now
                // empty list.
                if(outDoorNameListParams!=null){
                    outDoorNameListParams.clear();
                }
                EventManage.getOutDoorNames();
            }

            @Override
            public void unbindResult(int i) {
                Log.d(TAG, "unbindResult: "+i);
                // Only 200 clears the names and resets "IOT_UNBIND". For every result, the bind
                // info is dropped, reTry runs and EVENT_UNBIND carries the code in arg1.
                if(i == 200){
                    if(outDoorNameListParams!=null){
                        outDoorNameListParams.clear();
                    }
                    SettingBusiness.getInstance().setSettingItem("IOT_UNBIND", "0");
                }
                Hawk.put("SipList", null);
                IotBusiness.getInstance().reTry();
                EventBean event = new EventBean("EVENT_UNBIND");
                event.setArg1(i);
                EventBus.getDefault().post(event);
            }

            @Override
            public void restoreResult(int i) {
                // The restore result is only forwarded, with the code in arg1 of
                // EVENT_RESTORE_RESULT.
                EventBean event = new EventBean("EVENT_RESTORE_RESULT");
                event.setArg1(i);
                EventBus.getDefault().post(event);
           }
        });
    }

    /**
     * The URL is built from the first endpoint only. It returns "" when the config is null or has
     * no endpoints. getAuth() is non-null here, because the handler rejects a null auth before
     * calling.
     */
    private String getRtspStreamingUrl(RtspConfigParam rtspConfigParam) {
        LogUtil.d(TAG, "getRtspStreamingUrl()---rtspConfigParam:" + rtspConfigParam);
        if (rtspConfigParam != null) {
            List<RtspConfigParam.ServerEndpoint> serverEndpoints = rtspConfigParam.getServerEndpoints();
            if (serverEndpoints != null && !serverEndpoints.isEmpty()) {
                RtspConfigParam.ServerEndpoint serverEndpoint = serverEndpoints.get(0);
                String protocol = determineProtocol(serverEndpoint);
                int port = determinePort(protocol, serverEndpoint.parsePorts());
                return buildStreamUrl(protocol, serverEndpoint.getDomain(), port, rtspConfigParam.getAuth().getBasic());
            }
        }
        return "";
    }

    private String determineProtocol(RtspConfigParam.ServerEndpoint serverEndpoint) {
        // rtsps is chosen whenever the endpoint lists it. Otherwise plain rtsp is used.
        if (serverEndpoint.getProtocols().contains(RTSP_S)) {
            return RTSP_S;
        } else {
            return "rtsp";
        }
    }

    private int determinePort(String protocol, RtspConfigParam.Ports ports) {
        // The port is taken from the field that matches the chosen protocol.
        if (RTSP_S.equals(protocol)) {
            return ports.getRtspsPort();
        } else {
            return ports.getRtspPort();
        }
    }

    private String buildStreamUrl(String protocol, String domain, int port, RtspConfigParam.AuthMethod authMethod) {
        // 构建RTSP URL
        return protocol + "://" + authMethod.getUsername() + ":" + authMethod.getPassword() + "@" + domain + ":" + port
                + "/stream/1/" + IotHelper.getDeviceId() + "/" + ServiceType.EARLY_VIDEO.getChannels() + "/";
    }

    private static final String TAG = "IotBusiness";
    private static final String RTSP_S = "rtsps";

    /**
     * These are channel numbers for the stream path. Only EARLY_VIDEO (0) is used in this file.
     */
    public enum ServiceType {
        EARLY_VIDEO(0),
        MONITOR(1);
        private final int channels;

        ServiceType(int channels) {
            this.channels = channels;
        }

        public int getChannels() {
            return channels;
        }
    }

    private static class Holder {
        private static final IotBusiness INSTANCE = new IotBusiness();
    }

    public String getOutDoorName(String outDoorNumber,int deviceType) {
        // The key is always looked up as OUTDOOR_MACHINE. deviceType is matched only against the
        // type of each held entry.
        String key = DeviceListBusiness.getInstance().findKeyByDeviceNumberAndType(outDoorNumber, DeviceListBusiness.DeviceType.OUTDOOR_MACHINE);
        String outDoorName = "";
        LogUtil.d(TAG, "getOutDoorName: doorNumber=" + outDoorNumber + ", realDoorNumber=" + key);
        if (this.outDoorNameListParams != null) {
            for (SyncOutDoorNameParam outDoorNameListParam : outDoorNameListParams) {
                // A null key never matches, because equals(null) is false, so the result is "".
                // The method returns "" whenever there is no list or no match, and never returns
                // null.
                if (outDoorNameListParam.getOutdoorNumber().equals(key) && outDoorNameListParam.getType() == deviceType) {
                    outDoorName = outDoorNameListParam.getOutdoorName();
                    LogUtil.d(TAG, "getOutDoorName: found name=" + outDoorName);
                    break;
                }
            }
        } else {
            LogUtil.d(TAG, "getOutDoorName: outDoorNameListParams is null");
        }
        if (outDoorName.isEmpty()) {
            LogUtil.d(TAG, "getOutDoorName: no matching outdoor name found for realDoorNumber=" + key + ", type=" + deviceType);
        }
        return outDoorName;
    }

    /**
     * The upload runs on the caller's thread, because execute blocks. On a normal run the
     * callbacks come as onStart, then onSuccess or onFail, then onEnd. An exception calls onFail
     * and skips onEnd. A null body gives only onEnd and keeps the files.
     */
    public void sendSyncTalkRecordFile(List<PictureFileBean.PictureFileDataDTO> localPathDTOList, String url, String token, UpLoadCallBack callBack) {
        try {
            callBack.onStart();
            LogUtil.d(TAG, "IotBusiness" + "upload picture file url----> " + url);
            MediaType mediaType = MediaType.parse("image/jpg");
            // multipart请求
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            multipartBuilder.addFormDataPart("token", token);
            List<String> localFiles = new ArrayList<>();
            for (int i = 0; i < localPathDTOList.size(); i++) {
                // A file that getFile returns as null is skipped. If every file is null, the
                // request is still sent with only the token.
                File file = SampleSecurityFileInputStream.getFile(localPathDTOList.get(i).getTakePicturePath());
                if (file == null) {
                    continue;
                }
                localFiles.add(file.getPath());
                // The uploaded name has "_decrypted" removed. For example, a_decrypted.jpg is sent
                // as a.jpg.
                multipartBuilder.addFormDataPart("file", file.getName().replace("_decrypted", ""), RequestBody.create(file, mediaType));
            }
            RequestBody fileBody = multipartBuilder.build();
            Request mRequest = new Request.Builder().url(url).post(fileBody).build();
            Response response = client.newCall(mRequest).execute();
            if (response.body() != null) {
                String responseString = response.body().string();
                LogUtil.d(TAG, "IotBusiness" + "返回JSON" + responseString);
                LogUtil.i(TAG, "---------提交返回JSON-------");
                LogUtil.i(TAG, responseString);
                LogUtil.i(TAG, "---------提交返回JSON-------");
                JSONObject res = new JSONObject(responseString);
                // A missing or non-boolean "success" throws here. The catch then calls onFail, and
                // the files are not deleted.
                boolean success = res.getBoolean("success");
                if (success) {
                    callBack.onSuccess(res.toString());
                } else {
                    callBack.onFail(res.toString());
                }
                //删除文件
                for (String localFile : localFiles) {
                    FileUtil.deleteFile(localFile);
                }
            }
            callBack.onEnd();
        } catch (Exception e) {
            callBack.onFail(e.toString());
        }
    }

    // 解绑
    public void unbindAccount() {
        EventManage.unbind();
    }

    //获取绑定的group_id
    public String getLinPhoneBindUserName() {
        // The group id wins when it is set. Otherwise the text between "sip:" and "@" is used,
        // then the raw SIP name, then null. For example, "sip:1001@host" gives "1001", while
        // "sip:@host" gives "" and so falls back to "sip:@host".
        SetBindInfoParam bindInfo = ((SetBindInfoParam) Hawk.get("SipList"));
        if (bindInfo != null) {
            List<BindMessageBean> bind = bindInfo.getBindAccounts();
            if (bind != null) {
                if (!bind.isEmpty()) {
                    String group_id = bind.get(0).getGroupId();
                    if (!TextUtils.isEmpty(group_id)) {
                        return group_id;
                    }
                    String lin_phone = "";
                    String sub = bind.get(0).getSipUserName();
                    if (sub != null && sub.contains("sip:") && sub.indexOf("@") >= sub.indexOf("sip:") + 4) {
                        lin_phone = sub.substring(sub.indexOf("sip:") + 4, sub.indexOf("@"));
                    }
                    if (!TextUtils.isEmpty(lin_phone)) {
                        return lin_phone;
                    }
                    if (!TextUtils.isEmpty(sub)) {
                        return sub;
                    }
                    return null;
                }
            }
        }
        return null;
    }
    /**
     * The group id wins when it is set. Otherwise the SIP user name is returned as stored, without
     * parsing. With no bound account it returns null.
     */
    public String getLinPhoneBindSipUsername() {
        SetBindInfoParam bindInfo = ((SetBindInfoParam) Hawk.get("SipList"));
        if (bindInfo != null) {
            List<BindMessageBean> bind = bindInfo.getBindAccounts();
            if (bind != null) {
                if (!bind.isEmpty()) {
                    BindMessageBean bindMessageBean = bind.get(0);
                    Log.d(TAG, "getLinPhoneBindSipUsername: "+bindMessageBean.toString());
                    String group_id = bindMessageBean.getGroupId();
                    if (!TextUtils.isEmpty(group_id)) {
                        return group_id;
                    }
                    return bindMessageBean.getSipUserName();
                }
            }
        }
        return null;
    }

    /**
     * The first bound account's user id is returned, or -1 when there is no stored bind info or no
     * bound account.
     */
    public long getLinPhoneUserId(){
        SetBindInfoParam bindInfo = ((SetBindInfoParam) Hawk.get("SipList"));
        if (bindInfo != null) {
            List<BindMessageBean> bind = bindInfo.getBindAccounts();
            if (bind != null) {
                if (!bind.isEmpty()) {
                    return bind.get(0).getUserId();
                }
            }
        }
        return -1;
    }
    /**
     * A non-empty phone number wins, then a non-empty email, otherwise "". The result is never
     * null.
     */
    public String getLinPhoneUserPhoneOrEmail() {
        SetBindInfoParam bindInfo = ((SetBindInfoParam) Hawk.get("SipList"));
        if (bindInfo != null) {
            List<BindMessageBean> bind = bindInfo.getBindAccounts();
            if (bind != null) {
                String phoneOrEmail = checkLinPhoneUserPhoneOrEmail(bind);
                if (phoneOrEmail != null) {
                    return phoneOrEmail;
                }
            }
        }
        return "";
    }

    private String checkLinPhoneUserPhoneOrEmail(List<BindMessageBean> bind) {
        String phoneOrEmail = "";
        if (bind == null || bind.isEmpty()) {
            return phoneOrEmail;
        }
        if (bind.get(0).getPhoneNumber() != null && !bind.get(0).getPhoneNumber().isEmpty()) {
            return bind.get(0).getPhoneNumber();
        } else if (bind.get(0).getEmail() != null && !bind.get(0).getEmail().isEmpty()) {
            return bind.get(0).getEmail();
        }
        return phoneOrEmail;
    }

    /**
     * The bind info is requested again. The answer replaces "SipList" through the setBindInfo
     * handler.
     */
    public void syncAppBind() {
        EventManage.requestSyncBindInfo(HaZoneBusiness.getHaZone());
    }

    /**
     * It returns true when nothing is stored or the stored bind info has no bound accounts.
     */
    public boolean isAppUnbind() {
        final SetBindInfoParam bindInfo = Hawk.get("SipList");
        if (bindInfo != null) {
            List<BindMessageBean> bind = bindInfo.getBindAccounts();
            if (bind != null) {
                if (!bind.isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 接口回调
     */
    public interface UpLoadCallBack {
        void onStart();

        void onEnd();

        void onFail(String error);

        void onSuccess(String msg);
    }
}
