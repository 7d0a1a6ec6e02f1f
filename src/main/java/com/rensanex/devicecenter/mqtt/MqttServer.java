/*
 * Manages the device's MQTT session with the IoT platform. It connects using ConfigCache settings,
 * logs the device in from onConnectSuccess, and signs and publishes each outgoing request and
 * response. Incoming JSON passed to offerData is queued and handled in order by one background
 * thread, which routes each message first by response code and then by type. A login reply stores
 * the token pair and fires the online callbacks, while 401, 403 and 411 codes start a bounded
 * number of re-logins. While TOKEN_EXPIRATION_FLAG is set, most requests are parked in
 * TokenExpirationBusiness and replayed after the next login succeeds.
 */
package com.rensanex.devicecenter.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.rensanex.devicecenter.BaseEventManage;
import com.rensanex.devicecenter.IotContext;
import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.BaseMqRespBean;
import com.rensanex.devicecenter.bean.DecryptBean;
import com.rensanex.devicecenter.bean.DeviceVersionBean;
import com.rensanex.devicecenter.bean.FirmwareVersionBean;
import com.rensanex.devicecenter.bean.PayloadBean;
import com.rensanex.devicecenter.bean.ReqInfoBean;
import com.rensanex.devicecenter.bean.ReqLoginBean;
import com.rensanex.devicecenter.bean.ReqRefreshBean;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.bean.SyncInfoBean;
import com.rensanex.devicecenter.bean.TokenExpirationBean;
import com.rensanex.devicecenter.bean.builder.BaseMqReqBeanBuilder;
import com.rensanex.devicecenter.business.BucketLoginCheckBusiness;
import com.rensanex.devicecenter.business.CenterDataBusiness;
import com.rensanex.devicecenter.business.LogInfoBusiness;
import com.rensanex.devicecenter.business.TokenExpirationBusiness;
import com.rensanex.devicecenter.business.TokenUpdateBusiness;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.devicecenter.handler.BaseServiceHandler;
import com.rensanex.devicecenter.handler.MatchHandleService;
import com.rensanex.devicecenter.http.RetrofitManagement;
import com.rensanex.devicecenter.mqtt.body.BaseMqResponseBody;
import com.rensanex.devicecenter.mqtt.cache.CacheCheckBusiness;
import com.rensanex.devicecenter.mqtt.cache.SendCache;
import com.rensanex.devicecenter.mqtt.cache.SendCacheLoader;
import com.rensanex.devicecenter.util.AESUtil;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.EncryptUtil;
import com.rensanex.devicecenter.util.HawkCons;
import com.rensanex.devicecenter.util.JsonUtil;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.ProtocolParseUtil;
import com.rensanex.devicecenter.util.RSALongUtil;
import com.rensanex.devicecenter.util.SnowFlakeUtil;
import com.rensanex.devicecenter.util.StringUtil;
import com.rensanex.devicecenter.util.ThreadPoolManager;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import javax.net.ssl.SSLHandshakeException;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * MQTT服务
 */

public class MqttServer {
    private static final String TAG = "MqttServer";

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile MqttServer instance;

    /**
     * Service type codes inside a parsed service payload: handleService sends BASIC_SERVICES items
     * to MatchHandleService and CUSTOM_SERVICES items to the app listeners, and ignores any other
     * type.
     */
    private static final int BASIC_SERVICES = 0x01;
    private static final int CUSTOM_SERVICES = 0x02;

    /**
     * Handler that handleService passes to MatchHandleService for basic services; stays null until
     * setBaseServiceHandler is called.
     */
    private BaseServiceHandler mBaseServiceHandler;

    /**
     * Reported to the init listeners after a login. It is false for the first init since the last
     * disConnectServer, and becomes true once mInitDoneListener has been called, so later logins
     * report as reconnects.
     */
    private boolean isReconnect = false;

    /**
     * Cap for each of the two retry counters below; both are zeroed by a successful login and by
     * disConnectServer.
     */
    private static final int MAX_RETRY_COUNT = 5; // 最大重试次数
    /**
     * Counts re-logins started by 401 responses, which are treated as an expired device token.
     */
    private int tokenExpiredRetryCount = 0;
    /**
     * Counts re-logins started by 403 or 411 responses; the two codes share this counter.
     */
    private int refreshTokenExpiredRetryCount = 0;

    /**
     * Raw incoming JSON waiting to be processed. offerData fills the queue and the single consumer
     * thread drains it, so messages are handled one at a time in arrival order.
     */
    private final LinkedBlockingQueue<String> mInputMessageQueue = new LinkedBlockingQueue<>();
    private Thread mQueueInputMessageThread = null;
    /**
     * Loop condition for the consumer thread; stopQueueInputMessageThread clears it.
     */
    private boolean queueInputMessageThreadRunning = true;
    /**
     * Set in handleDeviceSyncInfo just before the follow-up login, passed to the init listeners,
     * and cleared once mInitDoneListener has been told.
     */
    private boolean isEdgeSyncInfo = false;

    /**
     * Starts the consumer thread when the object is built, so messages offered before any
     * connection are still processed.
     */
    public MqttServer() {
        createQueueInputMessageThread();
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static MqttServer getInstance() {

        if (instance == null) {
            synchronized (MqttServer.class) {
                if (instance == null) {
                    instance = new MqttServer();
                }
            }
        }

        return instance;
    }

    //连接MQTT服务
    public void connectMqttService() {
        LogUtil.i(TAG, "ConnectMqttServer...");

        // Retry interval, connection timeout and keep-alive are fixed here; host, client id,
        // credentials and both receive topics come from ConfigCache, so it must already be filled
        // when this runs.
        MqttOption option = new MqttOption.Builder()
                .setServerUrl(ConfigCache.HOST)
                .setClientId(ConfigCache.CLIENT_ID)
                .setUsername(ConfigCache.USERNAME)
                .setPassWord(ConfigCache.PASSWORD)
                .setRetryIntervalTime(25)
                .setConnectionTimeout(30)
                .setKeepAliveInterval(60)
                .setTopics(
                        new String[]{
                                ConfigCache.RECEIVE_TOPIC_0,
                                ConfigCache.RECEIVE_TOPIC_1
                        }
                )
                .build();

        MqttProxy.getInstance().connectServer(
                option,
                new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        LogUtil.i(TAG, "ConnectMqttServer onSuccess");
                        // State 1 marks the broker connection as up; the type 8 login reply in
                        // messageDeal later moves it to 2.
                        BucketLoginCheckBusiness.getInstance().setState(1);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        LogUtil.i(TAG, "ConnectMqttServer onFailure");
                        // Only a TLS handshake failure triggers a certificate download. This
                        // listener does not reconnect afterwards, and other failures are only
                        // logged.
                        if (exception instanceof SSLHandshakeException) {
                            LogUtil.d(TAG, "ConnectMqttServer onFailure is SSLHandshakeException");
                            // 下载证书文件
                            CertificateUtils.downloadMqSSLCertFile(ConfigCache.SSL_DOWNLOAD_URL);
                        }
                    }
                }
        );
    }

    /**
     * 断开MQTT连接
     */
    public void disConnectServer() {
        LogUtil.i(TAG, "disConnectServer: Mqtt连接主动断开...");
        // Teardown order: stop token refreshing, drop the broker link, discard parked requests,
        // restore ConfigCache defaults, then reset the login state and counters so the next init
        // reports as a first connection.
        TokenUpdateBusiness.getInstance().suspend();
        MqttProxy.getInstance().disconnectServer();
        TokenExpirationBusiness.getInstance().clearMsg();
        ConfigCache.defaultSet();
        isReconnect = false;
        BucketLoginCheckBusiness.getInstance().clearState();
        resetAllRetryCounts();
    }

    // 重连
    public void reConnectServer() {
        LogUtil.i(TAG, "reConnectServer...");
        // isRunning guards against overlapping reconnects; while it is true, a second call only
        // logs.
        if (!BucketLoginCheckBusiness.getInstance().isRunning()) {
            // Runs on a pool thread so the caller, such as onConnectionLost, is not blocked while
            // the link is torn down and re-initialised.
            ThreadPoolManager.getInstance().execute(() -> {
                disConnectServer();
                IotManager.reInit();
            });
        } else {
            LogUtil.i(TAG, "reConnectServer now, do not repeat...");
        }
    }

    // 连接断开
    public void onConnectionLost(Throwable cause) {
        // A null cause is reported to the listeners as the text "null".
        String message = (cause == null) ? "null" : cause.getMessage();
        LogUtil.i(TAG, "subscribeConnectionStatus: Mqtt连接丢失，原因: " + message);
        // The reconnect is scheduled before the listeners hear that the device is offline; both
        // the single onlineListener and the registered list receive false.
        reConnectServer();

        if (IotManager.onlineListener != null) {
            IotManager.onlineListener.result(false, message);
        }

        IotManager.triggerOnlineListeners(false, message);
    }

    // 连接中
    public void onConnecting() {
        LogUtil.i(TAG, "subscribeConnectionStatus: Mqtt连接中...");
        // IS_RECONNECTING stays true until onConnectSuccess clears it.
        ConfigCache.IS_RECONNECTING = true;
    }

    // 连接成功
    public void onConnectSuccess(boolean reconnect) {
        LogUtil.i(TAG, "subscribeConnectionStatus: Mqtt连接成功..." + reconnect);
        ConfigCache.IS_RECONNECTING = false;
        // Every successful connection logs the device in again. The type 8 reply handled in
        // messageDeal is what marks the device online.
        regDeviceLoginToken();
    }

    // MQTT消息发送
    private void publishMessage(String message) {
        MqttProxy.getInstance().publishMessage(ConfigCache.PUBLISH_TOPIC, message);
    }

    /**
     * Sends a type 8 login request built from MAC, version and product id. Type 8 is exempt from
     * expired-token parking, so the request goes out even while other requests are held back.
     */
    public void regDeviceLoginToken() {
        LogUtil.i(TAG, "regDeviceLoginToken...");
        String loginToken = ProtocolParseUtil.parseToData(
                new ReqLoginBean.Builder()
                        .setMac(ConfigCache.MAC)
                        .setVersion(ConfigCache.VERSION)
                        .setProductId(ConfigCache.PRODUCT_ID)
                        .build()
        );
        reqMsg(loginToken, 8);
    }

    /**
     * Clearing TokenExpirationBusiness and then raising TOKEN_EXPIRATION_FLAG means that requests
     * sent before the login reply arrives are parked by reqMsg instead of being published.
     * messageDeal lowers the flag and replays them when a type 8 reply comes in.
     */
    public void regDeviceLoginToken(boolean isExpired) {
        if (isExpired) {
            TokenExpirationBusiness.getInstance().clearMsg();
            ConfigCache.TOKEN_EXPIRATION_FLAG = true;
        }
        String loginToken = ProtocolParseUtil.parseToData(
                new ReqLoginBean.Builder()
                        .setMac(ConfigCache.MAC)
                        .setVersion(ConfigCache.VERSION)
                        .setProductId(ConfigCache.PRODUCT_ID)
                        .build()
        );
        reqMsg(loginToken, 8);
    }

    /**
     * Sends a type 9 request carrying the refresh token under a fresh snowflake session id. A
     * non-null callback is stored under that same id, so a matching 200 acknowledgement or payload
     * reply can complete it and remove it.
     */
    public void refreshToken(IotRequestCallback iotRequestCallback) {
        String refreshToken = ProtocolParseUtil.parseToData(
                new ReqRefreshBean.Builder()
                        .setMac(ConfigCache.MAC)
                        .setVersion(ConfigCache.VERSION)
                        .setProductId(ConfigCache.PRODUCT_ID)
                        .setRefreshToken(ConfigCache.REFRESH_TOKEN)
                        .build()
        );
        long sessionId = SnowFlakeUtil.getInstance().nextId();
        reqMsg(refreshToken, 9, sessionId);

        if (iotRequestCallback != null) {
            SendCache sendCache = SendCache.SendCacheBuilder.aSendCache()
                    .setCallback(iotRequestCallback)
                    .setTimestamp(System.currentTimeMillis())
                    .build();
            SendCacheLoader.getInstance().addRequest(sessionId, sendCache);
        }
    }

    /**
     * Type 5 report of product, version, MAC and zone, with empty extras. messageDeal calls it
     * after each login reply, and reqMsg lets type 5 through even while the token is flagged
     * expired.
     */
    private void reportDeviceInfo() {
        reqMsg(
                ProtocolParseUtil.parseToData(
                        new ReqInfoBean.Builder()
                                .setProductId(ConfigCache.PRODUCT_ID)
                                .setVersion(ConfigCache.VERSION)
                                .setMac(ConfigCache.MAC)
                                .setZoneId(ConfigCache.AREA_ID)
                                .setExtras("")
                                .build()
                ),
                5
        );
    }

    /**
     * 设备端请求
     */
    public void reqMsg(String payload, int type) {
        // Types 8, 5, 1 and 9 are always sent. Any other type is sent only while
        // TOKEN_EXPIRATION_FLAG is false; otherwise it is parked with addMsg, without a session id
        // or token, to be resent after the next login.
        if (!ConfigCache.TOKEN_EXPIRATION_FLAG
                || type == 8
                || type == 5
                || type == 1
                || type == 9) {
            String timestamp = String.valueOf(System.currentTimeMillis());
            int tid = ConfigCache.APPLICATION_ID;
            long snowId = SnowFlakeUtil.getInstance().nextId();
            long did = ConfigCache.DEVICE_ID;
            // The length field is half the payload's character count, rounded down: a 12-character
            // payload gives 6 and a 7-character one gives 3. A null payload throws
            // NullPointerException here.
            int dataLen = payload.length() / 2;
            String version = "1.0.1";

            String secretKey;
            String rawSign;
            String token = null;

            // Type 10 is signed with the edge secret and always carries TOKEN_EDGE, whatever
            // ConfigCache.TOKEN holds.
            if (type == 10) {
                // 是否为同步配置信息
                secretKey = ConfigCache.SECRET_KEY_EDGE;
                token = ConfigCache.TOKEN_EDGE;
                rawSign = tid + version + "md5" + ConfigCache.TOKEN_EDGE + timestamp + snowId + did + type + dataLen + payload + secretKey;
                LogUtil.v(TAG, "reqMsg: 设备端请求 同步信息 token " + ConfigCache.TOKEN_EDGE);
                LogUtil.v(TAG, "reqMsg: 设备端请求 同步信息 sessionId " + snowId);
                LogUtil.v(TAG, "reqMsg: 设备端请求 同步信息 dataId " + snowId);
            } else {
                secretKey = ConfigCache.SECRET_KEY;

                // With no device token, the token is left out of the signed string and the token
                // field of the message stays null.
                if (!TextUtils.isEmpty(ConfigCache.TOKEN)) {
                    token = ConfigCache.TOKEN;
                    rawSign = tid + version + "md5" + token + timestamp + snowId + did + type + dataLen + payload + secretKey;
                } else {
                    rawSign = tid + version + "md5" + timestamp + snowId + did + type + dataLen + payload + secretKey;
                }

                LogUtil.v(TAG, "reqMsg: 设备端请求 token " + token);
                LogUtil.v(TAG, "reqMsg: 设备端请求 sessionId " + snowId);
                LogUtil.v(TAG, "reqMsg: 设备端请求 dataId " + snowId);
            }
            // Every request that is sent is recorded under its session id together with the token
            // it carried, so a later 401 reply can be matched back to the token that failed.
            TokenExpirationBusiness.getInstance().addNormalMsg(
                    new TokenExpirationBean(payload, type, snowId, token)
            );
            // The fields are joined with no separators and uppercased before MD5. For example, tid
            // 7, token T, timestamp 1000, id 55, device 9, type 3, length 2, payload ABCD and key
            // K give 71.0.1md5T100055932ABCDK, which is hashed as 71.0.1MD5T100055932ABCDK.
            String signature = EncryptUtil.getMD5Encrypt32(rawSign.toUpperCase());

            // In this overload the same snowflake id serves as both data id and session id;
            // dataFlow 0 marks a device request.
            publishMessage(JsonUtil.toJson(BaseMqReqBeanBuilder.baseMqReqBeanBuild().setTenantId(tid).setDataFlow(0).setDataId(snowId).setDeviceId(did).setLength(dataLen).setSessionId(snowId).setSignMethod("md5").setSignature(signature).setTimestamp(timestamp).setType(type).setToken(token).setPayload(payload).setVersion(version).build()));
        } else {
            TokenExpirationBusiness.getInstance().addMsg(
                    new TokenExpirationBean(payload, type)
            );
        }
    }

    /**
     * Same framing as the two-argument form, but the caller's sessionId goes into the session
     * field and the stored record. A new snowflake id is still used as the data id and inside the
     * signature, so reply matching in SendCacheLoader and TokenExpirationBusiness uses the
     * caller's id.
     */
    public void reqMsg(String payload, int method, long sessionId) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        int tid = ConfigCache.APPLICATION_ID;
        long snowId = SnowFlakeUtil.getInstance().nextId();
        long did = ConfigCache.DEVICE_ID;
        int dataLen = payload.length() / 2;
        String version = "1.0.1";

        String secretKey;
        String rawSign;
        String token = null;

        if (method == 10) {
            // 是否为同步配置信息
            secretKey = ConfigCache.SECRET_KEY_EDGE;
            token = ConfigCache.TOKEN_EDGE;
            rawSign = tid + version + "md5" + ConfigCache.TOKEN_EDGE + timestamp + snowId + did + method + dataLen + payload + secretKey;
            LogUtil.v(TAG, "reqMsg: 设备端请求带回调 同步信息 token " + ConfigCache.TOKEN_EDGE);
            LogUtil.d(TAG, "reqMsg: 设备端请求带回调 同步信息 sessionId " + sessionId + " dataId " + snowId);
        } else {
            secretKey = ConfigCache.SECRET_KEY;

            if (!TextUtils.isEmpty(ConfigCache.TOKEN)) {
                token = ConfigCache.TOKEN;
                rawSign = tid + version + "md5" + token + timestamp + snowId + did + method + dataLen + payload + secretKey;
            } else {
                rawSign = tid + version + "md5" + timestamp + snowId + did + method + dataLen + payload + secretKey;
            }

            LogUtil.v(TAG, "reqMsg: 设备端请求带回调 token " + token);
            LogUtil.d(TAG, "reqMsg: 设备端请求带回调 sessionId " + sessionId + " dataId " + snowId);
        }

        // Here the expiry check comes after the signature inputs are built. A parked request keeps
        // the caller's session id and the token it would have carried.
        if (ConfigCache.TOKEN_EXPIRATION_FLAG) {
            if (
                    method != 8
                            && method != 5
                            && method != 1
                            && method != 9
            ) {
                TokenExpirationBusiness.getInstance().addMsg(
                        new TokenExpirationBean(payload, method, sessionId, token)
                );
                return;
            }
        }
        TokenExpirationBusiness.getInstance().addNormalMsg(
                new TokenExpirationBean(payload, method, sessionId, token)
        );
        String signature = EncryptUtil.getMD5Encrypt32(rawSign.toUpperCase());

        publishMessage(JsonUtil.toJson(BaseMqReqBeanBuilder.baseMqReqBeanBuild().setTenantId(tid).setDataFlow(0).setDataId(snowId).setDeviceId(did).setLength(dataLen).setSessionId(sessionId).setSignMethod("md5").setSignature(signature).setTimestamp(timestamp).setType(method).setToken(token).setPayload(payload).setVersion(version).build()));
    }


    /**
     * Variant for another device: did comes from the caller instead of ConfigCache.DEVICE_ID. It
     * is signed, published as the device id, and stored with the record so the replay targets the
     * same device.
     */
    public void reqMsg(String payload, int method, long sessionId, long did) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        int tid = ConfigCache.APPLICATION_ID;
        long snowId = SnowFlakeUtil.getInstance().nextId();
        int dataLen = payload.length() / 2;
        String version = "1.0.1";

        String secretKey;
        String rawSign;
        String token = null;

        if (method == 10) {
            // 是否为同步配置信息
            secretKey = ConfigCache.SECRET_KEY_EDGE;
            token = ConfigCache.TOKEN_EDGE;
            rawSign = tid + version + "md5" + ConfigCache.TOKEN_EDGE + timestamp + snowId + did + method + dataLen + payload + secretKey;
            LogUtil.v(TAG, "reqMsg: 设备端请求带回调 同步信息 token " + ConfigCache.TOKEN_EDGE);
            LogUtil.d(TAG, "reqMsg: 设备端请求带回调 同步信息 sessionId " + sessionId + " dataId " + snowId);
        } else {
            secretKey = ConfigCache.SECRET_KEY;

            if (!TextUtils.isEmpty(ConfigCache.TOKEN)) {
                token = ConfigCache.TOKEN;
                rawSign = tid + version + "md5" + token + timestamp + snowId + did + method + dataLen + payload + secretKey;
            } else {
                rawSign = tid + version + "md5" + timestamp + snowId + did + method + dataLen + payload + secretKey;
            }

            LogUtil.v(TAG, "reqMsg: 设备端请求带回调 token " + token);
            LogUtil.v(TAG, "reqMsg: 设备端请求带回调 snowId " + snowId);
            LogUtil.d(TAG, "reqMsg: 设备端请求带回调 sessionId " + sessionId + " dataId " + snowId);
        }

        if (ConfigCache.TOKEN_EXPIRATION_FLAG) {
            if (
                    method != 8
                            && method != 5
                            && method != 1
                            && method != 9
            ) {
                TokenExpirationBusiness.getInstance().addMsg(
                        new TokenExpirationBean(payload, method, sessionId, did, token)
                );
                return;
            }
        }
        TokenExpirationBusiness.getInstance().addNormalMsg(
                new TokenExpirationBean(payload, method, sessionId, did, token)
        );
        String signature = EncryptUtil.getMD5Encrypt32(rawSign.toUpperCase());

        publishMessage(JsonUtil.toJson(BaseMqReqBeanBuilder.baseMqReqBeanBuild().setTenantId(tid).setDataFlow(0).setDataId(snowId).setDeviceId(did).setLength(dataLen).setSessionId(sessionId).setSignMethod("md5").setSignature(signature).setTimestamp(timestamp).setType(method).setToken(token).setPayload(payload).setVersion(version).build()));
    }

    /**
     * 设备端响应
     */
    public void respMsg(String payload, int method, int code, String message, long sessionId) {
        // Unlike requests, responses use a long timestamp, carry a result code and message, and
        // are neither parked while the token is expired nor recorded in TokenExpirationBusiness.
        long timestamp = System.currentTimeMillis();
        int tid = ConfigCache.APPLICATION_ID;
        long snowId = SnowFlakeUtil.getInstance().nextId();
        long did = ConfigCache.DEVICE_ID;
        int dataLen = payload.length() / 2;
        String version = "1.0.1";

        String secretKey;
        String rawSign;
        String token = null;

        if (method == 10) {
            secretKey = ConfigCache.SECRET_KEY_EDGE;
            token = ConfigCache.TOKEN_EDGE;
            rawSign = tid + version + "md5" + ConfigCache.TOKEN_EDGE + timestamp + snowId + did + method + dataLen + payload + secretKey;
            LogUtil.v(TAG, "reqMsg: 设备端响应 同步信息 token " + ConfigCache.TOKEN_EDGE);
        } else {
            secretKey = ConfigCache.SECRET_KEY;

            if (!TextUtils.isEmpty(ConfigCache.TOKEN)) {
                token = ConfigCache.TOKEN;
                rawSign = tid + version + "md5" + token + timestamp + snowId + did + method + dataLen + payload + secretKey;
            } else {
                rawSign = tid + version + "md5" + timestamp + snowId + did + method + dataLen + payload + secretKey;
            }
            LogUtil.v(TAG, "reqMsg: 设备端响应 token " + token);
            LogUtil.d(TAG, "reqMsg: 设备端响应 sessionId " + sessionId + " dataId " + snowId);
        }

        String signature = EncryptUtil.getMD5Encrypt32(rawSign.toUpperCase());

        // dataFlow 1 marks a device response. The sessionId passed in is the id of the platform
        // request being answered.
        publishMessage(JsonUtil.toJson(BaseMqRespBean.BaseMqRespBeanBuilder.aBaseMqRespBean().setTenantId(tid).setDataFlow(1).setDataId(snowId).setDeviceId(did).setLength(dataLen).setSessionId(snowId).setSignMethod("md5").setSignature(signature).setTimestamp(timestamp).setType(method).setSessionId(sessionId).setToken(token).setPayload(payload).setVersion(version).setMessage(message).setCode(code).build()));
    }

    /**
     * 消息处理线程，依次取出队列中的MQTT消息进行处理
     */
    private void createQueueInputMessageThread() {
        // Clears any queued messages. The thread is created only when none exists, so calling this
        // again does not start a second consumer.
        mInputMessageQueue.clear();
        if (mQueueInputMessageThread == null) {
            mQueueInputMessageThread = new Thread(() -> {
                while (queueInputMessageThreadRunning) {
                    try {
                        // take blocks until a message arrives; the interrupt from
                        // stopQueueInputMessageThread wakes it.
                        String msg = mInputMessageQueue.take();
                        if (msg != null) {
                            // Messages are processed one by one on this thread, so a slow listener
                            // delays every later message.
                            onMqttMessageReceived(msg);
                        }
                    } catch (Exception e) {
                        LogUtil.w(TAG, "createQueueInputMessageThread: " + e.getLocalizedMessage());
                        Thread.currentThread().interrupt();
                    }
                }
            });
            mQueueInputMessageThread.setName("MqttServer-QueueInputMessageThread");
            mQueueInputMessageThread.start();
        }
    }

    /**
     * 停止消息处理线程
     */
    public void stopQueueInputMessageThread() {
        // The flag is cleared before the interrupt so that the loop condition fails once take has
        // been woken.
        queueInputMessageThreadRunning = false;
        if (mQueueInputMessageThread != null) {
            mQueueInputMessageThread.interrupt();
        }
    }


    /**
     * MQTT消息接收
     *
     * @param message json数据
     */
    public void onMqttMessageReceived(String message) {
        try {
            // Any parse or handling exception is caught at the end of this method and only logged,
            // so one bad message does not stop the consumer.
            BaseMqResponseBody baseMqResponseBody = JsonUtil.fromJson(message, new TypeToken<BaseMqResponseBody>() {
            }.getType());

            StringUtil.checkTimeDeviation(baseMqResponseBody);

            // The code field picks the branch. 0 is a request from the platform, 200 answers a
            // device request, 401, 403 and 411 signal token problems, and any other code is only
            // logged.
            switch (baseMqResponseBody.getCode()) {
                case 0: // mqtt平台下发的请求
                    // A platform request is acted on only if its signature verifies; otherwise a
                    // 403 with an empty payload is sent back under the same type and session id.
                    if (RetrofitManagement.getInstance().verifySignature(baseMqResponseBody)) {
                        messageDeal(PayloadBean.PayloadBeanBuilder.aPayloadBean().setDeviceId(baseMqResponseBody.getDeviceId()).setSessionId(baseMqResponseBody.getSessionId()).setType(baseMqResponseBody.getType()).setPayload(baseMqResponseBody.getPayload()).build());
                    } else {
                        LogUtil.e(TAG, "verifySignature error");
                        getInstance().respMsg(
                                "",
                                baseMqResponseBody.getType(),
                                403,
                                "forbidden access",
                                baseMqResponseBody.getSessionId()
                        );
                    }
                    break;
                case 401: // 这里被当作设备token过期的处理
                    {
                        // 因为服务端没有给我们响应的type、参数，所以我们只能通过sessionId来找到对应的请求，然后再获取数据
                        TokenExpirationBean fail = TokenExpirationBusiness.getInstance().findNormalMsg(baseMqResponseBody.getSessionId());

                        // A matching record without a token cannot show which token expired, so no
                        // retry is made.
                        if (TextUtils.isEmpty(fail.getToken())) {
                            LogUtil.w(TAG, "CODE_TOKEN_ILLEGAL: Token is empty");
                            break;
                        }

                        // A retry happens only when INIT_FLAG shows the device is logged in and
                        // the failing token differs from the last one handled. Example: requests
                        // A1 and A2, both sent with token A, get 401. The first clears INIT_FLAG,
                        // logs in once and sets TOKEN_EXPIRED to A; the second finds A equal to
                        // TOKEN_EXPIRED and returns.
                        boolean tokenExpirationChange = !fail.getToken().equals(ConfigCache.TOKEN_EXPIRED);

                        LogUtil.i(TAG, "CODE_TOKEN_ILLEGAL: " + fail);
                        LogUtil.i(TAG, "CODE_TOKEN_ILLEGAL: ConfigCache.TOKEN_EXPIRED " + ConfigCache.TOKEN_EXPIRED);
                        LogUtil.i(TAG, "CODE_TOKEN_ILLEGAL: ConfigCache.INIT_FLAG " + ConfigCache.INIT_FLAG + " tokenExpirationChange " + tokenExpirationChange);

                        if (!ConfigCache.INIT_FLAG || !tokenExpirationChange) return;

                        // 防止设备端token过期，重复登录
                        if (tokenExpiredRetryCount >= MAX_RETRY_COUNT) {
                            LogUtil.e(
                                    TAG,
                                    "CODE_TOKEN_ILLEGAL: 已达到最大重试次数(" + MAX_RETRY_COUNT + ")，停止重试"
                            );
                        } else {
                            LogUtil.w(
                                    TAG,
                                    "CODE_TOKEN_ILLEGAL: Token过期，重新进行设备登录······ (第"
                                            + (tokenExpiredRetryCount + 1)
                                            + "/"
                                            + MAX_RETRY_COUNT
                                            + "次)"
                            );
                            // INIT_FLAG is cleared before the login request so that further 401
                            // replies are ignored until the type 8 reply sets it true again.
                            ConfigCache.INIT_FLAG = false;
                            tokenExpiredRetryCount++;
                            regDeviceLoginToken(true);
                            ConfigCache.TOKEN_EXPIRED = fail.getToken();
                            LogUtil.i(TAG, "CODE_TOKEN_ILLEGAL: 过期Token " + ConfigCache.TOKEN_EXPIRED);
                        }
                    }
                    break;

                case 403:
                case 411: // 这里被当作设备刷新token过期的处理
                    // After five attempts, further 403 or 411 replies are only logged until a
                    // successful login or disConnectServer resets the counter.
                    if (refreshTokenExpiredRetryCount >= MAX_RETRY_COUNT) {
                        LogUtil.e(
                                TAG,
                                "CODE_REFRESH_TOKEN_ILLEGAL: 已达到最大重试次数(" + MAX_RETRY_COUNT + ")，停止重试"
                        );
                    } else {
                        LogUtil.w(
                                TAG,
                                "CODE_TOKEN_ILLEGAL: 刷新token过期，重新进行设备登录······ (第"
                                        + (refreshTokenExpiredRetryCount + 1)
                                        + "/"
                                        + MAX_RETRY_COUNT
                                        + "次)"
                        );
                        refreshTokenExpiredRetryCount++;
                        regDeviceLoginToken(true);
                    }
                    break;

                case 200: // 服务器应用程序回调的响应 - 成功，这里的数据基本都为空，只是为了告诉设备端收到请求了
                    // A 200 reply with a payload carries data and is verified and dispatched like
                    // a request; a 200 reply without a payload is a bare acknowledgement.
                    if (baseMqResponseBody.getPayload() != null) {
                        if (!RetrofitManagement.getInstance().verifySignature(baseMqResponseBody)) {
                            LogUtil.e(TAG, "verifySignature error");
                            break;
                        }
                        messageDeal(PayloadBean.PayloadBeanBuilder.aPayloadBean().setDeviceId(baseMqResponseBody.getDeviceId()).setSessionId(baseMqResponseBody.getSessionId()).setType(baseMqResponseBody.getType()).setPayload(baseMqResponseBody.getPayload()).build());
                        break;
                    }

                    // For a bare acknowledgement, the callbacks waiting under that session id
                    // receive an empty string and the entry is removed; an unknown session id is
                    // ignored.
                    if (SendCacheLoader.getInstance().getSize() > 0) {
                        long sessionId = baseMqResponseBody.getSessionId();
                        SendCache sendCache = SendCacheLoader.getInstance().getRequest(sessionId);
                        if (sendCache != null) {
                            if (sendCache.getCallback() != null) {
                                sendCache.getCallback().onSuccess("");
                            }

                            if (sendCache.getLogCallback() != null) {
                                sendCache.getLogCallback().onSuccess("");
                            }
                            SendCacheLoader.getInstance().removeRequestFromMemory(sessionId);
                        }
                    }
                    break;

                default:
                    LogUtil.i(TAG,"unknow mqtt message" + baseMqResponseBody);
                    break;
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "onMessageRecv: " + e.getLocalizedMessage());
        }
    }

    /**
     * Called after a successful login and on disconnect, so each new session starts with the full
     * five attempts for both counters.
     */
    public void resetAllRetryCounts() {
        tokenExpiredRetryCount = 0;
        refreshTokenExpiredRetryCount = 0;
    }

    public void offerData(String data) {
        // offer never blocks. The queue has no explicit capacity, so it holds up to
        // Integer.MAX_VALUE items and returns false only when that many are waiting. A null
        // argument throws NullPointerException.
        boolean offerSuccess = mInputMessageQueue.offer(data);
        if (!offerSuccess) {
            LogUtil.e(TAG, "Failed to add payload to queue");
        }
    }

    /**
     * 消息处理
     *
     * @param bean mqtt响应数据
     */
    private void messageDeal(PayloadBean bean) {
        try {
            // 通过sessionId判断是app请求，还是设备登录/注销/上报信息，不同的请求响应，处理不同
            // 是直接回调onSuccess/onFailure，还是处理其他数据
            {
                // Before the type switch, any SendCache registered under this session id is
                // completed with the raw payload and removed, whatever the type is.
                if (SendCacheLoader.getInstance().getSize() > 0) {
                    LogUtil.d(TAG, "messageDeal: SendCacheLoader size " + SendCacheLoader.getInstance().getSize());
                    long sessionId = bean.getSessionId();
                    SendCache request = SendCacheLoader.getInstance().getRequest(sessionId);

                    if (request != null) {
                        if (request.getCallback() != null) {
                            request.getCallback().onSuccess(bean.getPayload());
                        }

                        if (request.getLogCallback() != null) {
                            request.getLogCallback().onSuccess(bean.getPayload());
                        }
                        SendCacheLoader.getInstance().removeRequestFromMemory(sessionId);
                    }
                }
            }

            // Types 2, 3 and 4 carry properties, events and services, 7 is pass-through data, 10
            // is an edge sync request and 8 is the login reply; any other type only completes
            // callbacks.
            switch (bean.getType()) {

                case 2:
                    handleProperty(bean);
                    break;

                case 3:
                    handleEvent(bean);
                    break;

                case 4:
                    handleService(bean);
                    break;

                case 7: {
                    IotContext iotContext = new IotContext();
                    iotContext.setDeviceId(bean.getDeviceId());
                    iotContext.setSessionId(bean.getSessionId());
                    if (IotManager.mOnPassThroughListener != null) {
                        // Pass-through payloads arrive as a hex string and are converted with
                        // hexStr2Str, then given to the single listener if one is set and then to
                        // the registered list.
                        IotManager.mOnPassThroughListener.receive(iotContext, StringUtil.hexStr2Str(bean.getPayload()));
                    }
                    IotManager.triggerOnPassThoughListeners(iotContext,StringUtil.hexStr2Str(bean.getPayload()));
                    break;
                }

                case 10:
                    handleDeviceSyncInfo(bean);
                    break;

                case 8:
                    // State 2 records that the login has completed, following state 1 set on
                    // connect.
                    BucketLoginCheckBusiness.getInstance().setState(2);
                    // 返回数据前一半为Token，后一半为刷新Token
                    int tokenLength = bean.getPayload().length();
                    String token = bean.getPayload().substring(0, tokenLength / 2);
                    String refreshToken = bean.getPayload().substring(tokenLength / 2, tokenLength);
                    LogUtil.i(TAG, "messageDeal: old token " + ConfigCache.TOKEN);
                    ConfigCache.TOKEN = token;
                    ConfigCache.REFRESH_TOKEN = refreshToken;
                    LogUtil.i(TAG, "messageDeal: new token " + ConfigCache.TOKEN);
                    LogUtil.i(TAG, "messageDeal: refreshToken token " + ConfigCache.REFRESH_TOKEN);
                    // Sent before INIT_FLAG is set; type 5 is one of the types that reqMsg sends
                    // even while TOKEN_EXPIRATION_FLAG is still true.
                    reportDeviceInfo();

                    // A successful login re-enables 401 handling and resets both retry counters.
                    ConfigCache.INIT_FLAG = true;
                    resetAllRetryCounts();
                    LogInfoBusiness.getInstance().checkAllOfflineLog();
                    if (CenterDataBusiness.getInstance().isAppChangeServer()) {
                        CenterDataBusiness.getInstance().setAppChangeServer(false);
                    }
                    if (IotManager.onlineListener != null) {
                        IotManager.onlineListener.result(true, "");
                    }
                    IotManager.triggerOnlineListeners(true, "");

                    // token过期后重新登录成功，继续发送之前缓存的请求
                    if (ConfigCache.TOKEN_EXPIRATION_FLAG) {
                        // This login replaced an expired token. After the flag is lowered and the
                        // parked requests are replayed, the case ends, skipping the cache checker,
                        // token refresh setup, version report and init callbacks that a first
                        // login or reconnect runs.
                        LogUtil.i(TAG, "messageDeal: token update success");
                        ConfigCache.TOKEN_EXPIRATION_FLAG = false;
                        TokenExpirationBusiness.getInstance().checkTokenExpirationMsg();
                        break;
                    }
                    LogUtil.i(TAG, "messageDeal accept: 线程状态->" + CacheCheckBusiness.getInstance().getState());
                    // The cache checker is started only while its state name is NEW, so later
                    // logins do not start it again.
                    if ("NEW".equals(CacheCheckBusiness.getInstance().getState().name())) {
                        CacheCheckBusiness.getInstance().start();
                    }
                    // token刷新
                    TokenUpdateBusiness.getInstance().init();
                    List<FirmwareVersionBean> firmwareVersionList = HawkCons.getFirmwareVersionList();
                    BaseEventManage.reportDeviceVersionEvent(new DeviceVersionBean(firmwareVersionList), null);
                    IotManager.checkUpdateStatus();
                    // Both init notifications need a non-empty token; an empty login payload sets
                    // TOKEN to an empty string and skips them.
                    if (!TextUtils.isEmpty(ConfigCache.TOKEN)) {
                        IotManager.triggerInitListeners(
                                isReconnect,
                                isEdgeSyncInfo
                        );
                    }

                    if (!TextUtils.isEmpty(ConfigCache.TOKEN) && IotManager.mInitDoneListener != null) {
                        IotManager.mInitDoneListener.onInitDone(
                                isReconnect,
                                isEdgeSyncInfo
                        );
                        // isReconnect becomes true and isEdgeSyncInfo false only when
                        // mInitDoneListener exists, so the values that triggerInitListeners sees
                        // on later logins depend on whether that listener is set.
                        isReconnect = true;
                        isEdgeSyncInfo = false;
                    } else {
                        LogUtil.i(TAG, "onInitDone()");
                    }
                    break;
            }
        } catch (Exception e) {
            LogUtil.w(TAG, "messageDeal onMessageRecv: " + e.getLocalizedMessage());
        }
    }

    /**
     * 设备端同步信息
     * Mqtt测 -> 设备端
     *
     * @param bean mqtt响应数据
     */
    private void handleDeviceSyncInfo(PayloadBean bean) {
        // Decrypts the RSA-protected secret from the request for use as an AES key, encrypts this
        // device's identity and SECRET_KEY with it, and answers with type 10 and code 200.
        if (!TextUtils.isEmpty(bean.getPayload())) {
            String json = StringUtil.hexStr2Str(bean.getPayload());
            LogUtil.w(TAG, "handleDeviceSyncInfo " + json);
            DecryptBean decryptBean = JsonUtil.fromJson(json, DecryptBean.class);
            String secret = decryptBean.getSecret();
            String decryptResult = RSALongUtil.getDecryptResult(secret);
            String reqToken = decryptBean.getToken();

            SyncInfoBean syncInfoBean = new SyncInfoBean();
            syncInfoBean.setToken(reqToken);
            syncInfoBean.setId(ConfigCache.DEVICE_ID);
            syncInfoBean.setName(ConfigCache.PRODUCT_NAME);
            syncInfoBean.setPid(ConfigCache.PRODUCT_ID);
            syncInfoBean.setVersion(ConfigCache.VERSION);
            syncInfoBean.setTid(ConfigCache.APPLICATION_ID);
            syncInfoBean.setSecret(ConfigCache.SECRET_KEY);
            syncInfoBean.setMac(ConfigCache.MAC);

            String sendData = JsonUtil.toJson(syncInfoBean);

            try {
                // 通过AES算法对JSON进行加密，然后发送给app
                String syncInfoBeanHexStr = AESUtil.encrypt(sendData, decryptResult);
                LogUtil.w(TAG, "handleDeviceSyncInfo hexStr ===> " + syncInfoBeanHexStr);
                // Because the type is 10, respMsg signs this answer with SECRET_KEY_EDGE and
                // TOKEN_EDGE.
                respMsg(syncInfoBeanHexStr, bean.getType(), 200, "request is success", bean.getSessionId());

                // 边缘网关需要再次登录获取Token
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // One second later, on the main thread, the device logs in again with
                    // isEdgeSyncInfo set, so the init callbacks after that login report the sync.
                    isEdgeSyncInfo = true;
                    regDeviceLoginToken();
                    LogUtil.i(TAG, "handleDeviceSyncInfo regDevice success!");
                }, 1000);
            } catch (Exception e) {
                LogUtil.w(TAG, "handleDeviceSyncInfo: " + e.getLocalizedMessage());
            }
        } else {
            LogUtil.w(TAG, "handleDeviceSyncInfo payload is empty!");
        }
    }

    public boolean isEdgeSyncInfo() {
        return isEdgeSyncInfo;
    }

    /**
     * 自定义服务、透传服务处理
     *
     * @param bean mqtt响应数据
     */
    private void handleService(PayloadBean bean) {
        // 服务数据处理
        List<ReqReportBean> services = ProtocolParseUtil.parseFromData(bean.getPayload(), false);

        // Each service item is routed by its own type, so one payload can mix custom and basic
        // services.
        for (ReqReportBean service : services) {
            if (service.getType() == CUSTOM_SERVICES) {
                IotContext iotContext = new IotContext();
                iotContext.setDeviceId(bean.getDeviceId());
                iotContext.setSessionId(bean.getSessionId());
                if (IotManager.mOnServiceListener != null) {
                    IotManager.mOnServiceListener.onService(iotContext, service);
                }
                IotManager.triggerOnServiceListeners(iotContext, service);
            } else if (service.getType() == BASIC_SERVICES) {
                // Basic services receive the request's session id, so the matched handler can
                // answer that request; the handler is null unless setBaseServiceHandler was
                // called.
                MatchHandleService.matchService(service, mBaseServiceHandler, bean.getSessionId());
            }
        }
    }

    /**
     * 事件处理
     *
     * @param bean mqtt响应数据
     */
    private void handleEvent(PayloadBean bean) {
        // Event payloads are parsed with false as the second argument, as services are; properties
        // pass true.
        List<ReqReportBean> eventList = ProtocolParseUtil.parseFromData(bean.getPayload(), false);

        for (ReqReportBean reqReportBean : eventList) {
            // Each event gets its own IotContext and goes first to mOnEventListener if set, then
            // to every registered listener.
            IotContext iotContext = new IotContext();
            iotContext.setDeviceId(bean.getDeviceId());
            iotContext.setSessionId(bean.getSessionId());
            if (IotManager.mOnEventListener != null) {
                IotManager.mOnEventListener.onEvent(iotContext, reqReportBean);
            }
            IotManager.triggerOnEventListeners(iotContext, reqReportBean);
        }
    }

    /**
     * 属性处理
     *
     * @param bean mqtt响应数据
     */
    private void handleProperty(PayloadBean bean) {
        // Properties are parsed with true as the second argument, unlike events and services.
        List<ReqReportBean> attribList = ProtocolParseUtil.parseFromData(bean.getPayload(), true);

        // Each property item gets its own IotContext carrying the request's session and device
        // ids, then goes to mOnAttribListener if set and to the registered list.
        for (ReqReportBean reqReportBean : attribList) {
            IotContext iotContext = new IotContext();
            iotContext.setSessionId(bean.getSessionId());
            iotContext.setDeviceId(bean.getDeviceId());
            if (IotManager.mOnAttribListener != null) {
                IotManager.mOnAttribListener.onAttrib(iotContext, reqReportBean);
            }
            IotManager.triggerOnAttribListeners(iotContext, reqReportBean);
        }
    }

    /**
     * The handler stored here is used by handleService for every basic service item that arrives
     * afterwards.
     */
    public void setBaseServiceHandler(BaseServiceHandler baseServiceHandler) {
        mBaseServiceHandler = baseServiceHandler;
    }
}
