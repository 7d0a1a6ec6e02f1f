/*
 * Runs a background loop that takes the device from network check through bucket login to an MQTT
 * connection, and writes the results into shared static ConfigCache fields and Hawk storage. init
 * starts the loop thread once, and checkLoginState acts on state. At 0, each pass checks that the
 * server host is reachable, starts the asynchronous chain (time offset, data center if needed,
 * login, getConnectBucket, bucketInit, connectMqttService), then sleeps with growing backoff. At 1
 * it waits for bucket login and asks MqttServer to reconnect after more than three waits. Outside
 * code moves the loop on through setState, and state 2 ends it through clearState.
 */
package com.rensanex.devicecenter.business;

import android.text.TextUtils;
import android.util.Log;

import com.rensanex.devicecenter.IotManager;
import com.rensanex.devicecenter.bean.BucketBean;
import com.rensanex.devicecenter.bean.DatCenterBean;
import com.rensanex.devicecenter.bean.LoginBean;
import com.rensanex.devicecenter.bean.TimeOffsetBean;
import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.http.callback.RequestMultiplyCallback;
import com.rensanex.devicecenter.http.config.HttpConfig;
import com.rensanex.devicecenter.http.datasource.BucketDataSource;
import com.rensanex.devicecenter.http.datasource.CenterDataSource;
import com.rensanex.devicecenter.http.datasource.LoginDataSource;
import com.rensanex.devicecenter.http.exception.base.BaseException;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.mqtt.NetworkUtil;
import com.rensanex.devicecenter.util.CertificateUtils;
import com.rensanex.devicecenter.util.EncryptUtil;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.ProtocolParseUtil;
import com.rensanex.devicecenter.util.StringUtil;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * Used as a single instance from getInstance; the loop thread and callers of setState or
 * clearState read and change the same instance fields.
 */
public class BucketLoginCheckBusiness {

    private static final String TAG = "BucketLoginCheck mqtt ";
    /**
     * Base period in milliseconds, used both for the state 1 wait and as the backoff step.
     */
    private static final long DETECT_INTERVAL = 5000;
    private static volatile BucketLoginCheckBusiness bucketLoginCheckBusiness;
    /**
     * Static guard so overlapping passes do not start a second time offset request; both callbacks
     * clear it.
     */
    private static boolean getTimeOffsetRunning;
    private boolean isRunning = false;
    private Thread thread = null;

    /**
     * Backoff counter: each state 0 pass adds one, and the sleep is 5000 ms times the count until
     * it reaches 24, then 120000 ms. For example, pass 1 sleeps 5 s, pass 23 sleeps 115 s, and
     * pass 24 onward sleeps 120 s. Only clearState resets it.
     */
    private int reConnectCountNotFirst = 0;
    private final int reConnectCountNotFirstMax = 24;
    private long reConnectSleepTime = DETECT_INTERVAL;

    /**
     * 状态
     * 0 未处理
     * 1 server连接成功，登录设备成功，正常连接bucket中
     * 2 bucket登录成功，正常通信中
     */
    private int state = 0;
    //网络尝试连接次数
    private int netWorkTryCount = 0;
    //登录尝试次数
    private int deviceLoginTryCount = 0;


    /**
     * Double-checked locking; the field is volatile so a thread never sees a partly built
     * instance.
     */
    public static BucketLoginCheckBusiness getInstance() {
        if (bucketLoginCheckBusiness == null) {
            synchronized (BucketLoginCheckBusiness.class) {
                if (bucketLoginCheckBusiness == null) {
                    bucketLoginCheckBusiness = new BucketLoginCheckBusiness();
                }
            }
        }
        return bucketLoginCheckBusiness;
    }


    /**
     * Starts a thread only while none is recorded; clearState and the state 1 give-up clear the
     * reference so a later init can start a fresh loop.
     */
    public void init() {
        if (thread == null) {
            isRunning = true;
            thread = new Thread(()->checkLoginState());
            thread.setName(TAG);
            thread.start();
        }
    }


    /**
     * Counters and state are reset at each start, so a restarted loop always begins with the
     * network check.
     */
    public void checkLoginState() {
        netWorkTryCount = 0;
        deviceLoginTryCount = 0;
        state = 0;
        LogUtil.i(TAG, "iot bucket login network check start...");
        while (isRunning) {
            try {
                LogUtil.i(TAG, "iot login state " + state);
                if (state == 0) {
                    checkNetWorkAndDataBase();
                } else if (state == 1) {
                    // Each state 1 pass waits 5 s; on the fourth pass the count is 4, which is
                    // more than 3. After about 20 s without state 2, the loop stops itself and
                    // hands recovery to reConnectServer.
                    Thread.sleep(DETECT_INTERVAL);
                    deviceLoginTryCount++;
                    LogUtil.i(TAG, "iot connected, device retry login now, try count "+deviceLoginTryCount);
                    if (deviceLoginTryCount > 3) {
                        isRunning = false;
                        thread = null;
                        LogUtil.i(TAG, "iot connected, device login try more than 3 retries! reConnectServer ");
                        MqttServer.getInstance().reConnectServer();
                    }
                } else {
                    // State 2, or any other value, ends the loop.
                    isRunning = false;
                }
            } catch (InterruptedException e) {
                LogUtil.i(TAG, "checkLoginState: " +e.getLocalizedMessage() );
                // Restores the interrupt flag; the loop only exits when isRunning is false, which
                // clearState sets together with the interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * One state 0 pass: probe reachability, maybe start login, then always apply the backoff
     * sleep.
     */
    private void checkNetWorkAndDataBase() throws InterruptedException {
        // Fired and not awaited; the offset arrives in its own callback.
        getTimeOffset();

        String centerUrl;
        CenterDataBusiness.ServerMode serverMode = CenterDataBusiness.getInstance().getServerMode();
        switch (serverMode) {
            case CUSTOM:
                centerUrl = HttpConfig.getBaseMainUrlBucket()
                        .replace("http://","")
                        .replace("https://","")
                        .replace("/","");
                break;
            default:
                centerUrl = HttpConfig.getBaseMainUrlDataCenter()
                        .replace("http://","")
                        .replace("https://","")
                        .replace("/","");
                break;
        }

        boolean networkAvailable = NetworkUtil.isNetworkAvailable(centerUrl.split(":")[0]);
        // After two unreachable probes the count is 2. The third pass then attempts login anyway
        // and resets the count, so a failed probe skips login on at most two passes in a row.
        boolean retryLimitReached = netWorkTryCount >= 2;
        if (!networkAvailable && !retryLimitReached) {
            netWorkTryCount++;
            Log.w(TAG, "iot network not available...");
        } else {
            if (retryLimitReached) {
                netWorkTryCount = 0;
                LogUtil.i(TAG, "iot network available try more than 3 retries! retry bucket login...");
            } else {
                LogUtil.i(TAG, "iot network available, retry bucket login...");
            }

            // CUSTOM logs straight in to the bucket; the other modes first resolve a data center,
            // whose success path calls login.
            switch (serverMode) {
                case CUSTOM:
                    login();
                    break;
                default:
                    getDataCenter();
                    break;
            }
            // Fixed 10 s pause after firing the asynchronous chain, added to the backoff sleep
            // below.
            Thread.sleep(10000);
        }

        // Counted on every pass, whether or not the network was reachable.
        reConnectCountNotFirst++;
        if (reConnectCountNotFirst >= reConnectCountNotFirstMax) {
            reConnectSleepTime = 120000;
        } else {
            reConnectSleepTime = DETECT_INTERVAL * reConnectCountNotFirst;
        }
        LogUtil.i(TAG, "iot login network reConnectSleepTime "+reConnectSleepTime/1000+ " s");
        Thread.sleep(reConnectSleepTime);
    }


    /**
     * Called from outside the loop: 1 moves the loop to login-wait polling, and 2 also stops it
     * through clearState.
     */
    public void setState(int state) {
        this.state = state;
        if (state == 2) {
            clearState();
        }

    }

    /**
     * Interrupts a sleeping loop thread and resets the backoff. It leaves state as it is;
     * checkLoginState sets it back to 0 on its next start.
     */
    public void clearState() {

        if (thread != null) {
            thread.interrupt();
        }
        thread = null;
        isRunning = false;
        reConnectCountNotFirst = 0;
        reConnectSleepTime = DETECT_INTERVAL;
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Skipped while a request is in flight or when local CA auth is enabled. On success the server
     * offset goes into StringUtil.correctedTimeMillis.
     */
    public void getTimeOffset() {
        if (getTimeOffsetRunning) {
            return;
        }
        if (ConfigCache.isLocalCaAuthEnable()) {
            return;
        }
        getTimeOffsetRunning = true;
        LogUtil.d(TAG, "getTimeOffset start... " );
        new LoginDataSource().getTimeOffset(new RequestMultiplyCallback<TimeOffsetBean>() {
            @Override
            public void onFail(BaseException exception) {
                LogUtil.w(TAG, "getTimeOffset onFail... " +exception.getLocalizedMessage() );
                getTimeOffsetRunning = false;
            }

            @Override
            public void onSuccess(TimeOffsetBean timeOffsetBean) {
                LogUtil.i(TAG, "getTimeOffset onSuccess... " + timeOffsetBean.toString());
                StringUtil.correctedTimeMillis = timeOffsetBean.getOffset();
                getTimeOffsetRunning = false;
            }
        });
    }

    /**
     * A null or empty list ends the chain for this pass. The cached data-center code from
     * CenterDataBusiness wins; otherwise the lowest order is chosen. For example, orders [3, 1, 2]
     * select the second entry, and on ties the strict < keeps the earlier one.
     */
    public void getDataCenter() {
        LogUtil.d(TAG, "getDataCenter start... " );
        new CenterDataSource().getCenterData("<center-app-id>", "<center-app-key>", new RequestMultiplyCallback<List<DatCenterBean>>() {
            @Override
            public void onSuccess(List<DatCenterBean> datCenterBeans) {
                if (datCenterBeans == null || datCenterBeans.size() <= 0) {
                    LogUtil.e(TAG, "getDataCenter onSuccess: 获取数据中心成功，但数据异常");
                    return;
                }
                //判断本地是否需要切换数据中心
                DatCenterBean datCenterBean = CenterDataBusiness.getInstance().setDatCenterBeans(datCenterBeans);
                if (datCenterBean != null) {
                    LogUtil.i(TAG, "getDataCenter cache "+datCenterBean.toString());
                } else {
                    datCenterBean = datCenterBeans.get(0);
                    int order = datCenterBean.getOrder();
                    for (DatCenterBean bean: datCenterBeans) {
                        LogUtil.d(TAG, "getDataCenter onSuccess: datCenterBean "+ bean.toString());
                        if (bean.getOrder() < order) {
                            order = bean.getOrder();
                            datCenterBean = bean;
                        }
                    }
                }

                if (IotManager.onDeviceConfigListener != null) {
                    //app数据刷新
                    IotManager.onDeviceConfigListener.receiveCenterDataConfig(datCenterBean,false);
                }

                CenterDataBusiness.getInstance().setDatCenterBean(datCenterBean);
                ConfigCache.DATA_CENTER_NAME = datCenterBean.getName();
                ConfigCache.COMMON_API_ADDRESS = datCenterBean.getCommonApiAddress();
                String bucketAddress = datCenterBean.getBucketAddress();
                LogUtil.i(TAG, "getDataCenter onSuccess: center code --> "+ datCenterBean.getCode());
                // The same address becomes both main and secondary host. Without an address the
                // chain stops here and a later state 0 pass retries.
                if (!TextUtils.isEmpty(bucketAddress)) {
                    LogUtil.i(TAG, "getDataCenter onSuccess: bucketAddress --> "+ bucketAddress);
                    //数据中心获取之后，立即更新桶接口，作为主桶使用
                    IotManager.setMainBucketHost(bucketAddress);
                    IotManager.setSecondaryBucketHost(bucketAddress);
                    login();
                } else {
                    LogUtil.w(TAG, "getDataCenter onSuccess: bucketAddress is null ");
                }
            }
            @Override
            public void onFail(BaseException exception) {
                LogUtil.w(TAG, "getDataCenter onFail: 获取数据中心失败");
            }
        });
    }

    /**
     * The token is EncryptUtil.getMD5Encrypt16 of APPLICATION_ID and DEVICE_ID joined as a string,
     * so the request needs no stored secret.
     */
    public void login() {
        LogUtil.d(TAG, "login start... " );
        String sourceStr = "" + ConfigCache.APPLICATION_ID + ConfigCache.DEVICE_ID;
        String token = EncryptUtil.getMD5Encrypt16(sourceStr);
        new LoginDataSource().login(ConfigCache.APPLICATION_ID, ConfigCache.DEVICE_ID, token, new RequestMultiplyCallback<LoginBean>() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                LogUtil.d(TAG, "login onSuccess "+loginBean.toString());
                // The token is stored before the empty check. An empty token stops the chain; a
                // usable one is also persisted under "bucketToken".
                ConfigCache.BUCKET_TOKEN = loginBean.getToken();

                if (TextUtils.isEmpty(ConfigCache.BUCKET_TOKEN)) {
                    LogUtil.w(TAG, "login onSuccess, but token is empty " );
                    return;
                }
                Hawk.put("bucketToken", ConfigCache.BUCKET_TOKEN);
                getConnectBucket();
            }

            @Override
            public void onFail(BaseException exception) {
                LogUtil.w(TAG, "login onFail " +exception.getLocalizedMessage());
                //bucket登录失败，切换接口尝试
                ConfigCache.MAIN_BUCKET_AVAILABLE = !ConfigCache.MAIN_BUCKET_AVAILABLE;
            }
        });
    }


    /**
     * Needs a non-empty serviceMessages list, and only the first entry is used. Username and
     * password are decrypted from the token and bucket data, then placed in ConfigCache before
     * bucketInit and connectMqttService run. Any exception is caught and printed, so ConfigCache
     * writes made before it remain.
     */
    private void getConnectBucket() {
        new BucketDataSource().getConnectBucket(ConfigCache.APPLICATION_ID, ConfigCache.AREA_ID, new RequestMultiplyCallback<BucketBean>() {
            @Override
            public void onFail(BaseException exception) {
                LogUtil.w(TAG, "getConnectBucket onFail: "+exception.getMessage());
            }

            @Override
            public void onSuccess(BucketBean bucketBean) {
                try {
                    List<BucketBean.ServiceMessagesBean> serviceMessages = bucketBean.getServiceMessages();
                    if (serviceMessages != null && serviceMessages.size() > 0) {
                        LogUtil.i(TAG, "getConnectBucket onSuccess: hostName --> "+serviceMessages.get(0).getHostName());
                    } else if (serviceMessages == null) {
                        LogUtil.w(TAG, "getConnectBucket onSuccess: serviceMessages is null " );
                        return;
                    } else {
                        LogUtil.w(TAG, "getConnectBucket onSuccess: serviceMessages size is 0 " );
                        return;
                    }
                    // The token is masked in the log; only whether it is empty is shown.
                    LogUtil.d(TAG, "getConnectBucket onSuccess: BUCKET_TOKEN --> "+(TextUtils.isEmpty(ConfigCache.BUCKET_TOKEN) ? "empty" : "***"));
                    LogUtil.d(TAG, "getConnectBucket onSuccess: APPLICATION_ID --> "+ConfigCache.APPLICATION_ID);
                    LogUtil.d(TAG, "getConnectBucket onSuccess: DEVICE_ID --> "+ConfigCache.DEVICE_ID);
                    LogUtil.d(TAG, "getConnectBucket onSuccess: bucketBean --> "+bucketBean.toString());
                    //从token中解析解密用户名和密码
                    String userName = ProtocolParseUtil.getDecryptUserName(ConfigCache.BUCKET_TOKEN, ConfigCache.APPLICATION_ID, ConfigCache.DEVICE_ID, bucketBean);
                    String password = ProtocolParseUtil.getDecryptPassword(ConfigCache.BUCKET_TOKEN, ConfigCache.APPLICATION_ID, ConfigCache.DEVICE_ID, bucketBean);

                    ConfigCache.USERNAME = userName;
                    ConfigCache.PASSWORD = password;
                    bucketInit(bucketBean);

                    //连接mq服务器
                    MqttServer.getInstance().connectMqttService();

                    // Persisted only after the connect call has been made.
                    Hawk.put("bucketCache", bucketBean);
                    Hawk.put("userName", userName);
                    Hawk.put("password", password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only service form 1 sets client id, topics and host; any other form leaves the previous
     * ConfigCache values.
     */
    private void bucketInit(BucketBean bucketBean) {
        ConfigCache.bucketBean = bucketBean;
        if (bucketBean.getServiceMessages().get(0).getServiceForm() == 1) {
            // 桶单例订阅模式
            ConfigCache.CLIENT_ID = "iothub.device." + ConfigCache.DEVICE_ID;
            ConfigCache.PUBLISH_TOPIC = "service/iothub/1/" + ConfigCache.DEVICE_ID;
            ConfigCache.RECEIVE_TOPIC_0 = "device/iothub/0/" + ConfigCache.DEVICE_ID;
            ConfigCache.RECEIVE_TOPIC_1 = "device/iothub/1/" + ConfigCache.DEVICE_ID;

            if (bucketBean.getServiceMessages().get(0).isTls() && ConfigCache.TLS_ENABLE) {
                ConfigCache.HOST = "ssl://" + bucketBean.getServiceMessages().get(0).getHostName() + ":" + bucketBean.getServiceMessages().get(0).getTlsPort();
                ConfigCache.SSL_DOWNLOAD_URL = ProtocolParseUtil.getDecryptDownLoadUrl(ConfigCache.BUCKET_TOKEN, ConfigCache.APPLICATION_ID, ConfigCache.DEVICE_ID, bucketBean);
                LogUtil.d(TAG, "bucketInit enable TLS , ssl download url "+ ConfigCache.SSL_DOWNLOAD_URL);

                //下载CA证书文件
                CertificateUtils.downloadMqSSLCertFile(ConfigCache.SSL_DOWNLOAD_URL);

            } else {
                ConfigCache.HOST = "tcp://" + bucketBean.getServiceMessages().get(0).getHostName() + ":" + bucketBean.getServiceMessages().get(0).getPort();
            }
        }
    }



}
