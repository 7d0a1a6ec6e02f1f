/*
 * The Application subclass that holds process-wide static state used across the app: the context,
 * settings and update objects, activity counters and several flags. onCreate initializes
 * KeyManager first, with a callback that wipes the MMKV files and the database and force-stops the
 * app, then sets up MMKV, logging, theme, networking, toasts, Hawk and the thread pool. A pool
 * task migrates preferences and the database and then sets dataBaseMigrate, which InitService
 * polls before its second stage. Activity lifecycle callbacks keep start/stop and resume/pause
 * counts that drive the screen-saver flag, screen brightness and the needWebView and needScroll
 * flags.
 */
package com.rensanex.t.is10;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.multidex.MultiDex;

import com.base.logger.LogUtil;
import com.rensanex.cybersecurity.db.CyberSecurityDbUtil;
import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.general.udp.UDPService;
import com.rensanex.pjsip.PjsipHelper;
import com.rensanex.t.is10.business.iot.call.CallRecordBusiness;
import com.rensanex.t.is10.business.media.AudioControl;
import com.rensanex.t.is10.business.network.NetWorkManager;
import com.rensanex.t.is10.business.update.UpdateBusiness;
import com.rensanex.t.is10.database.DaoManager;
import com.rensanex.t.is10.theme.ThemeManager;
import com.rensanex.t.is10.ui.activity.MonitorSelectActivity;
import com.rensanex.t.is10.ui.activity.webview.AveWebViewActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.rensanex.t.is10.view.MyBlackToastStyle;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;
import com.tencent.mmkv.MMKV;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class MyApp extends Application {
    /**
     * State codes for APP_STATE; note that APP_STATE starts at 1, the same value as
     * APP_STATE_KILL, not APP_STATE_NORMAL.
     */
    public static int APP_STATE_NORMAL = 0;        //app正常运行
    public static int APP_STATE_KILL = 1;          //app被系统复制杀死
    public static int APP_STATE = 1;               //app运行状态

    private static final String TAG = MyApp.class.getSimpleName();

    /***********************************全局变量*******************************************/
    public static UDPService udpService;
    public static AudioControl audioControl;
    /**
     * Number of started but not yet stopped activities; a value of 1 after a start marks the move
     * to the foreground, and 0 or less after a stop marks the move to the background.
     */
    private static int activityCount = 0;
    /**
     * Counts resumes minus pauses, i.e. activities currently in the resumed state, and is exposed
     * through getActivityCountKey.
     */
    private static int activityCountKey = 0;
    /**
     * Local class name of the most recently started activity, updated in onActivityStarted.
     */
    public static String currentActivityName = "";
    /**
     * Atomic so that the flag can be read and written from different threads through
     * getOpenDoorRing and setOpenDoorRing.
     */
    private static final AtomicBoolean openDoorRing = new AtomicBoolean(false);
    public static Context mContext;
    /***********************************全局变量*******************************************/
    /***********************************业务对象*******************************************/
    public static SettingBusiness settingBusiness;
    public static UpdateBusiness updateBusiness;
    /**
     * False only while the most recently started activity is AveWebViewActivity.
     */
    private static boolean needWebView = true;
    /**
     * False only while the most recently resumed activity is MonitorSelectActivity.
     */
    private static boolean needScroll = true;

    /**
     * Set to true by the initData pool task; InitService.secondInit polls it every 500 ms and
     * stays blocked until it is set.
     */
    private static boolean dataBaseMigrate = false;

    /**
     * Set only by the KeyManager update callback in onCreate, after the data has been wiped and
     * the force-stop command has been issued.
     */
    private static boolean isKernelUpdated = false;
    /***********************************业务对象*******************************************/


    public static boolean isKernelUpdated() {
        return isKernelUpdated;
    }

    public static boolean isDataBaseMigrate() {
        return dataBaseMigrate;
    }

    public static void setDataBaseMigrate(boolean dataBaseMigrate) {
        MyApp.dataBaseMigrate = dataBaseMigrate;
    }

    public static boolean isNeedWebView() {
        return needWebView;
    }

    public static void setNeedWebView(boolean needWebView) {
        MyApp.needWebView = needWebView;
    }

    public static boolean isNeedScroll() {
        return needScroll;
    }

    public static void setNeedScroll(boolean needScroll) {
        MyApp.needScroll = needScroll;
    }

    public static boolean getOpenDoorRing() {
        return openDoorRing.get();
    }

    public static void setOpenDoorRing(boolean openRing) {
        openDoorRing.set(openRing);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first because the KeyManager callback, initData and the many static getters all
        // read mContext.
        mContext = getApplicationContext();

        // The callback removes the MMKV kv and kv.crc files and the greendaotest database through
        // SuperServer shell removes, runs sync, force-stops the package, and then sets
        // isKernelUpdated.
        boolean keyManagerInitResult = KeyManager.getInstance().init(mContext, message -> {
            LogUtil.w(TAG, "KeyManager kernel updated, clear all data now...");
            // 删除 mmkv 核心文件
            File mmkvDirFile = new File(getFilesDir(), "mmkv");
            // If the mmkv directory is missing it is created; a failed mkdirs is only logged and
            // the code continues.
            if (!mmkvDirFile.exists()) {
                boolean created = mmkvDirFile.mkdirs();
                if (!created) {
                    LogUtil.w(TAG, "KeyManager kernel updated, mkdirs fail...");
                }
            }
            // 删除 /data/data/xxx/files/mmkv/kv
            File file = new File(mmkvDirFile, "kv");
            // 删除 /data/data/xxx/files/mmkv/kv.crc
            File file2 = new File(mmkvDirFile, "kv.crc");
            // 删除 /data/data/xxx/databases/greendaotest
            File file3 = mContext.getDatabasePath("greendaotest");
            // Each of the three paths is removed only if it exists; a missing path is only logged.
            if (file.exists()) {
                LogUtil.d(TAG, "KeyManager Deleting directory: " + file.getAbsolutePath());
                SuperServer.getInstance().shellRemove(file.getAbsolutePath());
            } else {
                LogUtil.w(TAG, "KeyManager Directory not found: " + file.getAbsolutePath());
            }
            if (file2.exists()) {
                LogUtil.d(TAG, "KeyManager Deleting directory: " + file2.getAbsolutePath());
                SuperServer.getInstance().shellRemove(file2.getAbsolutePath());
            } else {
                LogUtil.w(TAG, "KeyManager Directory not found: " + file2.getAbsolutePath());
            }
            if (file3.exists()) {
                LogUtil.d(TAG, "KeyManager Deleting database directory: " + file3.getAbsolutePath());
                SuperServer.getInstance().shellRemove(file3.getAbsolutePath());
            } else {
                LogUtil.w(TAG, "KeyManager Database directory not found: " + file3.getAbsolutePath());
            }
            // 确保所有写操作已完成
            SuperServer.getInstance().shell("sync");
            // 重启应用
            restartApp();
            isKernelUpdated = true;
        });

        // This check sees true only if the KeyManager callback ran during init above; in that case
        // the rest of onCreate, including MMKV and database setup, is skipped.
        if (isKernelUpdated) {
            LogUtil.w(TAG, "onCreate: isKernelUpdated!");
            return;
        }

        // A failed KeyManager init is only logged, and startup continues.
        if (keyManagerInitResult) {
            SuperServer.getInstance().shell("sync");
        } else {
            LogUtil.w(TAG, "onCreate: KeyManager init fail!");
        }

        // MMKV is initialized only after the KeyManager step, which may already have deleted its
        // kv files.
        MMKV.initialize(this);

        LogUtil.d("First", "MyApp init...");

        //初始化日志
        com.rensanex.t.is10.util.LogUtil.setSystemLog(1);
        com.rensanex.t.is10.util.LogUtil.setKernelLog(1);

        ThemeManager.initFactory(this);

        //初始化天气数据源
        NetWorkManager.getInstance().init("https://apigateway-prod.ilmeteov3.ilmeteo.biz/v1/");

        // Must run before anything submits work to the thread pool, because initData initializes
        // it before queuing the migration task.
        initData();

        PjsipHelper.getInstance().init();

        // Routes RxJava errors that could not be delivered to a subscriber into a log line instead
        // of the default handler, which would otherwise rethrow them on the current thread.
        RxJavaPlugins.setErrorHandler(throwable -> Log.e(TAG, "acceptError: " + throwable.getMessage()));

        // 注册生命周期回调
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The name and count are updated before the foreground check, so the first start
                // brings the count from 0 to 1 and turns the screen-saver flag on.
                activityCount++;
                currentActivityName = activity.getLocalClassName();
                Log.w(TAG, "onActivityStarted-->" + activity.getLocalClassName() + " " + activityCount);
                if (activityCount == 1) {
                    // 应用进入前台
                    Log.w(TAG, "app is in the foreground...");
                    MyActivityManager.setScreenSaverFlag(true);
                }
                //Web界面会挂起 切换即返回上个界面  因此所有界面可以切换后都跳转至待机界面
                setNeedWebView(!(activity instanceof AveWebViewActivity));
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Paired with the decrement in onActivityPaused.
                activityCountKey++;
                LogUtil.d(TAG, "onActivityResumed-->" + activity.getLocalClassName());
                //禁止扫描TUYA ：监视开门 界面不允许TUYA 扫描
                setNeedScroll(!(activity instanceof MonitorSelectActivity));
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityCountKey--;
                LogUtil.d(TAG, "onActivityPaused-->" + activity.getLocalClassName());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount--;
                Log.w(TAG, "onActivityStopped-->" + activity.getLocalClassName() + " " + activityCount);
                // When the last visible activity stops, the screen-saver flag is cleared and
                // brightness is restored from settings: an empty value or one below 20 becomes
                // "255", so a stored "12" gives "255" and "80" stays "80".
                if (activityCount <= 0) {
                    // 应用进入后台
                    Log.w(TAG, "app is on background...");
                    MyActivityManager.setScreenSaverFlag(false);
                    String brightness = SettingBusiness.getInstance().readSettingItem("screenBrightness");
                    MyActivityManager.setScreenBrightness(TextUtils.isEmpty(brightness)
                            || Integer.parseInt(brightness) < 20 ? "255" : brightness);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.d(TAG, "onActivityDestroyed-->" + activity.getLocalClassName());
            }
        });
    }

    /**
     * Returns the same application context as getAppContext.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Synchronous part: sets a WebView property through the shell, waits 200 ms, runs sync, then
     * sets up the thread pool, toasts and Hawk; the database work runs later on the pool.
     */
    private void initData() {
        SuperServer.getInstance().shell("setprop persist.sys.webview.vmsize 134217728");
        SystemClock.sleep(200);
        SuperServer.getInstance().shell("sync");
        // 初始线程池
        ThreadPoolManager.getInstance().initThreadPool();
        //初始化Toast
        ToastUtils.init(this);
        // Toasts are centered with a vertical offset of 400 pixels and drawn in MyBlackToastStyle.
        ToastUtils.setGravity(Gravity.CENTER, 0, 400);
        ToastUtils.setStyle(new MyBlackToastStyle());
        //Hawk key-value 缓存
        try {
            // A failed Hawk init is only logged, so later Hawk calls run against an uninitialized
            // store.
            Hawk.init(this).build();
        } catch (Exception e) {
            LogUtil.w(TAG, "Hawk init fail " + e);
        }
        // Steps run in order on one pool thread: preference migration, encrypted-database
        // migration, the dataBaseMigrate flag, the DAO init, then call-record init.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            //数据迁移
            SharedPreferencesTool.migrate();

            File dbFile = mContext.getDatabasePath("greendaotest");
            if (dbFile.exists()) {
                // Only an existing greendaotest database is migrated, using the key obtained from
                // DaoManager; a missing one is only logged.
                CyberSecurityDbUtil.migrateToEncryptedDatabase(mContext, dbFile.getAbsolutePath(), DaoManager.getInstance().getKey());
            } else {
                LogUtil.w(TAG, "KeyManager Database directory not found: " + dbFile.getAbsolutePath());
            }

            // Set before initGreenDao and CallRecordBusiness init run, so InitService can stop
            // waiting while those two steps are still in progress.
            dataBaseMigrate = true;
            //初始化数据库
            initGreenDao();
            //初始化通话记录表
            CallRecordBusiness.getInstance().init();
        });
    }

    public static SettingBusiness getSettingBusiness() {
        return settingBusiness;
    }

    /**
     * Issues only an "am force-stop" shell command for this package; nothing in this method starts
     * the app again.
     */
    public static void restartApp() {
        SuperServer.getInstance().shell("am force-stop " + getAppContext().getPackageName());
    }

    public static UDPService getUdpService() {
        return udpService;
    }

    public static UpdateBusiness getUpdateBusiness() {
        return updateBusiness;
    }

    private void initGreenDao() {
        DaoManager manager = DaoManager.getInstance();
        manager.init(this);
    }

    public static Context getAppContext() {
        return mContext;
    }

    public static int getActivityCountKey() {
        return activityCountKey;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext, before onCreate, so classes stored in
        // secondary dex files can be loaded on older Android versions.
        MultiDex.install(base);
    }
}
