/*
 * Runs the app's one-time startup on the IntentService worker thread: it brings up the MCU link
 * and the system-config helper, then either reboots the device or continues into secondInit.
 * secondInit waits until MyApp's background task reports the database migration done, then
 * initializes settings, IoT, update info, networking, audio, theme and monitoring singletons in a
 * fixed order. It writes derived values such as the minimum screen brightness and a DEVICE_TYPE
 * string into settings. It also queues a storage cleanup on the shared thread pool and broadcasts
 * BROADCAST_INIT_OK when the synchronous steps have finished.
 */
package com.rensanex.t.is10;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.gson.Gson;
import com.rensanex.general.active.ActiveBusiness;
import com.rensanex.general.audio.AudioServer;
import com.rensanex.general.mcu.MCUBusiniess;
import com.rensanex.general.network.NetworkManage;
import com.rensanex.general.product.ProductBusiness;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolsutils.VersionUtils;
import com.rensanex.general.toolutil.CrashLogUtil;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.update.UpdateDevInfo;
import com.rensanex.general.update.UpdateManage;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.lib_utils.super_server.ExeCmd;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.VideoFileBean;
import com.rensanex.t.is10.business.UDPDataAnalyzer;
import com.rensanex.t.is10.business.ave.AvePollingBusiness;
import com.rensanex.t.is10.business.deviceinfo.DeviceInfoManage;
import com.rensanex.t.is10.business.iot.AveDataBusiness;
import com.rensanex.t.is10.business.iot.AveWeatherBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.business.iot.OutdoorListBusiness;
import com.rensanex.t.is10.business.iot.ipc.MonitoringServiceBusiness;
import com.rensanex.t.is10.business.media.AudioControl;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.business.network.NetworkBusiness;
import com.rensanex.t.is10.business.update.UpdateBusiness;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.security.LogTrackerManager;
import com.rensanex.t.is10.security.business.mic.WatchMicBusiness;
import com.rensanex.t.is10.security.window.MicStatusGlobalFloatWindow;
import com.rensanex.t.is10.theme.ThemeManager;
import com.rensanex.t.is10.util.QueryImageUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.util.time.TimeSync;
import com.rensanex.vdp.mcu.mcu_version.MCUVersionControll;
import com.rensanex.vdp.mcu.protocol.McuReceiveAnalyzer;
import com.rensanex.vdp.mcu.reboot.RebootControl;
import com.rensanex.vdp.mcu.talk.TalkBackcontrol;
import com.rensanex.vdp.mcu.watchdog.WatchdogSwitch;
import com.rensanex.vdp.mcu.watchdog.WatdogControll;
import com.rensanex.www.systemservera.AssistiveTouchHelper;
import com.rensanex.www.systemservera.SystemConfigHelper;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * IntentService delivers each start intent to onHandleIntent on one background worker thread, one
 * at a time, so the long blocking init below never runs on the main thread.
 */
public class InitService extends IntentService {

    private static final String TAG = InitService.class.getSimpleName();
    /**
     * Set on the first handled intent so that later intents delivered to the same service instance
     * return at once instead of running the whole init again.
     */
    private boolean startInit = false;

    public static final String BROADCAST_ENCRYPT_ERRO = "com.rensanex.a.is02.BROADCAST_ENCRYPT_ERRO";
    /**
     * Action of the broadcast sent when secondInit completes; receivers get a boolean extra
     * "RESULT" that is always true here.
     */
    public static final String BROADCAST_INIT_OK = "com.rensanex.a.is02.BROADCAST_INIT_OK";

    public InitService() {
        super("InitService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "InitService onCreate! ");
    }

    /**
     * Called only at the end of secondInit, so no completion broadcast goes out when the system
     * server is not ready and the device is rebooted instead.
     */
    private void sendInitDoneBroadcast() {
        Log.d(TAG, "sendInitDoneBroadcast: ");
        Intent intent = new Intent(BROADCAST_INIT_OK);
        intent.putExtra("RESULT", true);
        sendBroadcast(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents after the first return here without logging, and the duration log below is
        // skipped as well.
        if (startInit) {
            return;
        }

        startInit = true;

        //耗时操作
        long startTime = System.currentTimeMillis();
        LogUtil.d(TAG, "app init start-->" + startTime);

        // Sets the Android global auto_time setting to 0, which turns off network-provided time;
        // TimeSync is initialized later in secondInit.
        ExeCmd.getInstance().exc("settings put global auto_time 0");
        // init runs before register on the same singleton, and both come before the system-config
        // check, so the MCU is reachable even on the reboot path below.
        MCUBusiniess.getInstance().init();
        MCUBusiniess.getInstance().register();

        // The boolean result of the config helper's init decides the whole path: true continues
        // into secondInit, false triggers a reboot.
        boolean systemServerReady = SystemConfigHelper.getInstance().init();
        // The MAC comes from the persist.mac system property and is stored before the branch, so
        // it is set on both the success and the reboot path.
        SettingBusiness.getInstance().setMacAddr(SuperServer.getSystemProperty("persist.mac"));
        if (systemServerReady) {
            InitService.this.secondInit();
            LogUtil.d(TAG, "初始化成功systemserver");
        } else {
            // On failure no further init runs; this thread only logs and returns after requesting
            // the reboot.
            RebootControl.getInstance().reboot();
            LogUtil.d(TAG, "初始化失败systemserver");
        }

        // The elapsed time includes the blocking wait for the database migration inside
        // secondInit, so it can be many seconds.
        long endTime = System.currentTimeMillis();
        LogUtil.d(TAG, "app init done,cost " + (endTime - startTime) + "ms");
    }


    /**
     * Order matters here: settings must be loaded before devInfo and the network setup read from
     * them, and MyApp.settingBusiness must be assigned before it is read through
     * MyApp.getSettingBusiness further down.
     */
    private void secondInit() {

        LogUtil.d(TAG, "start app second init...");

        // The watchdog is opened first, before the potentially long migration wait that follows.
        WatdogControll.getInstance().swichtWatchdog(WatchdogSwitch.OPEN);

        // The loop polls MyApp's migration flag every 500 ms, and this worker thread stays blocked
        // for as long as the flag remains false.
        LogUtil.d(TAG, "==========isDateBaseMigrate ========== start");
        // 等待数据库迁移完成
        while (!MyApp.isDataBaseMigrate()) {
            // 这里可以使用 sleep 或其他方式进行轮询
            SystemClock.sleep(500);
        }
        LogUtil.d(TAG, "==========isDateBaseMigrate ========== end");

        // Called only for its side effect of creating the singleton; the returned instance is
        // discarded.
        ProductBusiness.getInstance();

        // When the FIRSTIN setting reads "1", the language setting is forced to "1".
        if (SettingBusiness.getInstance().readSettingItem("FIRSTIN").equals("1")) {
            SettingBusiness.getInstance().setSettingItem("language", String.valueOf(1));
        }

        LogUtil.d(TAG, "APP IS DEBUGfalse");

        AssistiveTouchHelper.getInstance().init(MyApp.getAppContext());
        DeviceInfoManage.getInstance().init(MyApp.getAppContext());
        SuperServer.getInstance();
        // The return value of init is stored in the static MyApp field that the network setup
        // below reads through getSettingBusiness.
        MyApp.settingBusiness = SettingBusiness.getInstance().init();
        ActiveBusiness.getInstance().init(MyApp.getAppContext());
        // IoT business init is skipped if the IoT helper already reports itself initialized, so a
        // second pass does not initialize it twice.
        if (!IotHelper.getInstance().isInitDone()) {
            IotBusiness.getInstance().init();
        }

        // Builds the device description handed to UpdateManage: most fields are copied from stored
        // settings, the MCU version is read live, and the software version is the fixed prefix
        // plus the installed version name.
        UpdateDevInfo devInfo = new UpdateDevInfo();
        devInfo.setDevModel(SettingBusiness.getInstance().readSettingItem("deviceModel"));
        devInfo.setHardwareVersion(SettingBusiness.getInstance().readSettingItem("hardwareversion"));
        devInfo.setMcuVersion(MCUVersionControll.getInstance().readMcu());
        devInfo.setSecCode(SettingBusiness.getInstance().readSettingItem("customerCode"));
        devInfo.setSoftwareVersion("VI2F-PIT7WF_" + VersionUtils.getLocalVersionName(MyApp.getAppContext()));
        devInfo.setMac(SettingBusiness.getInstance().readSettingItem("mac"));
        devInfo.setIp(SettingBusiness.getInstance().readSettingItem("ip"));
        devInfo.setMask(SettingBusiness.getInstance().readSettingItem("marks"));
        devInfo.setGateWay(SettingBusiness.getInstance().readSettingItem("gateWay"));
        // The stored indoorNumber string is converted by GVS_Protocol into an address for the
        // indoor-phone device type.
        devInfo.setAddr(GVS_Protocol.strToAddr(GVS_Protocol.DEV_INDOORPHONE, SettingBusiness.getInstance().readSettingItem("indoorNumber")));
        UpdateManage.getInstance().setDevInfoBean(devInfo);

        // A new UpdateBusiness is created on every secondInit run and replaces any earlier one in
        // the static field.
        MyApp.updateBusiness = new UpdateBusiness(MyApp.getAppContext());
        //初始化路由表
        NetworkBusiness.getInstance().initRouteTable(this);

        // The UDP analyzer is started before the network is configured with the stored mac and ip
        // settings on the next line.
        UDPDataAnalyzer.getInstance().start();
        // The mac is read through the singleton and the ip through MyApp.getSettingBusiness; both
        // refer to the settings object initialized above.
        NetworkManage.getInstance().setNetwork(SettingBusiness.getInstance().readSettingItem("mac"), MyApp.getSettingBusiness().readSettingItem("ip"));

        OutdoorListBusiness.getInstance().initOutdoorRelayData();

        //原子化 主题
        ThemeManager.initSaveTheme(getApplicationContext());

        ////视频框架中初始化资源
        MyApp.audioControl = new AudioControl();
        // The same AudioControl instance is stored in MyApp and registered with AudioServer, so
        // both sides share one object.
        AudioServer.getInstance().setiAudioControl(MyApp.audioControl);

        MediaBusiness.mediaBusinessPreInit();
        //关闭系统点击声
        SystemConfigHelper.getInstance().closeSystemTouchTone();
        //初始化MCU对接收指令数据的分析
        McuReceiveAnalyzer.getInstance();
        //初始化MCU对呼叫室内数据反馈的状态
        TalkBackcontrol.getInstance();
        //校时处理初始化
        TimeSync.getInstance().init();
        ThemeManager.initSaveTheme(getApplicationContext());

        // Saved brightness defaults to 255 when no Hawk value exists and is clamped to at least
        // 25: a saved 10 becomes "25", a saved 180 stays "180".
        Integer saveBrightness = Hawk.get("VIRTUAL_LIGHT", 255);
        SettingBusiness.getInstance().setSettingItem("screenBrightness", String.valueOf(Math.max(saveBrightness, 25)));

        AveDataBusiness.getInstance();
        AveWeatherBusiness.getInstance();
        // Passes MyApp.mContext, the application context stored in MyApp.onCreate.
        QueryImageUtil.getInstance(MyApp.mContext);

        AvePollingBusiness.getInstance();
        MonitoringServiceBusiness.getInstance();
        LogTrackerManager.getInstance().init();

        WatchMicBusiness.getInstance().start();
        MicStatusGlobalFloatWindow.getInstance().init(MyApp.getAppContext());

        CrashLogUtil.getInstance(MyApp.getAppContext());

        DisplayMetrics displayMetrics = MyApp.getAppContext().getResources().getDisplayMetrics();
        // Combines the display size with a fixed model suffix; a 1024 by 600 display gives
        // "1024*600_VI2F-PIT7WF".
        String deviceType = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels + "_VI2F-PIT7WF";
        SettingBusiness.getInstance().setSettingItem("DEVICE_TYPE", deviceType);

        // Runs on the shared thread pool, so the init-done broadcast below is sent without waiting
        // for this cleanup to finish.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            try {
                // The cleanup runs only when free space on the data partition is below 100 MB; for
                // example 25600 free blocks of 4096 bytes give exactly 100.0 MB, and nothing is
                // deleted.
                double size = getAvailableSizeInMB();
                Log.d("MyLog", "剩余大小: " + size + " MB");
                // 如果剩余空间小于100MB，清理数据库中未记录的抓拍、视频通话文件
                if (size < 100) {
                    File snapFile = new File(Environment.getExternalStorageDirectory().getPath() + "/snap");
                    File videoFile = new File(Environment.getExternalStorageDirectory().getPath() + "/smart_video");
                    List<CallRecordBean> list = CallRecordManager.getInstance().getAllList();
                    Gson gson = new Gson();
                    //处理抓拍
                    if (snapFile.exists() && snapFile.isDirectory()) {
                        // Collects every screenshot file name referenced by any call record;
                        // records without a screenshot JSON, or whose JSON parses to null, are
                        // skipped.
                        ArrayList<String> snapData = new ArrayList<>();
                        for (CallRecordBean bean : list) {
                            if (bean.getScreenshotName() == null) {
                                continue;
                            }
                            // Each record stores its screenshots as a JSON string that Gson parses
                            // into PictureFileBean, whose list holds one file name per picture.
                            PictureFileBean pictureFileBean = gson.fromJson(bean.getScreenshotName(), PictureFileBean.class);
                            if (pictureFileBean == null) {
                                continue;
                            }
                            List<PictureFileBean.PictureFileDataDTO> pictureFileData = pictureFileBean.getPictureFileData();
                            for (PictureFileBean.PictureFileDataDTO bean1 : pictureFileData) {
                                snapData.add(bean1.getTakePictureName());
                            }
                        }
                        // Any file in the snap directory whose name is not in the referenced list
                        // is deleted: if records name only a.jpg, then b.jpg is removed and a.jpg
                        // stays.
                        for (File file : snapFile.listFiles()) {
                            if (!snapData.contains(file.getName())) {
                                file.delete();
                            }
                        }
                    }
                    //处理视频
                    if (videoFile.exists() && videoFile.isDirectory()) {
                        // The same matching is applied to video files, using each record's
                        // videoRecordUrl JSON and the smart_video directory.
                        ArrayList<String> videoNames = new ArrayList<>();
                        for (CallRecordBean bean : list) {
                            if (bean.getVideoRecordUrl() == null) {
                                continue;
                            }
                            VideoFileBean videoFileBean = gson.fromJson(bean.getVideoRecordUrl(), VideoFileBean.class);
                            if (videoFileBean == null) {
                                continue;
                            }
                            List<VideoFileBean.VideoFileDataDTO> videoFileData = videoFileBean.getVideoFileData();
                            for (VideoFileBean.VideoFileDataDTO bean1 : videoFileData) {
                                videoNames.add(bean1.getTakeVideoFileName());
                            }
                        }
                        for (File file : videoFile.listFiles()) {
                            if (!videoNames.contains(file.getName())) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as malformed record JSON, stops the whole cleanup pass and
                // is only logged.
                LogUtil.w(TAG, "secondInit: " + e);
            }
        });

        // Sent after all synchronous init steps, while the storage cleanup may still be running on
        // the pool.
        sendInitDoneBroadcast();
    }

    /**
     * Before measuring, it also deletes two fixed PCM files on /sdcard, so the returned figure
     * already includes the space they freed.
     */
    private static double getAvailableSizeInMB() {
        // 删除外部 PCM 文件
        deleteFileIfExist("/sdcard/rec_remote_audio_data.pcm");
        deleteFileIfExist("/sdcard/tuya_rec_remote_audio_data.pcm");
        // 获取内部存储器的剩余空间
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Free bytes are available blocks times block size, divided by 1024*1024.0 to give
        // fractional megabytes.
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        return (availableBlocks * blockSize) / (1024 * 1024.0);
    }

    /**
     * A missing file is ignored, and a failed delete is only logged, never thrown.
     */
    private static void deleteFileIfExist(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            // 删除文件
            boolean deleted = file.delete();
            if (!deleted) {
                Log.w(TAG, "Failed to delete file: " + filePath);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "InitService exit! ");
    }
}
