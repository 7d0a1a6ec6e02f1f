/*
 * Static logging front end that filters by level and forwards accepted calls to one IGLog built by
 * LogFactory. init must run before any logging call: it starts a thread that polls a system
 * property every ten seconds, clamps the config on non-debug builds, copies its settings into
 * static fields and creates the delegate. Each level method checks init, then enablePrint, then
 * delegates, using 1 for error, 2 warn, 3 info, 4 debug and JSON, 5 verbose. A call prints when
 * debug mode is on or the set level or polled property reaches its number.
 */
package com.rensanex.logger.glod;

import android.os.SystemProperties;

import com.rensanex.logger.utils.AppUtil;

/**
 * 常规及调试日志工具<br/>
 * 调用 {@linkplain #setLevel(int)} 控制日志级别<br/>
 * 系统属性 persist.gvs.log_level 也可提高日志级别
 */
public class GLog {

    private static final String PROP_LOG_LEVEL = "persist.gvs.log_level";
    /**
     * Poll period in milliseconds, so a change to the property is seen within about ten seconds.
     */
    private static final int PROP_LOG_LEVEL_READ_DURATION = 10000;
    /**
     * Last value read from the property; it is 0 when the property is unset, which lets no level
     * through on its own.
     */
    private static int sPropLogLevel;
    private static boolean sEnableThreadInfo;
    private static boolean sEnableCodeJump;
    private static boolean sEnableDebugMode;
    private static int sLogLevel;
    private static String sTag;

    /**
     * Loops for the life of the process with no exit; init starts it only on the first call
     * because starting a Thread twice throws IllegalThreadStateException.
     */
    private static Thread sReadLogLevelThread = new Thread(() -> {
        while (true) {
            sPropLogLevel = SystemProperties.getInt(PROP_LOG_LEVEL, 0);
            // A real-time wait: SystemClock.sleep only moves a simulated clock on (Robolectric),
            // where it made this loop spin and push the app's clock years ahead.
            try {
                Thread.sleep(PROP_LOG_LEVEL_READ_DURATION);
            } catch (InterruptedException ignored) {
                // keeps polling, as SystemClock.sleep does
            }
        }
    });

    private static boolean sIsInitialized;
    private static IGLog sGLogImpl;

    private GLog() {
    }

    public static boolean isInit() {
        return sIsInitialized;
    }

    public static void init(LogConfig config) {
        if (!sIsInitialized) {
            sReadLogLevelThread.start();
        }

        // The caller's config is changed in place, so it shows the clamped values afterwards; for
        // example a builder default of Integer.MAX_VALUE becomes 3.
        if (!AppUtil.isDebugger()) {
            // 非调试版本：日志级别最高为 INFO，并关闭代码跳转和线程信息
            if (config.getLogLevel() > 3) { // INFO
                config.setLogLevel(3);
            }

            config.setEnableCodeJump(false);
            config.setEnableThreadInfo(false);
        }

        // A second init replaces every setting and the delegate while the polling thread from the
        // first call keeps running.
        sLogLevel = config.getLogLevel();
        sTag = config.getTag();
        sEnableThreadInfo = config.isEnableThreadInfo();
        sEnableCodeJump = config.isEnableCodeJump();
        sIsInitialized = true;

        sGLogImpl = LogFactory.createLogger(config);
    }

    public static void setLevel(int level) {
        // Example: in a non-debug build setLevel(5) stores 3, so debug, JSON and verbose stay off
        // unless debug mode or the property allows them.
        if (!AppUtil.isDebugger() && level > 3) {
            // INFO
            sLogLevel = 3;
            return;
        }
        sLogLevel = level;
    }

    public static void setTag(String tag) {
        sTag = tag == null ? "" : tag;
    }

    /**
     * Does nothing in non-debug builds; otherwise the value is also kept so that
     * enableDebugMode(false) can restore it.
     */
    public static void enableThreadInfo(boolean enable) {
        if (AppUtil.isDebugger()) {
            sEnableThreadInfo = enable;
            sGLogImpl.enableThreadInfo(enable);
        }
    }

    public static void enableCodeJump(boolean enable) {
        if (AppUtil.isDebugger()) {
            sEnableCodeJump = enable;
            sGLogImpl.enableCodeJump(enable);
        }
    }

    /**
     * Runs in any build without an isDebugger check; while on, enablePrint accepts every level.
     */
    public static void enableDebugMode(boolean enable) {
        sEnableDebugMode = enable;
        if (enable) {
            sGLogImpl.enableThreadInfo(true);
            sGLogImpl.enableCodeJump(true);
        } else {
            // Restore the saved settings when debug mode is disabled
            sGLogImpl.enableThreadInfo(sEnableThreadInfo);
            sGLogImpl.enableCodeJump(sEnableCodeJump);
        }
    }

    /**
     * One-argument forms use the tag from init or setTag; all overloads end in the three-argument
     * methods with a null class name.
     */
    public static void v(String msg) {
        v(sTag, msg);
    }

    public static void d(String msg) {
        d(sTag, msg);
    }

    public static void i(String msg) {
        i(sTag, msg);
    }

    public static void w(String msg) {
        w(sTag, msg);
    }

    public static void e(String msg) {
        e(sTag, msg);
    }

    public static void e(String msg, Throwable t) {
        e(sTag, msg, t);
    }

    public static void json(String json) {
        json(sTag, json);
    }

    public static void v(String tag, String msg) {
        v(null, tag, msg);
    }

    public static void d(String tag, String msg) {
        d(null, tag, msg);
    }

    public static void i(String tag, String msg) {
        i(null, tag, msg);
    }

    public static void w(String tag, String msg) {
        w(null, tag, msg);
    }

    public static void e(String tag, String msg) {
        e(null, tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        e(null, tag, msg, t);
    }

    public static void json(String tag, String json) {
        json(null, tag, json);
    }

    public static void v(String className, String tag, String msg) {
        assertInitialization();
        if (!enablePrint(5)) {
            return;
        }
        sGLogImpl.v(className, tag, msg);
    }

    public static void d(String className, String tag, String msg) {
        assertInitialization();
        if (!enablePrint(4)) {
            return;
        }
        sGLogImpl.d(className, tag, msg);
    }

    public static void i(String className, String tag, String msg) {
        assertInitialization();
        if (!enablePrint(3)) {
            return;
        }
        sGLogImpl.i(className, tag, msg);
    }

    public static void w(String className, String tag, String msg) {
        assertInitialization();
        if (!enablePrint(2)) {
            return;
        }
        sGLogImpl.w(className, tag, msg);
    }

    public static void e(String className, String tag, String msg) {
        assertInitialization();
        if (!enablePrint(1)) {
            return;
        }
        sGLogImpl.e(className, tag, msg);
    }

    public static void e(String className, String tag, String msg, Throwable t) {
        assertInitialization();
        if (!enablePrint(1)) {
            return;
        }
        sGLogImpl.e(className, tag, msg, t);
    }

    public static void json(String className, String tag, String json) {
        assertInitialization();
        if (!enablePrint(4)) {
            return;
        }
        sGLogImpl.json(className, tag, json);
    }

    public static void setLogDataCallback(LogDataCallback cb) {
        assertInitialization();
        sGLogImpl.setLogDataCallback(cb);
    }

    public static String getLogSavePath() {
        assertInitialization();
        return sGLogImpl.getLogSavePath();
    }

    public static String getLogSavePath(String filenameExt) {
        assertInitialization();
        return sGLogImpl.getLogSavePath(filenameExt);
    }

    /**
     * Called first by every logging method and by the callback and save-path methods, so they fail
     * fast before init.
     */
    static void assertInitialization() {
        if (!sIsInitialized) throw new IllegalStateException("Do you forget to initialize GLog ?");
    }

    static boolean enablePrint(int level) {
        // Example: level 3, property 0 and debug off give false for d (needs 4) and true for i
        // (needs 3); with the property at 5 every level prints.
        return sEnableDebugMode || sLogLevel >= level || sPropLogLevel >= level;
    }
}
