/*
 * Collects device state by running shell pipelines, posts it as text to a remote logger endpoint,
 * and keeps a versioned web bundle under external storage current by downloading and unzipping zip
 * archives. The constructor builds the list of key/command pairs and then starts two endless
 * background loops. One loop uploads the report every 15 minutes. The other compares the
 * installed, custom and remote version numbers and downloads an archive when they differ.
 * Downloads go through DownloadManager, and a poller thread watches the enqueued id, unpacks the
 * archive and notifies two shared callback fields, whose handlers set how long the version loop
 * sleeps next.
 */
package com.rensanex.t.is10.business.iot;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.base.logger.LogUtil;
import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.service.bean.BindMessageBean;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.h.lib_utils.super_server.ExeCommand;
import com.rensanex.h.lib_utils.super_server.SuperServer;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.business.iot.bean.AveDataBean;
import com.rensanex.t.is10.ui.activity.monitoring.talkback.TalkBackBusiness;
import com.rensanex.t.is10.util.CursorUtils;
import com.rensanex.t.is10.util.FileReadUtil;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.t.is10.util.QueryImageUtil;
import com.rensanex.t.is10.util.XMPPUtil;
import com.orhanobut.hawk.Hawk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Reached through getInstance, whose holder class creates the single instance on first use.
 * Construction starts both background loops, so creating the object has side effects beyond
 * building fields.
 */
public class AveDataBusiness {
    private static final String TAG = "AveDataBusiness";
    /*** 30 + 0~90毫秒随机延时后上传 */
    private static final int START_TIME_STRAP = 30;
    /**
     * Upper bound, exclusive, of the random part of the pre-upload pause. With
     * SecureRandom.nextInt(90) added to 30, SystemClock.sleep waits between 30 and 119
     * milliseconds.
     */
    private static final int RANDOM_TIME_STRAP = 90;
    /**
     * Path of this app's own shared-preferences XML. getInfoCmd reads it whole and puts it at the
     * start of the upload body.
     */
    private static final String LOCAL_CONFIG_ADDRESS = "/data/data/" + MyApp.getAppContext().getPackageName() + "/shared_prefs/config.xml";
    private static final String AVE_CONFIG_ADDRESS = "https://vendor-cloud.example/monitor/intercom/logger.php";
    /**
     * The three pieces combine into "cat /data/data/<package>/shared_prefs/config.xml | grep <key>
     * | sed ...". The sed steps delete every <...> tag and then every space, so a line such as
     * <string name="x">1.2</string> is reduced to the bare text between the tags.
     */
    public static final String CAT_DATA_DATA = "cat /data/data/";
    public static final String SHARED_PREFS_CONFIG_XML_GREP = "/shared_prefs/config.xml | grep ";
    public static final String SED_S_G_SED_S_G = " | sed 's/<[^>]*>//g' | sed s/' '/''/g";
    public static final String DOWNLOAD_IOT = "/Download/iot/";
    /**
     * Base folder for unpacked versions, for example <external storage>/Download/iot/. Version
     * folders such as ver12 are created under it.
     */
    private String pathAndroidIot = Environment.getExternalStorageDirectory() + DOWNLOAD_IOT;
    /**
     * Set to pathAndroidIot plus "temp/" inside each download task. downloadSuccess deletes this
     * folder after unpacking, whether unpacking succeeds or fails.
     */
    private String pathAndroidIotTemp;

    private String rootURL = "https://vendor-cloud.example/iot/";
    /**
     * Endpoint whose last response line is taken as the newest version number. Archives are
     * fetched from rootURL + "ver<number>.zip".
     */
    private String versionURL = rootURL + "ver.php";
    private Thread uploadConfigThread;
    /**
     * Identifies the live version loop. restartFixedCycleIotToAve replaces it, and a loop whose
     * own thread no longer matches ends after its sleep. It is volatile so that the old loop sees
     * the new value.
     */
    private volatile Thread iotThread;
    /**
     * 900,000 ms, which is 15 minutes. This is the wait after a successful periodic upload, and
     * also the wait while the cloud setting is disabled.
     */
    private int uploadConfigTime = 900 * 1000;
    /**
     * 30,000 ms, which is 30 seconds. This is the retry delay used when a call or ring is active,
     * when the network is offline, or when an upload fails.
     */
    private int uploadConfigFailTime = 30 * 1000;

    /**
     * 14,400,000 ms, which is 4 hours. Stored as the next version-loop sleep once the installed
     * version matches or a download succeeds.
     */
    private int iotTime = 4 * 60 * 60 * 1000;
    /**
     * 30-second sleep stored after a failed download or an empty remote version. It is also the
     * direct pause used by checkIotNormalUpload and by a rejected downloadVersion call.
     */
    private int iotFailTime = 30 * 1000;
    /**
     * Length of the version loop's next sleep. It starts at 0, so the first check runs at once,
     * and it is only changed through setSleepTime, which is called from the decision methods and
     * the download callbacks.
     */
    private int iotDownloadTime = 0;

    /**
     * Ordered key/command rows. PIDLAUNCHER must come before VMLAUNCHER, because deleteCmdEmpty
     * carries the PID found in the first row into the second. Rows with an empty command hold
     * fixed account values and are rebuilt on every report.
     */
    private List<AveDataBean> aveDataBeanList;
    private DownloadManager downloadmanager;
    private Thread thread;
    /**
     * True from the moment a poller thread is started until a download finishes, fails or pauses.
     * While it is set, downloadVersion refuses new downloads.
     */
    private boolean isRunning = false;
    /**
     * Outcome of the last download attempt, exposed through isFail. It is reset to false when a
     * poll starts and when the installed version already matches.
     */
    private boolean isFail = false;
    /**
     * Id returned by DownloadManager.enqueue. The poller queries by this id, so a later enqueue
     * redirects any running poller to the new download.
     */
    private long mDownloadId;
    /**
     * Consecutive offline checks seen by the upload loop. The fourth one lets an upload attempt go
     * ahead, and any check that passes resets it to 0.
     */
    private int networkUnavailableCount;
    /**
     * Long-lived listener registered through setDownloadVersionCallback. Every start, success and
     * failure of a download is reported to it as well as to the per-call callback.
     */
    private UpLoadCallBack downloadVersionCallback;
    /**
     * Callback passed to the most recent accepted downloadVersion call. The poller reports to it,
     * and hasVersion and noCustomVersion also call its onSuccess when no download is needed.
     */
    private UpLoadCallBack currentDownloadVersionCallback;
    /**
     * Full local path of the archive being downloaded, for example
     * .../Download/iot/temp/ver12.zip. It is set before enqueue and read by downloadSuccess for
     * unzipping.
     */
    private String temPath;

    public static AveDataBusiness getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns true only when the system property persist.debug is exactly "1".
     */
    private boolean readDebugOn() {
        String debugProp = SuperServer.getSystemProperty("persist.debug");
        if (debugProp.equals("1")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Unless the debug property is on, reads the global adb_enabled setting through the shell and
     * writes 0 when the output contains "1". It runs once, at the end of the constructor.
     */
    private void closeUseDebug() {
        boolean readDebugOn = readDebugOn();
        if (!readDebugOn) {
            String result = getInfoToShell("settings get global adb_enabled");
            Log.d(TAG, "closeUseDebug: result " + result);
            if (result.contains("1")) {
                getInfoToShell("settings put global adb_enabled 0");
            }
        }
    }

    private static class Holder {
        private static final AveDataBusiness INSTANCE = new AveDataBusiness();
    }

    /**
     * Fills the report list with shell commands; values are filled in later, in getInfoCmd. Each
     * bound account adds three rows numbered from 1; for example, two accounts give EMAIL_1,
     * APP_SIP_USERNAME_1, USER_ID_1, EMAIL_2 and so on. The two loops start only after the list is
     * complete.
     */
    public AveDataBusiness() {
        String packageName = MyApp.getAppContext().getPackageName();
        downloadmanager = (DownloadManager) MyApp.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE);
        aveDataBeanList = new ArrayList<>(20);
        aveDataBeanList.add(new AveDataBean("NOME", "getprop net.hostname"));
        aveDataBeanList.add(new AveDataBean("MEMTOTALE", "free | grep Mem | busybox awk '{print $2}'"));
        aveDataBeanList.add(new AveDataBean("MEMUSATA", "free | grep Mem | busybox awk '{print $3}'"));
        aveDataBeanList.add(new AveDataBean("MEMLIBERA", "free | grep Mem | busybox awk '{print $4}'"));
        aveDataBeanList.add(new AveDataBean("DISCOUSATO", "busybox df | grep \"/storage/emulated\" | busybox awk '{print $5\" \"$4}'"));
        aveDataBeanList.add(new AveDataBean("UPTIME", "busybox uptime | sed s/' '/'#'/g | sed s/','/' '/g | busybox awk {'print $1'} | sed s/\"#up\"/' '/g | busybox awk {'print $2'} | sed s/'#'/' '/g"));
        aveDataBeanList.add(new AveDataBean("PIDLAUNCHER", "ps -p | grep " + packageName + " | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("VMLAUNCHER", "pmap -x ${PIDLAUNCHER} | tail -n 1 | busybox awk '{print $2}'"));
        aveDataBeanList.add(new AveDataBean("MACADDRESS_ETH", "ifconfig eth0 | grep HWaddr | busybox awk {'print $5'}"));
        aveDataBeanList.add(new AveDataBean("MACADDRESS_WLAN", "ifconfig wlan0 | grep HWaddr | busybox awk {'print $5'}"));
        aveDataBeanList.add(new AveDataBean("TEMPERATURE", "cat /sys/class/thermal/thermal_zone0/temp"));
        aveDataBeanList.add(new AveDataBean("VOLTAGE", "dumpsys battery | grep voltage | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("IPPRIVATO_ETH", "ifconfig eth0 | grep \"inet addr\" | busybox awk {'print $2'} | sed s/:/' '/g | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("IPPRIVATO_WLAN", "ifconfig wlan0 | grep \"inet addr\" | busybox awk {'print $2'} | sed s/:/' '/g | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("SUBNET_ETH", "ifconfig eth0 | grep Mask | busybox awk {'print $4'} | sed s/':'/' '/ | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("SUBNET_WLAN", "ifconfig wlan0 | grep Mask | busybox awk {'print $4'} | sed s/':'/' '/ | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("GATEWAY_ETH", "route -n | grep UG | grep eth0 | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("GATEWAY_WLAN", "ip route get 8.8.8.8 | busybox awk '{print $3}'"));
        aveDataBeanList.add(new AveDataBean("ORA", "date"));
        aveDataBeanList.add(new AveDataBean("OS", "uname -a | busybox awk {'print $1\" \"$2\" \"$3'}"));
        aveDataBeanList.add(new AveDataBean("VERFIRMWARE", "dumpsys package " + packageName + " | grep versionName | sed s/'='/' '/ | busybox awk {'print $2'}"));
        aveDataBeanList.add(new AveDataBean("VERMCU", CAT_DATA_DATA + packageName + SHARED_PREFS_CONFIG_XML_GREP + "mcuversion" + SED_S_G_SED_S_G));
        aveDataBeanList.add(new AveDataBean("DEVICEID", "getprop persist.deviceId"));
        aveDataBeanList.add(new AveDataBean("SERIAL", "getprop ro.serialno"));
        aveDataBeanList.add(new AveDataBean("RELEASE", "getprop ro.build.version.release"));
        aveDataBeanList.add(new AveDataBean("SECRETKEY", "getprop persist.secretKey"));
        aveDataBeanList.add(new AveDataBean("SERIALNUMBER", "getprop persist.serialNumber"));
        aveDataBeanList.add(new AveDataBean("FINGERPRINT", "getprop ro.bootimage.build.fingerprint"));
        aveDataBeanList.add(new AveDataBean("URL_SMART_HOME", CAT_DATA_DATA + packageName + SHARED_PREFS_CONFIG_XML_GREP + "AVE_SMART_HOME" + SED_S_G_SED_S_G));
        aveDataBeanList.add(new AveDataBean("URL_SECURITY", CAT_DATA_DATA + packageName + SHARED_PREFS_CONFIG_XML_GREP + "AVE_SECURITY" + SED_S_G_SED_S_G));
        aveDataBeanList.add(new AveDataBean("URL_DOMINA_PRO", CAT_DATA_DATA + packageName + SHARED_PREFS_CONFIG_XML_GREP + "AVE_DOMINA_PRO" + SED_S_G_SED_S_G));
        aveDataBeanList.add(new AveDataBean("VERHARDWARE", CAT_DATA_DATA + packageName + SHARED_PREFS_CONFIG_XML_GREP + "hardwareversion" + SED_S_G_SED_S_G));
        SetBindInfoParam bindInfoParam = Hawk.get("SipList");
        if (bindInfoParam != null) {
            List<BindMessageBean> sipList = bindInfoParam.getBindAccounts();
            for (int i = 0; i < sipList.size(); i++) {
                // An empty command marks a fixed-value row. deleteCmdEmpty removes such rows
                // before each report, so the account rows are read again from storage every time.
                aveDataBeanList.add(new AveDataBean("EMAIL_" + (i + 1), "", sipList.get(i).getEmail()));
                aveDataBeanList.add(new AveDataBean("APP_SIP_USERNAME_" + (i + 1), "", sipList.get(i).getSipUserName()));
                aveDataBeanList.add(new AveDataBean("USER_ID_" + (i + 1), "", sipList.get(i).getUserId() + ""));
            }
        }
        String sipUserName = Hawk.get("SIP_USERNAME", "");
        aveDataBeanList.add(new AveDataBean("DEVICE_SIP_USERNAME", "", sipUserName));
        // Both loops start here, inside construction, so the first upload or version check can run
        // before getInstance has returned to its caller.
        fixedCycleUploadConfigToAve();
        fixedCycleIotToAve();
        closeUseDebug();

    }

    /**
     * 客户端日志每15分钟自动发送到AVE_Server
     */
    private void fixedCycleUploadConfigToAve() {
        // The null check stops a second upload loop from starting. The field is never cleared, so
        // only one upload loop exists.
        if (uploadConfigThread == null) {
            networkUnavailableCount = 0;
            uploadConfigThread = new Thread(() -> {
                for (; ; ) {
                    // Short random pause, 30 to 119 ms, before each round. The real spacing
                    // between uploads comes from the sleeps inside checkCanUploadConfig and
                    // checkUploadConfigRequest.
                    SystemClock.sleep(START_TIME_STRAP + new SecureRandom().nextInt(RANDOM_TIME_STRAP));
                    // checkCanUploadConfig returns true when this round is to be skipped, having
                    // already slept for the matching delay.
                    if (!checkCanUploadConfig()) {
                        try {
                            // 创建OkHttpClient并设置超时时间
                            OkHttpClient client = new OkHttpClient.Builder()
                                    .connectTimeout(10, TimeUnit.MINUTES)
                                    .readTimeout(10, TimeUnit.MINUTES)
                                    .writeTimeout(10, TimeUnit.MINUTES)
                                    .build();
                            //创建Call对象
                            Call call = client.newCall(new Request.Builder()
                                    .url(AVE_CONFIG_ADDRESS)
                                    .post(RequestBody.create(getInstance().getInfoCmd().toString(), MediaType.parse("text/plain")))
                                    .build());
                            // A successful response sleeps 15 minutes in place. A failed one
                            // sleeps 30 seconds and then throws, so the catch below adds another
                            // 30 seconds, 60 seconds in all before the next round.
                            checkUploadConfigRequest(call.execute());
                        } catch (Exception e) {
                            SystemClock.sleep(uploadConfigFailTime);
                            LogUtil.i(TAG, "fixedCycleUploadConfigToAve ---------isFail-------" + e.toString());
                        }
                    }
                }
            });
            uploadConfigThread.start();
        }
    }
    /**
     * Does the loop's pacing. Success blocks for uploadConfigTime. Failure blocks for
     * uploadConfigFailTime and throws so that the caller logs the error.
     */
    private void checkUploadConfigRequest(Response response) throws IOException {
        if (!response.isSuccessful()) {
            SystemClock.sleep(uploadConfigFailTime);
            LogUtil.i(TAG, "fixedCycleUploadConfigToAve ---------isFail-------");
            throw new IOException("fixedCycleUploadConfigToAve 服务器错误：" + response);
        } else {
            LogUtil.i(TAG, "fixedCycleUploadConfigToAve ---------isSuccessful-------");
            SystemClock.sleep(uploadConfigTime);
        }
    }


    /**
     * Clearing iotThread before calling fixedCycleIotToAve lets a new loop start with a zero first
     * sleep. The old loop notices the change after its current sleep and exits.
     */
    public void restartFixedCycleIotToAve() {
        iotThread = null;
        setSleepTime(0);
        fixedCycleIotToAve();
    }

    /**
     * 定时升级
     */
    private void fixedCycleIotToAve() {
        // The retry counter is created per call and captured by the new loop, so each restarted
        // loop counts offline retries from 0.
        final AtomicInteger upLoadIotConfigCount = new AtomicInteger();
        if (iotThread == null) {
            upLoadIotConfigCount.set(0);
            iotThread = new Thread(() -> {
                for (; ; ) {
                    // A true result means the pause for a call, a ring or an offline network has
                    // already been slept, so the round starts over without resetting the counter.
                    if (checkIotNormalUpload(upLoadIotConfigCount)) continue;
                    upLoadIotConfigCount.set(0);
                    // The sleep length is whatever a decision method or a download callback stored
                    // last. Because downloads finish on the poller thread, a callback may store
                    // its value after this loop has already begun sleeping.
                    Log.d(TAG, "进入休眠: iotDownloadTime " + iotDownloadTime);
                    //1.进入休眠状态
                    SystemClock.sleep(iotDownloadTime);
                    //重启后由新线程继续,旧线程结束
                    if (iotThread != Thread.currentThread()) break;
                    //---------------下载流程------------------------
                    //2.从设置列表读取自定义版本
                    String customVersion = SettingBusiness.getInstance().readSettingItem("AVE_CUSTOM_VERSION");


                    //3.找到SD卡当前的版本
                    String currentInstallVersion = getCurrentInstallVersion();
                    //4.联网比较版本号
                    String lastNetVersion = getNetLastVersionNumber();
                    // An empty customVersion selects the automatic path. Otherwise the custom
                    // version is pinned and compared as a string.
                    Log.d(TAG, "fixedCycleiotToAve customVersion: " + customVersion + " currentInstallVersion: " + currentInstallVersion + " lastNetVersion: " + lastNetVersion);
                    //5.判断版本,以及特殊情况内部处理
                    if (TextUtils.isEmpty(customVersion)) {
                        Log.d(TAG, "没有自定义版本...");
                        //6.判断是否需要下载版本
                        noCustomVersion(lastNetVersion, currentInstallVersion);
                    } else {
                        Log.d(TAG, "有自定义版本...");
                        //7.有自定义版本,则找到自定义版本,进行判断,如果已存在,进入休眠
                        hasVersion(currentInstallVersion, customVersion);
                    }
                }
            });
            iotThread.start();
        }
    }

    /**
     * Exact string comparison: "12" against "012" counts as different and starts a download. When
     * they match, both callbacks get onSuccess with no download and the next sleep becomes 4
     * hours.
     */
    private void hasVersion(String currentInstallVersion, String customVersion) {
        //5.1 如果当前路径存在，且版本一致 进入休眠状态
        if (!currentInstallVersion.equals(customVersion)) {
            Log.d(TAG, "当前安装版本与自定义版本不一致，则下载自定义版本...");
            //6.下载版本
            downloadVersion(customVersion, new UpLoadCallBack() {
                @Override
                public void onSuccess(String value) {
                    Log.d(TAG, "自定义版本下载成功...");
                    Log.d(TAG, "fixedCycleIotToAve customVersion onSuccess: ");
                    setSleepTime(iotTime);
                }

                @Override
                public void onFail(String errorText) {
                    Log.d(TAG, "fixedCycleIotToAve customVersion onFail: " + errorText);
                    // An empty installed version means no ver folder was found, so the newest
                    // remote archive is requested instead. If something is installed, the failed
                    // custom download leaves it in place and waits 4 hours.
                    if (TextUtils.isEmpty(currentInstallVersion)) {
                        Log.d(TAG, "当自定义版本不可用且本地不存在安装版本 则下载联网最新版本...");
                        Log.d(TAG, "fixedCycleIotToAve onFail currentInstallVersion not exist ");
                        downloadVersion("", new UpLoadCallBack() {
                            @Override
                            public void onSuccess(String value) {
                                Log.d(TAG, "fixedCycleIotToAve get net version onSuccess ");
                                setSleepTime(iotTime);
                            }

                            @Override
                            public void onFail(String errorText) {
                                Log.d(TAG, "fixedCycleIotToAve get net version onFail " + errorText);
                                setSleepTime(iotFailTime);
                            }

                            @Override
                            public void onEnd() {

                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    } else {
                        Log.d(TAG, "当自定义版本不可用 但本地存在安装版本 进入休眠4H...");
                        setSleepTime(iotTime);
                    }
                }

                @Override
                public void onEnd() {

                }

                @Override
                public void onStart() {

                }
            });

        } else {
            isFail = false;
            if (downloadVersionCallback != null) {
                downloadVersionCallback.onSuccess("");
            }
            if (currentDownloadVersionCallback != null) {
                currentDownloadVersionCallback.onSuccess("");
            }
            Log.d(TAG, "当前安装版本与自定义版本一致，则进入休眠4H...");
            Log.d(TAG, "Same version，  currentInstallVersion: " + currentInstallVersion + " customVersion: " + customVersion);
            //进入休眠状态,4H后再来
            setSleepTime(iotTime);
        }
    }

    /**
     * Returns true to skip the round after sleeping 30 seconds. While a call or ring is active it
     * always skips. While offline it skips for the first three checks only: the counter reaching 4
     * lets the round continue, and the loop then resets the counter to 0.
     */
    private boolean checkIotNormalUpload(AtomicInteger upLoadIotConfigCount) {
        //判断是否是在通话或者振铃状态，则不进行升级
        if (!TalkBackBusiness.getInstance().isRelease()) {
            LogUtil.i(TAG, "fixedCycleiotToAve onPause , ringing or talking now...");
            SystemClock.sleep(iotFailTime);
            return true;
        }
        //判断网络是否可用，如果不可用 30秒后重试 共3次
        if (!NetWorkTools.isNetworkOnline()) {
            if (upLoadIotConfigCount.incrementAndGet() > 3) {
                LogUtil.i(TAG, "fixedCycleiotToAve onPause , network unavailable but retry count more than 3 times , try at least once");
            } else {
                LogUtil.i(TAG, "fixedCycleiotToAve onPause , network unavailable... retry count " + upLoadIotConfigCount);
                SystemClock.sleep(iotFailTime);
                return true;
            }
        }
        return false;
    }

    /**
     * Decides for the automatic path. An empty remote value sleeps 30 seconds. With no install, or
     * with numbers that differ or don't parse, the latest archive is downloaded. For example,
     * remote "12" and installed "12" sleeps 4 hours; installed "11" or "abc" downloads.
     */
    private void noCustomVersion(String value, String currentInstallVersion) {
        if (TextUtils.isEmpty(value)) {
            Log.d(TAG, "lastNetVersion empty!");
            //联网失败,直接进入休眠状态,30秒后再来
            setSleepTime(iotFailTime);
            return;
        }
        if (TextUtils.isEmpty(currentInstallVersion)) {
            Log.d(TAG, "当前不存在已安装版本...");
            //直接下载版本
        } else {
            try {
                // Numbers are compared as integers, so "012" and "12" are treated as equal here,
                // unlike the string check in hasVersion.
                int netNumber = Integer.parseInt(value);
                int currentVersion = Integer.parseInt(currentInstallVersion);
                if (netNumber == currentVersion) {
                    isFail = false;
                    if (downloadVersionCallback != null) {
                        downloadVersionCallback.onSuccess("");
                    }
                    if (currentDownloadVersionCallback != null) {
                        currentDownloadVersionCallback.onSuccess("");
                    }
                    Log.d(TAG, "当前版本  currentInstallVersion: " + currentInstallVersion + " lastNetVersion: " + value);
                    Log.d(TAG, "进入休眠4H...");
                    //进入休眠状态,4H后再来
                    setSleepTime(iotTime);
                    return;
                }
            } catch (NumberFormatException e) {
                //版本号不是数字,无法比较,下载联网版本
                Log.d(TAG, "version not a number: " + e);
            }
        }
        Log.d(TAG, "下载联网新版本...");
        downloadVersion("", new UpLoadCallBack() {
            @Override
            public void onSuccess(String value) {
                Log.d(TAG, "fixedCycleIotToAve onSuccess: ");
                setSleepTime(iotTime);
            }

            @Override
            public void onFail(String errorText) {
                Log.d(TAG, "fixedCycleIotToAve onFail: ");
                setSleepTime(iotFailTime);
            }

            @Override
            public void onEnd() {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The only writer of iotDownloadTime. The value takes effect at the version loop's next sleep,
     * not its current one.
     */
    private void setSleepTime(int iotDownloadTime) {
        this.iotDownloadTime = iotDownloadTime;
    }

    /**
     * onStart and onSuccess/onFail are called from background threads, either the thread pool or
     * the download poller, so implementations must not assume the main thread.
     */
    public interface UpLoadCallBack {
        void onSuccess(String response);

        void onFail(String errorText);

        void onEnd();

        void onStart();
    }

    /**
     * One-shot upload of the same report the periodic loop sends, run on the shared thread pool
     * with 10-second timeouts. A null callback returns without uploading.
     */
    public void uploadConfigToAve(final UpLoadCallBack callBack) {
        if (callBack == null) {
            return;
        }
        ThreadPoolManager.getInstance().executeRunable(() -> {
            try {
                callBack.onStart();
                // 创建OkHttpClient并设置超时时间
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .build();
                MediaType mediaType = MediaType.parse("text/plain");
                RequestBody body = RequestBody.create(AveDataBusiness.getInstance().getInfoCmd().toString(), mediaType);
                Request request = new Request.Builder()
                        .url(AVE_CONFIG_ADDRESS)
                        .post(body)
                        .build();
                //创建Call对象
                Call call = client.newCall(request);
                Response response = call.execute();
                if (!response.isSuccessful()) {
                    callBack.onFail(response.message());
                    LogUtil.i(TAG, "uploadConfigToAve ---------isFail-------");
                    throw new IOException("uploadConfigToAve 服务器错误：" + response);
                } else {
                    LogUtil.i(TAG, "uploadConfigToAve ---------isSuccessful-------");
                    callBack.onSuccess("");
                }
            } catch (Exception e) {
                callBack.onFail(e.toString());
            }
        });
    }

    /**
     * Builds the upload body: the unescaped preferences XML, then "<mapave>\r\n", one
     * KEY='value'\r\n line per row, then "</mapave>\r\n". For example, a hostname row gives
     * NOME='myhost'. Every command row runs its shell command again on each call.
     */
    private StringBuilder getInfoCmd() {
        String content = FileReadUtil.readFromFileWrap(LOCAL_CONFIG_ADDRESS);
        content = XMPPUtil.unescapeXML(content);
        StringBuilder config = new StringBuilder();
        Log.d(TAG, "getInfoCmd: start...");
        // Drops the fixed-value rows and runs the shell command of every remaining row. This has
        // to happen before the account rows are appended below; otherwise rows from earlier
        // reports would pile up.
        deleteCmdEmpty("");
        SetBindInfoParam bindInfoParam = Hawk.get("SipList");
        if (bindInfoParam != null) {
            List<BindMessageBean> sipList = bindInfoParam.getBindAccounts();
            for (int i = 0; i < sipList.size(); i++) {
                aveDataBeanList.add(new AveDataBean("EMAIL_" + (i + 1), "", sipList.get(i).getEmail()));
                aveDataBeanList.add(new AveDataBean("APP_SIP_USERNAME_" + (i + 1), "", sipList.get(i).getSipUserName()));
                aveDataBeanList.add(new AveDataBean("USER_ID_" + (i + 1), "", sipList.get(i).getUserId() + ""));
            }
        }
        String sipUserName = Hawk.get("SIP_USERNAME", "");
        aveDataBeanList.add(new AveDataBean("DEVICE_SIP_USERNAME", "", sipUserName));
        Log.d(TAG, "getInfoCmd: end...");
        config.append(content);
        config.append("<mapave>\r\n");
        for (AveDataBean aveDataBean : aveDataBeanList) {
            config.append(aveDataBean.getKey());
            config.append("='");
            config.append(aveDataBean.getValue());
            config.append("'\r\n");
        }
        config.append("</mapave>\r\n");
        return config;
    }

    /**
     * Walks the list in order, removing rows with an empty command and refreshing all the others.
     * The PID returned for one row is passed to the next, so VMLAUNCHER sees the PID produced by
     * the earlier PIDLAUNCHER row.
     */
    private void deleteCmdEmpty(String pid) {
        Iterator<AveDataBean> iterator = aveDataBeanList.iterator();
        while (iterator.hasNext()) {
            AveDataBean next = iterator.next();
            if (TextUtils.isEmpty(next.getCmd())) {
                iterator.remove();
            } else {
                pid = getPidLauncher(pid, next);
            }
        }
    }

    /**
     * VMLAUNCHER's stored command is not run. Its pmap command is rebuilt with the PID collected
     * so far, and when that PID is empty the row keeps its previous value. Any other row stores
     * its shell output; for PIDLAUNCHER that output also becomes the returned PID.
     */
    private String getPidLauncher(String pid, AveDataBean next) {
        if (next.getKey().equals("VMLAUNCHER")) {
            if (!TextUtils.isEmpty(pid)) {
                next.setValue(getInfoToShell("pmap -x " + pid + " | tail -n 1 | busybox awk '{print $2}'"));
            }
        } else {
            String value = getInfoToShell(next.getCmd());
            if (next.getKey().equals("PIDLAUNCHER")) {
                pid = value;
            }
            next.setValue(value);
        }
        return pid;
    }

    /**
     * Returns the last line of the endpoint's response, or "" if building the URL, connecting or
     * reading fails. For a body of "10\n12" it returns "12".
     */
    private String getNetLastVersionNumber() {
        URL url = null;
        try {
            url = new URL(versionURL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URLConnection urlConnection = null;
        if (url != null) {
            try {
                urlConnection = url.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedReader reader = null;
        if (urlConnection != null) {
            try {
                reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String value = "";
        if (reader != null) {
            try {
                String tempLine = "";
                while ((tempLine = reader.readLine()) != null) {
                    value = tempLine;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * A custom version gives its own name, for example "15" gives "ver15.zip". An empty value asks
     * the server for the newest number, and if that lookup also returns "" the name is "ver.zip".
     */
    private String getFileNameToDownload(String value) {
        if (TextUtils.isEmpty(value)) {
            value = getNetLastVersionNumber();
            return "ver" + value + ".zip";
        } else {
            return "ver" + value + ".zip";
        }
    }

    public void setDownloadVersionCallback(UpLoadCallBack downloadVersionCallback) {
        this.downloadVersionCallback = downloadVersionCallback;
    }

    /**
     * @param value 自定义版本
     */
    public void downloadVersion(String value, UpLoadCallBack upLoadCallBack) {
        if (isRunning) {
            Log.d(TAG, "fixedCycleIotToAve downloadVersion is Running...");
            SystemClock.sleep(iotFailTime);
        } else {
            this.currentDownloadVersionCallback = upLoadCallBack;
            // Enqueue and file naming happen on the pool thread because getFileNameToDownload may
            // make a network request.
            ThreadPoolManager.getInstance().executeRunable(() -> {
                if (downloadVersionCallback != null) {
                    downloadVersionCallback.onStart();
                }
                if (currentDownloadVersionCallback != null) {
                    currentDownloadVersionCallback.onStart();
                }

                pathAndroidIotTemp = pathAndroidIot + "temp/";
                String fileNameToDownload = getFileNameToDownload(value);
                temPath = pathAndroidIotTemp + fileNameToDownload;
                Uri uri = Uri.parse(rootURL + fileNameToDownload);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setTitle("My File");
                request.setDescription("Downloading");
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationUri(Uri.parse("file://" + temPath));
                mDownloadId = downloadmanager.enqueue(request);
                Log.d(TAG, "fixedCycleIotToAve downloadVersion: Android iot Temp " + pathAndroidIotTemp);
                Log.d(TAG, "fixedCycleIotToAve downloadVersion: mDownload url " + rootURL + fileNameToDownload);
                Log.d(TAG, "fixedCycleIotToAve downloadVersion: mDownloadId " + mDownloadId);
                // Only one poller is started. If one already exists, the new download id is only
                // stored in mDownloadId, and that poller picks it up on its next query.
                if (thread == null) {
                    isRunning = true;
                    thread = new Thread(runnable);
                    thread.start();
                } else {
                    Log.d(TAG, "fixedCycleIotToAve downloadVersion: thread not null ");
                }
            });
        }
    }

    /**
     * Polls DownloadManager every 3 seconds for mDownloadId and acts on the first row's status. It
     * keeps going until a status handler clears isRunning or thread.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isFail = false;
            //a poller that a newer download's poller replaced ends
            while (isRunning && thread == Thread.currentThread()) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
                Cursor c = downloadmanager.query(query);
                if (c != null) {
                    if (c.moveToFirst()) {
                        int status = CursorUtils.safeGetInt(c, DownloadManager.COLUMN_STATUS);
                        Log.d(TAG, "fixedCycleIotToAve status:" + status);
                        downloadStatusCheck(status);

                        long bytesDownload = CursorUtils.safeGetLong(c, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                        long totalSize = CursorUtils.safeGetLong(c, DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                        Log.d(TAG, "bytesDownload:" + bytesDownload);
                        Log.d(TAG, "totalSize:" + totalSize);

                    }
                    if (c != null) {
                        c.close();
                    }
                }
                SystemClock.sleep(3000);
            }
        }

        // PAUSED and FAILED both remove the download, stop the poller and report failure to both
        // callbacks. PENDING and RUNNING keep polling. SUCCESSFUL hands over to downloadSuccess.
        private void downloadStatusCheck(int status) {
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.d(TAG, "fixedCycleIotToAve Download pause ");
                    downloadmanager.remove(mDownloadId);
                    isRunning = false;
                    thread = null;
                    //a paused download is removed, so it is reported as failed
                    isFail = true;
                    if (downloadVersionCallback != null) {
                        downloadVersionCallback.onFail("");
                    }
                    if (currentDownloadVersionCallback != null) {
                        currentDownloadVersionCallback.onFail("");
                    }
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.d(TAG, "fixedCycleIotToAve Download pending  ");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    downloadSuccess();
                    break;
                case DownloadManager.STATUS_FAILED:
                    downloadmanager.remove(mDownloadId);
                    isRunning = false;
                    thread = null;
                    Log.d(TAG, "Download fail !");
                    isFail = true;
                    if (downloadVersionCallback != null) {
                        downloadVersionCallback.onFail("");
                    }
                    if (currentDownloadVersionCallback != null) {
                        currentDownloadVersionCallback.onFail("");
                    }
                    break;
            }
        }

        // Deletes every existing ver folder, unpacks the archive into pathAndroidIot and deletes
        // the temp folder. Old versions are removed before unpacking so that
        // getCurrentInstallVersion, which reads the first ver folder found, sees only the new one.
        // On any error, every ver folder and the temp folder are deleted and failure is reported.
        private void downloadSuccess() {
            Log.d(TAG, "fixedCycleIotToAve Download finish ");
            try {
                //删除原文件夹
                QueryImageUtil.setPathKey(true);
                List<String> paths = QueryImageUtil.getVersionPathFromSD("ver", DOWNLOAD_IOT);
                if (!paths.isEmpty()) {
                    for (String path : paths) {
                        Log.d(TAG, "find old version " + path + " delete it ");
                        FileUtils.deleteDirSelf(path);
                    }
                }
                QueryImageUtil.setPathKey(false);
                Log.d(TAG, "unZip new version ");
                unZipFolder(temPath, pathAndroidIot);
                //删除临时文件
                Log.d(TAG, "delete temp zip " + pathAndroidIotTemp);
                FileUtils.deleteDir(pathAndroidIotTemp);
                isFail = false;
                if (downloadVersionCallback != null) {
                    downloadVersionCallback.onSuccess("");
                }
                if (currentDownloadVersionCallback != null) {
                    currentDownloadVersionCallback.onSuccess("");
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "UnZipFolder " + e);
                //删除解压不完整的版本和临时文件
                QueryImageUtil.setPathKey(true);
                for (String path : QueryImageUtil.getVersionPathFromSD("ver", DOWNLOAD_IOT)) {
                    FileUtils.deleteDirSelf(path);
                }
                QueryImageUtil.setPathKey(false);
                FileUtils.deleteDir(pathAndroidIotTemp);
                isFail = true;
                if (downloadVersionCallback != null) {
                    downloadVersionCallback.onFail(e.getLocalizedMessage());
                }
                if (currentDownloadVersionCallback != null) {
                    currentDownloadVersionCallback.onFail(e.getLocalizedMessage());
                }
            } finally {
                // Runs on both success and failure, so the poller loop exits and downloadVersion
                // accepts new requests again.
                isRunning = false;
                thread = null;
            }
        }

        // Writes each entry below outPath. Entries whose canonical path falls outside outPath are
        // skipped. An archive with no entries at all throws, so an empty or non-zip file is
        // treated as a failed unpack.
        private void unZipFolder(String zipFilePath, String outPath) throws IOException {
            try {
                Log.d(TAG, "zipFilePath " + zipFilePath + " outPath " + outPath);
                try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath))) {
                    ZipEntry zipEntry;
                    String szName;
                    File baseDir = new File(outPath);
                    boolean hasEntry = false;
                    while ((zipEntry = inZip.getNextEntry()) != null) {
                        hasEntry = true;
                        szName = zipEntry.getName();
                        if (zipEntry.isDirectory()) {
                            //获取部件的文件夹名
                            szName = szName.substring(0, szName.length() - 1);
                            File folder = new File(outPath + File.separator + szName);
                            if (!isInsideDir(baseDir, folder)) {
                                Log.w(TAG, "Skip zip entry outside target folder: " + zipEntry.getName());
                                continue;
                            }
                            folder.mkdirs();
                        } else {
                            // 指定文件名，用File.separator拼接名字方便给不同操作系统兼容
                            File file = new File(outPath + File.separator + szName);
                            if (!isInsideDir(baseDir, file)) {
                                Log.w(TAG, "Skip zip entry outside target folder: " + zipEntry.getName());
                                continue;
                            }
                            if (!file.exists()) {
                                // Parent folders are created first, because a file entry can
                                // appear before, or without, its directory entry.
                                file.getParentFile().mkdirs();
                                boolean fileCreated = file.createNewFile();
                                if (!fileCreated) {
                                    Log.w(TAG, "File already exists or creation failed: " + file.getAbsolutePath());
                                }
                            }
                            // 获取文件的输出流
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                int len;
                                byte[] buffer = new byte[1024];
                                // 读取（字节）字节到缓冲区
                                while ((len = inZip.read(buffer)) != -1) {
                                    // 从缓冲区（0）位置写入（字节）字节
                                    out.write(buffer, 0, len);
                                    out.flush();
                                }
                            }
                        }
                    }
                    //不是zip文件或没有内容
                    if (!hasEntry) {
                        throw new IOException("no zip entry in " + zipFilePath);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "unZipFolder " + e);
                throw e;
            }
        }

        // Compares canonical paths, which resolves ".." and links. Appending the separator stops a
        // sibling that shares the prefix from matching: with base /x/iot, /x/iot/ver1 is inside
        // but /x/iot2 is not.
        private boolean isInsideDir(File baseDir, File target) throws IOException {
            String basePath = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
        }
    };


    public boolean isRunning() {
        return isRunning;
    }

    public boolean isFail() {
        return isFail;
    }

    /**
     * Takes the first ver folder found, keeps the text after its last "/" and removes "ver". For
     * example, .../Download/iot/ver12 gives "12". Returns "" when no folder exists.
     */
    public String getCurrentInstallVersion() {
        // setPathKey(true) before the lookup and setPathKey(false) after it is the same bracket
        // used around every getVersionPathFromSD call in this class.
        QueryImageUtil.setPathKey(true);
        List<String> paths = QueryImageUtil.getVersionPathFromSD("ver", DOWNLOAD_IOT);
        QueryImageUtil.setPathKey(false);
        String version = "";
        if (!paths.isEmpty()) {
            String filePath = paths.get(0);
            Log.d(TAG, "getCurrentVersion: filePath " + filePath);
            String[] fileNames = filePath.split("\\/");
            if (fileNames.length > 0) {
                version = fileNames[fileNames.length - 1];
                version = version.replace("ver", "");
            }
        }
        return version;
    }

    /**
     * 完整路径
     */
    public String getCurrentVersionPath(String pwd) {
        String version = "";
        QueryImageUtil.setPathKey(true);
        List<String> paths = QueryImageUtil.getVersionPathFromSD("ver", DOWNLOAD_IOT);
        QueryImageUtil.setPathKey(false);
        if (!paths.isEmpty()) {
            String filePath = paths.get(0);
            Log.d(TAG, "getCurrentVersionPath: filePath " + filePath);
            version = "file://" + filePath + "/index.html?" + pwd;
            Log.d(TAG, "getCurrentVersionPath: version " + version);
        }
        return version;
    }

    private ExeCommand exeCommand = new ExeCommand();

    /**
     * Runs the command and clears the executor's stored result so that the next call starts empty.
     * Every CR and LF is removed, so output on several lines is joined into one string, for
     * example "a\nb" becomes "ab".
     */
    private String getInfoToShell(String cmd) {
        String resultStr = "";

        if (exeCommand != null) {
            resultStr = exeCommand.run(cmd, -1).getResult();
            exeCommand.clearResult();
        }

        Pattern p = Pattern.compile("[\r\n]");
        Matcher m = p.matcher(resultStr);
        resultStr = m.replaceAll("");

        return resultStr;
    }
    /**
     * Returns true to skip an upload round after sleeping. When the cloud setting is "0" it sleeps
     * 15 minutes. During a call or ring it sleeps 30 seconds. While offline it sleeps 30 seconds
     * for the first three checks, and from the fourth on the upload is tried anyway. A passing
     * check resets the offline count.
     */
    private boolean checkCanUploadConfig() {
        if ("0".equals(SettingBusiness.getInstance().readSettingItem("clouds_ave_cloud_enable"))) {
            Log.d(TAG, "fixedCycleUploadConfigToAve: ave cloud disabled.");
            SystemClock.sleep(uploadConfigTime);
            return true;
        } else {
            if (!TalkBackBusiness.getInstance().isRelease()) {
                LogUtil.i(TAG, "fixedCycleUploadConfigToAve onPause , ringing or talking now...");
                SystemClock.sleep(uploadConfigFailTime);
                return true;
            }
            if (!NetWorkTools.isNetworkOnline()) {
                if (++networkUnavailableCount > 3) {
                    LogUtil.i(TAG, "fixedCycleUploadConfigToAve onPause , network unavailable but retry count more than 3 times , try at least once");
                } else {
                    LogUtil.i(TAG, "fixedCycleUploadConfigToAve onPause , network unavailable... retry count " + networkUnavailableCount);
                    SystemClock.sleep(uploadConfigFailTime);
                    return true;
                }
            }
        }
        networkUnavailableCount = 0;
        return false;
    }
}
